/*
 * Two tests of the update check that runs by itself when the app starts. Both wait until the
 * shadow DownloadManager holds one request and find it through the ids in Downloads.KEEPS. The
 * first checks the request's URI and title, and that an Installations receiver is registered for
 * download completion. The second fakes the end of the download by setting the request's status
 * and broadcasting ACTION_DOWNLOAD_COMPLETE with its id, and expects an installer intent on
 * success and a toast on failure.
 */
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** At start the newer version's download is queued; Installations listens for its end. */
@RunWith(RobolectricTestRunner.class)
public class MallUpdateTest extends MallTesting {
	@Test
	public void newerVersionDownloadQueued() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
		// Nothing in the test starts the check; the wait is for the request that app start queues.
		waitFor(() -> dm.getRequestCount() == 1);
		DownloadManager.Request r = null;
		// The last kept id that has a request wins; if none has one, r stays null and the checks
		// below cannot pass.
		for (long id : Downloads.KEEPS) {
			r = dm.getRequest(id) != null ? dm.getRequest(id) : r;
		}
		assertTrue(shadowOf(r).getUri().toString().endsWith("/files/mall-1.1.apk"));
		assertEquals("1.1.apk", shadowOf(r).getTitle().toString());

		boolean registered = false;
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))) {
			// With |= any single Installations receiver is enough.
			registered |= receiver instanceof Installations;
		}
		assertTrue(registered);
	}

	/** A finished download opens the installer on a content URI it may read; a failed one is told. */
	@Test
	public void finishedDownloadOpensInstaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
		waitFor(() -> dm.getRequestCount() == 1);
		// id stays -1 if no kept id has a request.
		long id = -1;
		for (long keep : Downloads.KEEPS) {
			id = dm.getRequest(keep) != null ? keep : id;
		}
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);

		// The status is set on the shadow request before the broadcast, so the receiver reads
		// success; the idle runs the receiver on the main looper.
		shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(done);
		ShadowLooper.idleMainLooper();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A content URI with the read grant is what lets the installer open the downloaded file.
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

		// The same broadcast is sent again, now with a failed status.
		shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
		app.sendBroadcast(done);
		ShadowLooper.idleMainLooper();
		assertEquals("下载失败!", ShadowToast.getTextOfLatestToast());
	}
}
