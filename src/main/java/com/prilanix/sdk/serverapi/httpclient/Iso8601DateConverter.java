package com.prilanix.sdk.serverapi.httpclient;

import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as ISO 8601 text, written as yyyy-MM-dd'T'HH:mm:ss.SSSZ in UTC; read with or without
 * milliseconds and zone ("Z" counts as UTC). A null date is written as JSON null.
 */
public class Iso8601DateConverter extends DateTypeConverter {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};

    @Override
    public DateFormat getDateFormat() {
        return format(PATTERNS[0]);
    }

    @Override
    public Date parse(JsonParser jsonParser) throws IOException {
        String text = jsonParser.getValueAsString(null);
        if (text == null) {
            return null;
        }
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+0000";
        }
        for (String pattern : PATTERNS) {
            try {
                return format(pattern).parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static DateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
