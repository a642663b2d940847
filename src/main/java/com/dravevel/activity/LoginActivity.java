/*
 * Login screen. The button validates the trimmed account and password and POSTs them. On a zero
 * "code" the screen stores the returned user and role permissions in SmartApplication, saves the
 * account with SPUtil, opens HomeActivity and closes itself. Any other code shows the server's
 * "message" and leaves the screen open.
 */
package com.dravevel.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.entity.RolePermission;
import com.dravevel.entity.User;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseFragmentActivity {
    private EditText accountET;
    private EditText passwordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        accountET = findViewById(R.id.loginAccountET);
        passwordET = findViewById(R.id.loginPasswordET);
        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Because of trimming, input made only of spaces counts as empty; it stops with a prompt
        // and sends no request.
        final String account = accountET.getText().toString().trim();
        final String password = passwordET.getText().toString().trim();
        if (EmptyUtils.isEmpty(account)) {
            LogUtils.t(this, "请输入账号");
            return;
        }
        if (EmptyUtils.isEmpty(password)) {
            LogUtils.t(this, "请输入密码");
            return;
        }
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://203.0.113.44:21085/api/rest/login", "POST", new NetCallback() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                // The whole response is handled on the UI thread because every branch touches the
                // UI.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.getIntValue("code") != 0) {
                            LogUtils.t(LoginActivity.this, jsonObject.getString("message"));
                            return;
                        }
                        SmartApplication app = SmartApplication.getInstance();
                        // Only the first element of "datas" is kept. Later screens read vcode and
                        // personId from this User.
                        app.setUser_2(jsonObject.getJSONArray("datas").getObject(0, User.class));
                        // Each key of "roleMap" maps to a parsed RolePermission list. A missing
                        // "roleMap" still replaces the old map with an empty one, so permissions
                        // from an earlier login do not carry over.
                        Map<String, List<RolePermission>> roleMap = new HashMap<>();
                        JSONObject roles = jsonObject.getJSONObject("roleMap");
                        if (roles != null) {
                            for (String key : roles.keySet()) {
                                roleMap.put(key, JSON.parseArray(roles.getString(key), RolePermission.class));
                            }
                        }
                        app.setRoleMap(roleMap);
                        // The account is saved only after a successful login.
                        SPUtil.putString("acc", account);
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // finish removes the login screen from the back stack, so Back from Home
                        // does not return here.
                        finish();
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                // Sends the final values captured when the button was tapped, so editing the
                // fields afterwards does not change this request.
                values.put("account", account);
                values.put("password", password);
                return values;
            }
        });
    }
}
