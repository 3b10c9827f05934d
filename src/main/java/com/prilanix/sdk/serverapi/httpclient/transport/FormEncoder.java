/*
 * Joins key-value pairs into form-encoded text; HttpRequestBuilder uses it to build query strings.
 * Pairs keep their list order and are separated by '&', and only values pass through URLEncoder,
 * so keys are appended exactly as given.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

class FormEncoder {

    /**
     * Encodes the given key-value pairs to the standard URL-encoded application/x-www-form-urlencoded
     * format.
     */
    static String encode(List<Pair<String, String>> params) {
        StringBuilder encodedParams = new StringBuilder();
        boolean firstParam = true;

        Iterator i = params.iterator();
        while (i.hasNext()) {
            Pair param = (Pair) i.next();
            String paramValue = (String) param.second;
            // A null value aborts the whole encoding with a NullPointerException naming the key,
            // so no partial string is returned.
            if (paramValue == null) {
                throw new NullPointerException("Malformed Request. Entry has null value for key: " + (String) param.first);
            } else {
                // Example: [(a, "1"), (b, "x y")] gives a=1&b=x+y, since URLEncoder turns a space
                // into a plus sign.
                if (!firstParam) {
                    encodedParams.append("&");
                }

                encodedParams.append((String) param.first);
                encodedParams.append("=");
                try {
                    encodedParams.append(URLEncoder.encode(paramValue, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // all platforms must support UTF-8
                    encodedParams.append(URLEncoder.encode(paramValue));
                }

                firstParam = false;
            }
        }
        return encodedParams.toString();
    }
}
