package com.dravevel.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Writes info logs under one fixed tag and shows short toasts; t needs a thread with a looper,
 * normally the UI thread.
 */
public class LogUtils {
    private static final String TAG = "slm";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 提示
     */
    public static void t(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
