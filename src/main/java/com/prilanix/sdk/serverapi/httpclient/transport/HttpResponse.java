/*
 * Read view of a received response: HttpRequestTask reads headers and status, and ApiCall
 * implementations read the body.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse {

    String getHeader(String headerName);

    int getStatusCode();

    String getStatusMessage();

    InputStream getContentStream() throws IOException;

    String getContent();
}
