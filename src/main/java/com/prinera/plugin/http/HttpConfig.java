package com.prinera.plugin.http;

/**
 * HttpKit's settings: timeout in milliseconds and how often a failed request is tried again.
 */
public class HttpConfig {
	int timeout = 10 * 1000;
	int retryCount = 0;
}
