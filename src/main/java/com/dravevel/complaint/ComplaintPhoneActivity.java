/*
 * Form for registering a phone complaint. submit reads four fields in order, stops at the first
 * empty one with its hint, then POSTs the values with the user's vcode. On code 0 it sets
 * RESULT_OK and closes; otherwise it shows the server message.
 */
package com.dravevel.complaint;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;

/**
 * 电话投诉登记
 */
public class ComplaintPhoneActivity extends BaseFragmentActivity {
    /**
     * FIELDS, KEYS and HINTS are parallel arrays. Index i of each describes one field, so adding a
     * field means adding it to all three at the same position.
     */
    private static final int[] FIELDS = {R.id.et_phone_title, R.id.et_phone_content, R.id.et_phone_user, R.id.et_phone_number};
    private static final String[] KEYS = {"title", "content", "complainant", "phone"};
    private static final String[] HINTS = {"请输入投诉标题", "请输入投诉内容", "请输入投诉人", "请输入联系电话"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complaint_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initHeader("电话投诉");
        findViewById(R.id.tv_phone_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Built at tap time and captured by the request, so later edits do not change what is
        // sent.
        final ContentValues form = new ContentValues();
        for (int i = 0; i < FIELDS.length; i++) {
            String text = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            // Fields are checked in order: title, content, complainant, phone. If content and
            // phone are both empty, only the content hint shows.
            if (EmptyUtils.isEmpty(text)) {
                LogUtils.t(this, HINTS[i]);
                return;
            }
            form.put(KEYS[i], text);
        }
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://203.0.113.44:21085/api/rest/complaint/addPhoneComplaint", "POST", new NetCallback() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.getIntValue("code") == 0) {
                            // RESULT_OK reaches the caller only when this screen was started for a
                            // result.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            LogUtils.t(ComplaintPhoneActivity.this, jsonObject.getString("message"));
                        }
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                values.putAll(form);
                // vcode is put after putAll, so it would override a same-named key in form.
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                return values;
            }
        });
    }
}
