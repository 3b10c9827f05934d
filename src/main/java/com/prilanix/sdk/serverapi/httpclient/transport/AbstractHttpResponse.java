/*
 * Supplies the shared getContent for response implementations, reading the subclass's content
 * stream fully into a string through IoUtils and closing the stream in every path.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import com.prilanix.sdk.Logger;

import java.io.IOException;
import java.io.InputStream;

abstract class AbstractHttpResponse implements HttpResponse {

    private static final Logger logger = new Logger(AbstractHttpResponse.class);

    @Override
    public String getContent() {
        // Stays null when the stream is null or getContentStream throws an IOException, so callers
        // must handle a null body.
        String result = null;

        InputStream stream = null;
        try {
            stream = getContentStream();
            if (stream != null) {
                result = IoUtils.readStream(stream);
            }
        } catch (IOException e) {
            logger.w("IOException in getContentAsString: " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(stream);
        }
        return result;
    }
}
