/*
 * An event object whose refresh flag is fixed by the constructor; refreshTime starts false and can
 * only change later through setRefreshTime.
 */
package com.dravevel.complaint.entity;

/**
 * refresh: 重新加载列表; refreshTime: 只刷新显示的时间
 */
public class ComplaintEventbus {
    private boolean refresh;
    private boolean refreshTime;

    public ComplaintEventbus(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(boolean refreshTime) {
        this.refreshTime = refreshTime;
    }
}
