package com.prinera.plugin.http;

/**
 * The result of an asynchronous request, delivered on the main thread. A request gives the body
 * as a String, a download the File.
 */
public abstract class AjaxCallBack<T> {
	
	public void onSuccess(T t) {
	}
	
	/**
	 * @param errorNo the HTTP status of a refused request, 0 when no status came back
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
