package com.prilanix.sdk.serverapi.httpclient;

import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 dates of the server's JSON, e.g. "2016-05-04T12:00:00.000+0000".
 */
public class Iso8601DateConverter extends DateTypeConverter {

    @Override
    public DateFormat getDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
