/*
 * Performs GET, POST, PUT, DELETE and file downloads over HttpURLConnection. Each sync call opens
 * its connection through open, which applies timeout, headers, range and body, and turns a status
 * of 300 or above into a StatusException. The async calls wrap the sync ones in a Callable, run it
 * on a cached pool and post the outcome through a main-looper Handler. Callbacks therefore run on
 * the UI thread while network work never does. Timeout and retry count are read from
 * HttpKit.getConfig() on every attempt.
 */
package com.prinera.plugin.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP client behind HttpKit, on HttpURLConnection with HttpKit's HttpConfig. The sync calls
 * return the body as a String and throw on a failure or an HTTP status of 300 and above; the
 * async calls run the sync ones on a pool and hand the result to the callback on the main thread.
 */
@SuppressWarnings("unchecked")
public class HttpPro {
	
	private static final String CHARSET = "UTF-8";
	private static final String FORM = "application/x-www-form-urlencoded; charset=" + CHARSET;
	
	/**
	 * A cached pool starts a thread whenever none is idle, so concurrent requests do not wait
	 * behind each other.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Carries the HTTP status so deliver can report it as errorNo; transport failures carry none
	 * and report 0.
	 */
	private static class StatusException extends IOException {
		final int code;
		StatusException(int code, String msg) {
			super(code + " " + msg);
			this.code = code;
		}
	}
	
	private HttpConfig config() {
		return HttpKit.getConfig();
	}
	
	public void configTimeout(int timeout) {
		config().timeout = timeout;
	}
	
	public void configRequestExecutionRetryCount(int count) {
		config().retryCount = count;
	}
	
