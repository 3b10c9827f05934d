/*
 * Feeds raw body text to the supplied Retrofit converter and casts the result to FileListResponse.
 * Any failure in that path, including one while logging the body, is rethrown as an unexpected
 * Retrofit error for the stored URL.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.FileListResponse;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;

import rx.functions.Func1;

/**
 * Parses a response body into a {@link FileListResponse}.
 */
class GetFileListParseBody implements Func1<String, FileListResponse>
{
    final ServerApiClient2 client;
    final Converter converter;
    final String url;


    GetFileListParseBody(final ServerApiClient2 client, final Converter converter, final String url)
    {
        this.client = client;
        this.converter = converter;
        this.url = url;
    }


    @Override
    public FileListResponse call(final String bodyString)
    {
        return parseFileList(bodyString);
    }


    public FileListResponse parseFileList(final String bodyString)
    {
        try
        {
            // Log the raw body when the log level is FULL.
            if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal())
            {
                client.logger.log(bodyString);
            }

            // The converter needs a reflective Type, which comes from a FileListTypeToken built
            // with this instance.
            Type type = new FileListTypeToken(this).getType();
            // The text has already been read, so it is wrapped again as a TypedInput because the
            // converter reads from that interface.
            TypedInput body = new ServerApiClient2.StringTypedInput(bodyString);
            // If the converter returns another type, this cast throws a ClassCastException, and
            // the catch below wraps that too.
            FileListResponse fileListResponse = (FileListResponse)converter.fromBody(body, type);
            return fileListResponse;
        }
        catch (Exception e)
        {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
