package com.gardevia.android.util.version;

import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.gardevia.android.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** M13: at start the newer version's download is queued; Installations listens for its end. */
@RunWith(RobolectricTestRunner.class)
public class MallUpdateTest extends MallTesting {
	@Test
	public void newerVersionDownloadQueued() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
		waitFor(() -> dm.getRequestCount() == 1);
		DownloadManager.Request r = null;
		for (long id : Downloads.KEEPS) {
			r = dm.getRequest(id) != null ? dm.getRequest(id) : r;
		}
		assertTrue(shadowOf(r).getUri().toString().endsWith("/files/mall-1.1.apk"));
		assertEquals("1.1.apk", shadowOf(r).getTitle().toString());

		boolean registered = false;
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))) {
			registered |= receiver instanceof Installations;
		}
		assertTrue(registered);
	}
}
