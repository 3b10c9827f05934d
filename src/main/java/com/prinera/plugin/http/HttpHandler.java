package com.prinera.plugin.http;

/**
 * The handle of a running download; stop() ends it.
 */
public class HttpHandler<T> {
	
	private volatile boolean stop = false;
	
	public void stop() {
		stop = true;
	}
	
	boolean isStop() {
		return stop;
	}
}
