/*
 * Turns a response body into a callback. With no class given, the whole parsed JSON object goes to
 * onResponse(JSONObject). Otherwise code, message and datas are copied into an HttpResultBean.
 * Subclasses override the onResponse that matches their constructor.
 */
package com.dravevel.net_module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * NetCallback(Class): datas 解析为该类的列表; NetCallback(): 整个应答。回调在后台线程。
 */
public class NetCallback {
    private Class<?> clazz;

    public NetCallback() {
    }

    public NetCallback(Class<?> clazz) {
        this.clazz = clazz;
    }

    public void onResponse(HttpResultBean httpResultBean) {
    }

    public void onResponse(JSONObject jsonObject) {
    }

    /**
     * 请求失败 (提示之后), 在主线程
     */
    public void onFailure() {
    }

    void handle(String body) {
        JSONObject jsonObject = JSON.parseObject(body);
        if (clazz == null) {
            onResponse(jsonObject);
            return;
        }
        HttpResultBean bean = new HttpResultBean();
        bean.code = jsonObject.getIntValue("code");
        bean.message = jsonObject.getString("message");
        // datas is read back as a JSON string and parsed as a list of clazz; for example, with
        // Member.class each element becomes a Member.
        bean.datas = JSON.parseArray(jsonObject.getString("datas"), clazz);
        onResponse(bean);
    }
}
