package com.prilanix.sdk.manifest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the AndroidManifest.
 */
public class ManifestMetaData {

    /**
     * The value of the given meta-data key, or null when it is absent. Numbers come back as text, since
     * the callers read the keys as String or Boolean.
     */
    public static Object getValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value instanceof Number ? String.valueOf(value) : value;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
