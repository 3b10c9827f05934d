package com.prilanix.sdk.serverapi.httpclient.core;

/**
 * The request methods the engine transport sends; getName() is what HttpURLConnection is given.
 */
public enum HttpMethod {
    Get("GET"),
    Post("POST");

    private final String name;

    HttpMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
