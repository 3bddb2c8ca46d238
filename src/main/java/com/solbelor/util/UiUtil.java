package com.solbelor.util;

import android.app.Activity;
import android.widget.Toast;

public final class UiUtil {
    // A short toast of the string resource.
    public static void showMessage(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
