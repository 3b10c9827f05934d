/*
 * Adapts an OkHttp response body to Retrofit's TypedInput so that a Retrofit converter can read
 * it. The content type, length and byte stream are all taken straight from the wrapped body.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedInput;

final class ResponseBodyTypedInput implements TypedInput
{
    final ResponseBody body;


    ResponseBodyTypedInput(final ResponseBody body)
    {
        this.body = body;
    }


    @Override
    public String mimeType() {
        MediaType mediaType = body.contentType();
        // A body with no content type yields a null MIME type rather than an exception.
        return (mediaType == null) ? null : mediaType.toString();
    }


    @Override
    public long length()
    {
        try
        {
            return body.contentLength();
        }
        catch (IOException e)
        {
            // Length unknown.
            return -1;
        }
    }


    @Override
    public InputStream in() {
        try {
            return body.byteStream();
        } catch (Throwable t) {
            // The generic cast in sneakyThrow lets any throwable, checked or not, escape unchanged
            // even though this override declares none. The throw keyword here is only for form,
            // because sneakyThrow never returns normally.
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
