/*
 * Tests HttpKit against a JDK HttpServer on a free local port. Its /echo context answers with the
 * request's method, raw query and body joined by single spaces, or with 404 for paths ending in
 * /missing. Sync calls are checked on the body they return. Async callbacks store their result in
 * a one-slot array that await fills by idling Robolectric's main looper, where the callbacks are
 * expected to run.
 */
package com.prinera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinera.plugin.http.AjaxCallBack;
import com.prinera.plugin.http.AjaxParams;
import com.prinera.plugin.http.HttpKit;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** HttpKit's sync and async calls against a local server that echoes the request. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkHttpTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 makes the system pick a free port, read back below to build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// Without a query, getRawQuery() returns null, which concatenation prints as "null",
			// as the POST expectation shows; an empty body leaves a trailing space.
			byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
			// A context path matches by prefix, so /echo/missing also reaches this handler and
			// gets 404.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("/missing") ? 404 : 200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
		// HttpKit is set up directly here rather than through HttpPlugin.
		HttpKit.init();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static AjaxParams params(String key, String value) {
		AjaxParams ap = new AjaxParams();
		ap.put(key, value);
		return ap;
	}

	/** Runs the main looper until the callback has put its result in the array. */
	private static Object await(Object[] result) throws InterruptedException {
		// Waits at most 250 rounds of 20 ms, about 5 seconds, and returns null if nothing arrived,
		// which then fails the assertion.
		for (int i = 0; i < 250 && result[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result[0];
	}

	@Test
	public void syncCallsReturnTheBody() throws Exception {
		// The non-ASCII value is sent as percent-encoded UTF-8 bytes, so the echo shows the
		// encoded form.
		assertEquals("GET key=%E8%8B%B9%E6%9E%9C ", HttpKit.getSync(base, params("key", "苹果")));
		assertEquals("POST null MemberId=m1", HttpKit.postSync(base, params("MemberId", "m1")));
		assertEquals("PUT null a=1", HttpKit.putSync(base, params("a", "1")));
		assertEquals("DELETE null ", HttpKit.deleteSync(base));
	}

	@Test
	public void asyncGetDeliversOnTheMainThread() throws Exception {
		final Object[] result = new Object[1];
		HttpKit.get(base, params("a", "1"), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Storing a marker instead of the body when off the main looper makes the equality
				// check also check the thread.
				result[0] = Looper.myLooper() == Looper.getMainLooper() ? t : "not on main";
			}
		});
		assertEquals("GET a=1 ", await(result));
	}

	@Test
	public void httpErrorThrowsAndFailsTheCallback() throws Exception {
		try {
			HttpKit.getSync(base + "/missing");
			fail("a 404 must throw");
		} catch (Exception expected) {
		}
		final Object[] result = new Object[1];
		HttpKit.post(base + "/missing", params("a", "1"), new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// The error number is expected to be the HTTP status, 404 here.
				result[0] = errorNo;
			}
		});
		assertEquals(404, await(result));
	}

	@Test
	public void downloadWritesTheFile() throws Exception {
		final Object[] result = new Object[1];
		String target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d.txt").getPath();
		// The query v=2 is echoed into the body, so the file's contents show the download wrote
		// the response.
		HttpKit.download(base + "?v=2", target, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File f) {
				result[0] = f;
			}
		});
		assertEquals("GET v=2 ", new String(Files.readAllBytes(((File) await(result)).toPath()), "UTF-8"));
	}
}
