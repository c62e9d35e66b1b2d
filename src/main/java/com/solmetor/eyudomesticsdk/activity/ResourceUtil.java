/*
 * Reads the running app's manifest meta-data, looked up by its own package name.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ResourceUtil {
    /** The value of the app's {@code <meta-data>} named key, or null when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Any value type comes back as text, so a meta-data number such as 123 is returned as
            // the string "123".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is answered as null, the same as a missing key.
            return null;
        }
    }
}
