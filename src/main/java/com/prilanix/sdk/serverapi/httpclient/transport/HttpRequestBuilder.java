/*
 * Mutable description of an HTTP request: method, base URL, ordered query parameters, headers and
 * an optional body. HttpRequestTask reads it through buildUrl, getMethod, getHeaders and getBody
 * to set up a connection. The setters return the builder for chaining, except setBody.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import android.util.Pair;

import com.prilanix.sdk.serverapi.httpclient.core.HttpMethod;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HttpRequestBuilder {

    private String url;
    private HttpMethod method;
    /**
     * A list rather than a map, so repeated keys are all kept and sent in insertion order.
     */
    private List<Pair<String, String>> queryParams;
    /**
     * Insertion-ordered; putting an existing key again replaces its value but keeps its original
     * position.
     */
    private LinkedHashMap<String, String> headers;
    private String body;

    public HttpRequestBuilder(HttpMethod method, String url) {
        this.setUrl(url);
        this.method = method;
        this.queryParams = new LinkedList<>();
        this.headers = new LinkedHashMap<>();
    }

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder addQueryParam(String key, String value) {
        this.queryParams.add(new Pair<>(key, value));
        return this;
    }

    public HttpRequestBuilder addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    /**
     * The query is appended only when parameters exist; e.g. base /p with (q, "a b") gives
     * /p?q=a+b, and with no parameters the url comes back as is.
     */
    public String buildUrl() {
        String queryString;
        String result = this.url;
        if (this.queryParams.size() > 0) {
            queryString = "?" + FormEncoder.encode(this.queryParams);
            result = String.format("%s%s", this.url, queryString);
        }
        return result;
    }

    /**
     * Returns the live map, so changes made by the caller alter this builder.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Hashes only url and method, so both must be non-null; builders that are equal always share
     * these two, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return hash(0, url.hashCode(), method.hashCode());
    }

    private int hash(int r, int... vals) {
        for (int val : vals) {
            // Example: starting from 0, url hash 5 and method hash 2 give (0*37+5)*37+2 = 187.
            r = (r * 37) + val;
        }
        return r;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals;
        if (obj instanceof HttpRequestBuilder) {
            HttpRequestBuilder otherRequest = (HttpRequestBuilder) obj;
            // The body is not compared, so builders that differ only in body are equal.
            equals = url.equals(otherRequest.url)
                    && method.equals(otherRequest.method)
                    && queryParams.equals(otherRequest.queryParams)
                    && headers.equals(otherRequest.headers);
        } else {
            // Any other type compares false, since Object.equals is identity and obj cannot be
            // this builder.
            equals = super.equals(obj);
        }
        return equals;
    }
}
