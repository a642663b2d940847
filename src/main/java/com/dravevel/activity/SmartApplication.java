/*
 * Holds application-wide state, reached through the static instance set in onCreate: the logged-in
 * user, role permissions by key, and the live activities that BaseFragmentActivity adds and
 * removes. exit finishes every tracked activity and clears the login state.
 */
package com.dravevel.activity;

import android.app.Activity;
import android.app.Application;

import com.dravevel.entity.RolePermission;
import com.dravevel.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartApplication extends Application {
    /**
     * Stays null until the Application's onCreate runs.
     */
    private static SmartApplication instance;
    private User user_2;
    private Map<String, List<RolePermission>> roleMap = new HashMap<>();
    private List<Activity> activities = new ArrayList<>();

    public static SmartApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public User getUser_2() {
        return user_2;
    }

    public void setUser_2(User user_2) {
        this.user_2 = user_2;
    }

    public Map<String, List<RolePermission>> getRoleMap() {
        return roleMap;
    }

    public void setRoleMap(Map<String, List<RolePermission>> roleMap) {
        this.roleMap = roleMap;
    }

    /**
     * 关闭所有界面并清除登录信息
     */
    public void exit() {
        // Loops over a copy because finishing leads to onDestroy, which removes each activity from
        // the live list; the copy keeps the loop independent of those removals.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        user_2 = null;
        // Resets to an empty map rather than null, so later getRoleMap().get calls still work and
        // return null.
        roleMap = new HashMap<>();
    }
}
