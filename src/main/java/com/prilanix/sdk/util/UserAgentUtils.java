package com.prilanix.sdk.util;

import android.content.Context;
import android.os.Build;

import com.prilanix.sdk.serverapi.Endpoints;

/**
 * The User-Agent header of the SDK's requests (engine and test creation).
 */
public class UserAgentUtils {

    public static String getUserAgent(Context context) {
        return "PrilaNix/" + Endpoints.HTTPHEADER_SDKVERSION_VALUE + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ") " + context.getPackageName();
    }
}
