package com.gardevia.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatix.android.model.Member;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.util.MD5Util;
import com.prinera.plugin.activerecord.AutoTableBindPlugin;
import com.prinera.FrameworkTestDb;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.concurrent.Callable;

import mallserver.MallServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the shop's tests: the MallServer on a free port, which the app reaches through the
 * setting mall.base.url (read once per sandbox by BaseSettings); each test's own database;
 * waiting for the app's requests.
 */
public abstract class MallTesting {
	private static MallServer server;

	/** Serves the port that BaseSettings uses (the build gives mall.base.url a free port). */
	@BeforeClass
	public static synchronized void startServer() throws IOException {
		if (server == null) {
			try {
				server = MallServer.start(URI.create(BaseSettings.LOGIN_URL).getPort());
			} catch (BindException e) {
				// already served by the server started in another sandbox of this run
			}
		}
	}

	/**
	 * Robolectric keeps static fields from test to test but gives each test new app storage, and
	 * DbKit keeps the first "main" DbConfig for good: forget it and bind this test's database.
	 */
	@Before
	public void freshDb() throws Exception {
		FrameworkTestDb.forgetConfigs();
		new AutoTableBindPlugin(RuntimeEnvironment.getApplication()).start();
	}

	/** Runs the main looper until the condition holds (requests run on the app's pool threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The one local member, as log-in keeps it. */
	public static void storeMember(String id, String name, String password) {
		new Member().set("MemberId", id).set("MemberName", name).set("Password", MD5Util.getMD5(password)).set("isLogout", "N").save();
	}

	/** Answers yes to the last question asked. */
	public static void confirm() {
		AlertDialog question = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			question = d instanceof AlertDialog ? (AlertDialog) d : question;
		}
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays out a list so that its rows are bound. */
	public static View row(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}
}
