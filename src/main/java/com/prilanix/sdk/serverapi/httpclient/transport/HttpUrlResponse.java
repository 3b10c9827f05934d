/*
 * Adapts an HttpURLConnection to HttpResponse, reading header, status and body straight from the
 * live connection, so every read has to happen before HttpRequestTask disconnects it.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class HttpUrlResponse extends AbstractHttpResponse {

    private HttpURLConnection connection;

    public HttpUrlResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public String getHeader(String headerName) {
        return connection == null ? null : connection.getHeaderField(headerName);
    }

    @Override
    public int getStatusCode() {
        // -1 marks a failed read, the same value ErrorResult reports.
        int statusCode = -1;
        try {
            // Any exception, including an I/O failure while waiting for the response or a
            // NullPointerException from a null connection, is swallowed and leaves -1.
            statusCode = connection.getResponseCode();
        } catch (Exception e) {
            // swallow
        }
        return statusCode;
    }

    @Override
    public String getStatusMessage() {
        String statusMessage = null;
        try {
            statusMessage = connection.getResponseMessage();
        } catch (Exception e) {
            // swallow
        }
        return statusMessage;
    }

    @Override
    public InputStream getContentStream() throws IOException {
        // For HTTP error statuses getInputStream throws an IOException, which getContent logs
        // before returning a null body.
        return connection == null ? null : connection.getInputStream();
    }
}
