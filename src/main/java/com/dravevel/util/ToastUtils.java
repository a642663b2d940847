/*
 * Shows toasts through the application context behind a global switch; the switch starts on, and
 * init(false) silences every later call until init(true).
 */
package com.dravevel.util;

import android.widget.Toast;

import com.dravevel.activity.SmartApplication;

public class ToastUtils {
    private static boolean isShow = true;

    public static void init(boolean show) {
        isShow = show;
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        if (isShow) {
            Toast.makeText(SmartApplication.getInstance(), msg, duration).show();
        }
    }
}
