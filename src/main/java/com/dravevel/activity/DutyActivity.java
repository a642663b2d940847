/*
 * Shows duty arrangements grouped by department. initView chooses the mode from the "type" extra,
 * sets the header and sends a GET. The response's "data" object becomes one DepMemberList per key,
 * and the list is handed to DepartmentMemberAdapter on the UI thread.
 */
package com.dravevel.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.adapter.DepartmentMemberAdapter;
import com.dravevel.entity.DepMemberList;
import com.dravevel.entity.Member;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.slm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 值班安排; type 1: 我的值班安排
 */
public class DutyActivity extends BaseFragmentActivity {
    private ListView dutyLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duty);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Only type 1 selects the personal view; a missing extra defaults to 0 and shows everyone.
        final boolean mine = getIntent().getIntExtra("type", 0) == 1;
        initHeader(mine ? "我的值班安排" : "值班安排");
        dutyLV = findViewById(R.id.dutyLV);
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://203.0.113.44:21085/api/rest/dutyArrange/getDutyInfoByCondition", "GET", new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                final List<DepMemberList> depMemberLists = new ArrayList<>();
                // Each key becomes a department name and its value is parsed as a Member array, so
                // {"data":{"A":[m1,m2]}} gives one row with two members. A missing "data" object
                // leaves the list empty.
                JSONObject js = jsonObject.getJSONObject("data");
                if (js != null) {
                    for (String key : js.keySet()) {
                        depMemberLists.add(new DepMemberList(key, JSON.parseArray(js.getString(key), Member.class)));
                    }
                }
                // The adapter is set through runOnUiThread because ListView may only be changed on
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dutyLV.setAdapter(new DepartmentMemberAdapter(DutyActivity.this, R.layout.department_view_item, depMemberLists));
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                // Reads the logged-in user when the request is built, so login must have stored
                // user_2 before this screen opens. Otherwise getVcode is called on null.
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                if (mine) {
                    // personId is added only in the personal mode, and it is the one parameter
                    // that separates the two modes.
                    values.put("personId", SmartApplication.getInstance().getUser_2().getPersonId());
                }
                return values;
            }
        });
    }
}
