/*
 * Describes one request for NetModel: the address, the method string, the callback that gets the
 * body, and the activity that shows the failure toast. NetModel reads each part through the
 * getters.
 */
package com.dravevel.net;

import android.app.Activity;
import android.content.ContentValues;

import com.dravevel.net_module.NetCallback;

/**
 * 一次请求: 地址, GET 或 POST, 回调, 失败时提示的界面。参数由 getRequestValues 给出。
 */
public class SuiNingAsynRequest {
    /**
     * Each entry becomes one URL-encoded key=value pair, and a null value is sent as an empty
     * string.
     */
    protected ContentValues values = new ContentValues();
    private String url;
    private String method;
    private NetCallback callback;
    private Activity activity;

    public SuiNingAsynRequest(String url, String method, NetCallback callback, Activity activity) {
        this.url = url;
        this.method = method;
        this.callback = callback;
        this.activity = activity;
    }

    public ContentValues getRequestValues() {
        return values;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public NetCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }
}
