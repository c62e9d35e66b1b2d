/*
 * Shows a short or long toast on the given activity, as isLong chooses.
 */
package com.solmetor.eyudomesticsdk;

import android.app.Activity;
import android.widget.Toast;

public class EyuTool {
    public static void toast(Activity activity, String message, boolean isLong) {
        Toast.makeText(activity, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
