package com.prilanix.sdk.serverapi.httpclient.transport;

import com.prilanix.sdk.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

class IoUtils {

    private static final Logger logger = new Logger(IoUtils.class);

    /**
     * Always closes the stream. On a read error it returns whatever was read before it.
     */
    static String readStream(InputStream is) {
        ByteArrayOutputStream responseContent = new ByteArrayOutputStream();

        // load content
        int bufferSize = 1024 * 8;
        byte[] buffer = new byte[bufferSize];

        try {
            //read the content or error stream into the content byte array
            for (int n; (n = is.read(buffer)) > 0; ) {
                // The bytes are decoded with the platform default charset once reading ends. The
                // loop stops when read returns -1 or 0.
                responseContent.write(buffer, 0, n);
            }
        } catch (Exception ex) {
            logger.w("Error reading stream " + ex);
        } finally {
            closeQuietly(is);
        }

        return responseContent.toString();
    }

    /**
     * Null is ignored and close failures are dropped, so a stream that is already closed may be
     * passed.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