	private HttpURLConnection open(String method, String url, Header[] headers, String contentType, byte[] body, long from) throws IOException {
		IOException last = null;
		// The loop makes retryCount + 1 attempts: with a retry count of 2 a request is tried up to
		// three times.
		for (int i = 0; i <= config().retryCount; i++) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method);
				conn.setConnectTimeout(config().timeout);
				conn.setReadTimeout(config().timeout);
				if (headers != null)
					for (Header h : headers)
						conn.setRequestProperty(h.getName(), h.getValue());
				// A positive offset asks for the rest of the resource, e.g. "bytes=1024-" when
				// 1024 bytes are already saved.
				if (from > 0)
					conn.setRequestProperty("Range", "bytes=" + from + "-");
				if (body != null) {
					conn.setDoOutput(true);
					if (contentType != null)
						conn.setRequestProperty("Content-Type", contentType);
					// The body must be written before getResponseCode, which sends the request and
					// waits for the reply.
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
				int code = conn.getResponseCode();
				// The connection is disconnected here because the caller never receives it on this
				// path.
				if (code >= 300) {
					String msg = conn.getResponseMessage();
					conn.disconnect();
					throw new StatusException(code, msg);
				}
				return conn;
			} catch (StatusException e) {
				throw e;
			} catch (IOException e) {
				last = e;
			}
		}
		throw last;
	}
	
	private String request(String method, String url, Header[] headers, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = open(method, url, headers, contentType, body, 0);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// The whole body is buffered in memory, then decoded as UTF-8 whatever charset the
			// server declares.
			for (int n; (n = in.read(buf)) != -1; )
				out.write(buf, 0, n);
			in.close();
			return out.toString(CHARSET);
		} finally {
			conn.disconnect();
		}
	}
	
	private static String url(String url, AjaxParams params) throws IOException {
		return params == null ? url : url + (url.indexOf('?') == -1 ? "?" : "&") + params.getParamString();
	}
	
	private static byte[] form(AjaxParams params) throws IOException {
		// Null params give an empty, non-null body, so a bare POST or PUT still sends a
		// Content-Type and a zero-length body.
		return (params == null ? "" : params.getParamString()).getBytes(CHARSET);
	}
	
	private static byte[] bytes(HttpEntity entity) throws IOException {
		return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
	}
	
	private static String type(HttpEntity entity, String contentType) {
		// An explicit content type wins; otherwise the entity's own type is used, and null leaves
		// the header unset.
		return contentType != null || entity == null || entity.getContentType() == null ? contentType : entity.getContentType().getValue();
	}
	
	private void async(final AjaxCallBack<?> callBack, final Callable<?> call) {
		pool.execute(new Runnable() {
			public void run() {
				Object result = null;
				Exception error = null;
				try {
					// Any exception from the call is caught here, so it reaches the callback
					// instead of ending the pool thread.
					result = call.call();
				} catch (Exception e) {
					error = e;
				}
				deliver((AjaxCallBack<Object>) callBack, result, error);
			}
		});
	}
	
	private void deliver(final AjaxCallBack<Object> callBack, final Object result, final Exception e) {
		// Without a callback the outcome, errors included, is dropped.
		if (callBack == null)
			return;
		handler.post(new Runnable() {
			public void run() {
				// Success passes the result unchanged; failure passes the exception, its status
				// code or 0, and its message.
				if (e == null)
					callBack.onSuccess(result);
				else
					callBack.onFailure(e, e instanceof StatusException ? ((StatusException) e).code : 0, e.getMessage());
			}
		});
	}
	
	public void get(String url, AjaxCallBack<?> callBack) {
		get(url, null, null, callBack);
	}
	
	public void get(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		get(url, null, params, callBack);
	}
	
	public void get(final String url, final Header[] headers, final AjaxParams params, AjaxCallBack<?> callBack) {
		async(callBack, () -> getSync(url, headers, params));
	}
	
	public String getSync(String url) throws Exception {
		return getSync(url, null, null);
	}
	
	public String getSync(String url, AjaxParams params) throws Exception {
		return getSync(url, null, params);
	}
	
	public String getSync(String url, Header[] headers, AjaxParams params) throws Exception {
		return request("GET", url(url, params), headers, null, null);
	}
	
	public void post(final String url, AjaxCallBack<?> callBack) {
		async(callBack, () -> postSync(url));
	}
	
	public void post(final String url, final AjaxParams params, AjaxCallBack<?> callBack) {
		async(callBack, () -> postSync(url, params));
	}
	
	public void post(final String url, final HttpEntity entity, final String contentType, AjaxCallBack<?> callBack) {
		async(callBack, () -> postSync(url, entity, contentType));
	}
	
	public <T> void post(final String url, final Header[] headers, final AjaxParams params, final String contentType, AjaxCallBack<T> callBack) {
		async(callBack, () -> postSync(url, headers, params, contentType));
	}
	
	public String postSync(String url) throws Exception {
		// The cast selects the AjaxParams overload, since a bare null would also match the
		// HttpEntity one.
		return postSync(url, null, (AjaxParams) null, null);
	}
	
	public String postSync(String url, AjaxParams params) throws Exception {
		return postSync(url, null, params, null);
	}
	
	public String postSync(String url, HttpEntity entity, String contentType) throws Exception {
		return postSync(url, null, entity, contentType);
	}
	
	public String postSync(String url, Header[] headers, AjaxParams params, String contentType) throws Exception {
		// Without an explicit type, parameters go out as a UTF-8 URL-encoded form.
		return request("POST", url, headers, contentType != null ? contentType : FORM, form(params));
	}
	
	public String postSync(String url, Header[] headers, HttpEntity entity, String contentType) throws Exception {
		return request("POST", url, headers, type(entity, contentType), bytes(entity));
	}
	
	public void put(final String url, AjaxCallBack<?> callBack) {
		async(callBack, () -> putSync(url));
	}
	
	public void put(final String url, final AjaxParams params, AjaxCallBack<?> callBack) {
		async(callBack, () -> putSync(url, params));
	}
	
	public void put(String url, HttpEntity entity, String contentType, AjaxCallBack<?> callBack) {
		put(url, null, entity, contentType, callBack);
	}
	
	public void put(final String url, final Header[] headers, final HttpEntity entity, final String contentType, AjaxCallBack<?> callBack) {
		async(callBack, () -> putSync(url, headers, entity, contentType));
	}
	
	public String putSync(String url) throws Exception {
		return putSync(url, (AjaxParams) null);
	}
	
	public String putSync(String url, AjaxParams params) throws Exception {
		// This overload sends no extra headers and always uses the form type.
		return request("PUT", url, null, FORM, form(params));
	}
	
	public String putSync(String url, HttpEntity entity, String contentType) throws Exception {
		return putSync(url, null, entity, contentType);
	}
	
	public String putSync(String url, Header[] headers, HttpEntity entity, String contentType) throws Exception {
		return request("PUT", url, headers, type(entity, contentType), bytes(entity));
	}
	
	public void delete(String url, AjaxCallBack<?> callBack) {
		delete(url, null, callBack);
	}
	
	public void delete(final String url, final Header[] headers, AjaxCallBack<?> callBack) {
		async(callBack, () -> deleteSync(url, headers));
	}
	
	public String deleteSync(String url) throws Exception {
		return deleteSync(url, null);
	}
	
	public String deleteSync(String url, Header[] headers) throws Exception {
		return request("DELETE", url, headers, null, null);
	}
	
	public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callback) {
		return download(url, null, target, false, callback);
	}
	
	public HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callback) {
		return download(url, null, target, isResume, callback);
	}
	
	public HttpHandler<File> download(String url, AjaxParams params, String target, AjaxCallBack<File> callback) {
		return download(url, params, target, false, callback);
	}
	
	/**
	 * Download to target; with isResume an existing file is continued where the server allows a range.
	 */
	public HttpHandler<File> download(final String url, final AjaxParams params, final String target, final boolean isResume, AjaxCallBack<File> callback) {
		// The handler is returned at once, before the download starts, so stop() can be called
		// while it runs.
		final HttpHandler<File> httpHandler = new HttpHandler<File>();
		async(callback, () -> {
			File file = new File(target);
			// Resuming requests the bytes after the file's current length; a missing file or
			// isResume false starts at zero.
			HttpURLConnection conn = open("GET", url(url, params), null, null, null, isResume && file.exists() ? file.length() : 0);
			try {
				try (InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file, conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL)) {
					byte[] buf = new byte[8192];
					// The stop flag is checked before every read, so no further chunk is written
					// once stop() is seen.
					for (int n; !httpHandler.isStop() && (n = in.read(buf)) != -1; )
						out.write(buf, 0, n);
				}
			} finally {
				conn.disconnect();
			}
			// A stopped download fails with an IOException and reaches the callback with errorNo
			// 0; the partly written file stays on disk.
			if (httpHandler.isStop())
				throw new IOException("download stopped: " + url);
			return file;
		});
		return httpHandler;
	}
}
