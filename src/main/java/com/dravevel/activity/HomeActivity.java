/*
 * Home screen built in code. A plain ListView shows NAMES, and tapping a row opens the SCREENS
 * entry at the same position.
 */
package com.dravevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravevel.activity.mine.ModifyPwdActivity;
import com.dravevel.complaint.ComplaintManagementActivity;

/**
 * 首页: 功能列表
 */
public class HomeActivity extends BaseFragmentActivity {
    /**
     * NAMES and SCREENS are parallel arrays. Entry i of each must describe the same screen, and
     * SCREENS must be at least as long as NAMES, or a tap throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] NAMES = {"员工值班安排", "修改密码", "投诉管理"};
    private static final Class[] SCREENS = {EmployeeDutyActivity.class, ModifyPwdActivity.class, ComplaintManagementActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(HomeActivity.this, SCREENS[position]));
            }
        });
        // The view is set before super.onCreate, as the base class requires; initView keeps its
        // empty default.
        setContentView(listView);
        super.onCreate(savedInstanceState);
    }
}
