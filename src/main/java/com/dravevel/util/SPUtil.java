/*
 * Reads and writes strings in one private preferences file, opened through the application
 * instance on every call. getString returns "" for a missing key, and putString saves through
 * apply.
 */
package com.dravevel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravevel.activity.SmartApplication;

/**
 * 应用设置: "acc" 登录账号, "server" 服务器地址 (scheme://host:port)
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return SmartApplication.getInstance().getSharedPreferences("slm", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
