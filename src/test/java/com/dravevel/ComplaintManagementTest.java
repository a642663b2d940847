/*
 * Tests the complaint management screen, which is the third home entry after signing in: its
 * status tabs, each tab's list, the per-minute redraw of elapsed times, opening the details screen
 * and filing a phone complaint. Small static helpers read state back out of the views. list()
 * takes a tab's fragment view as a ListView, titles() joins the adapter's item titles, and
 * dotShown() reads a tab's dot. openLoaded() waits until the first and fourth tabs hold their
 * expected items, so tests that start from it see filled lists.
 */
package com.dravevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.SmartApplication;
import com.dravevel.complaint.ComplaintDetailsActivity;
import com.dravevel.complaint.ComplaintManagementActivity;
import com.dravevel.complaint.ComplaintPhoneActivity;
import com.dravevel.complaint.entity.ComplaintEventbus;
import com.dravevel.scenic.slm.R;
import com.flyco.tablayout.CommonTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ComplaintManagementTest extends AppTestBase {

    /**
     * Assumes the fragment manager returns fragments in the order the tabs added them, and that
     * each fragment's root view is the ListView itself.
     */
    static ListView list(ComplaintManagementActivity screen, int tab) {
        return (ListView) screen.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /**
     * Every title gets a trailing semicolon, so one item gives "A;" and an empty list gives "".
     * This lets two tabs be checked in one concatenated assertion.
     */
    static String titles(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(((JSONObject) list.getAdapter().getItem(i)).getString("title")).append(';');
        }
        return text.toString();
    }

    /**
     * Each tab is a LinearLayout with its title at child 0 and its dot at child 1; the dot counts
     * as shown only when it is VISIBLE.
     */
    static boolean dotShown(ComplaintManagementActivity screen, int tab) {
        CommonTabLayout tabs = screen.findViewById(R.id.comtab);
        return ((LinearLayout) tabs.getChildAt(tab)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    static ComplaintManagementActivity openLoaded() {
        ComplaintManagementActivity screen = openFromHome("zhangsan", "123456", 2);
        // Both tabs must match exactly, one item each, before any test uses the screen.
        waitFor(() -> titles(list(screen, 0)).equals("排队时间过长;") && titles(list(screen, 3)).equals("门票多收费;"));
        return screen;
    }

    @Test
    public void opensOneTabPerStatusWithItsComplaints() {
        ComplaintManagementActivity screen = openLoaded();
        assertEquals("投诉管理", text(screen, R.id.headerTitleTV));
        CommonTabLayout tabs = screen.findViewById(R.id.comtab);
        assertEquals(4, tabs.getChildCount());
        assertEquals("待反馈", ((TextView) ((LinearLayout) tabs.getChildAt(2)).getChildAt(0)).getText().toString());
        assertEquals("卫生间无纸巾;保安态度差;", titles(list(screen, 1)) + titles(list(screen, 2)));
        // At start only the first tab's fragment is expected to be shown; the click below shows
        // the third.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(1).isHidden());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_complaint_add_phone).getVisibility());
        assertTrue(dotShown(screen, 0));
        click(tabs.getChildAt(2));
        assertFalse(screen.getSupportFragmentManager().getFragments().get(2).isHidden());
        click(screen.findViewById(R.id.headerBackIV));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userWithoutStatusesGetsNoTabsAndNoPhoneButton() {
        ComplaintManagementActivity screen = openFromHome("lisi", "654321", 2);
        // When the user's role map holds no complaint statuses, the screen shows a toast and
        // builds no tabs. The phone-complaint button is GONE rather than just invisible.
        assertEquals("请到后台配置处理状态!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((CommonTabLayout) screen.findViewById(R.id.comtab)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_complaint_add_phone).getVisibility());
    }

    @Test
    public void itemsShowElapsedMinutesRedrawnEachMinuteAndOpenDetails() {
        ComplaintManagementActivity screen = openLoaded();
        ListView list = list(screen, 0);
        View row = list.getChildAt(0);
        // The time text comes from the item's createTime, which the server sets a number of
        // minutes before its start; here that is 5, so the row reads "5分钟前".
        assertEquals("排队时间过长 刘先生 5分钟前", ((TextView) row.findViewById(R.id.tv_item_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_item_user)).getText() + " " + ((TextView) row.findViewById(R.id.tv_item_time)).getText());

        // This is the event the test posts, with refreshTime set, to trigger a redraw of the
        // elapsed times.
        ComplaintEventbus minute = new ComplaintEventbus(false);
        minute.setRefreshTime(true);
        // Each retry moves the first item's createTime 20 × 60000 ms into the past, posts the
        // event and drains the main looper so posted work runs, then reads the row again. The text
        // can only become "20分钟前" if it is recomputed on the event.
        waitFor(() -> {
            ((JSONObject) list.getAdapter().getItem(0)).put("createTime", System.currentTimeMillis() - 20 * 60000);
            EventBus.getDefault().post(minute);
            shadowOf(Looper.getMainLooper()).idle();
            return "20分钟前".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_item_time)).getText().toString());
        });

        // Clicking position 0 must start the details screen with the item's id extra, c1 for the
        // first seeded complaint.
        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComplaintDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("c1", details.getStringExtra("id"));
    }

    @Test
    public void phoneComplaintIsFiledInTheSecondStatusAndShownThere() {
        Activity home = signIn("zhangsan", "123456");
        ((ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 2, 2);
        ActivityController<ComplaintManagementActivity> controller = nextController(home);
        ComplaintManagementActivity screen = controller.get();
        click(screen.findViewById(R.id.tv_complaint_add_phone));
        Intent form = shadowOf(screen).getNextStartedActivityForResult().intent;
        ComplaintPhoneActivity phone = Robolectric.buildActivity(ComplaintPhoneActivity.class, form).setup().get();
        type(phone, R.id.et_phone_title, "餐厅价格过高");
        type(phone, R.id.et_phone_content, "一碗面六十元");
        click(phone.findViewById(R.id.tv_phone_submit));
        // Title and content alone are refused with the complainant toast while the phone number is
        // also empty, so the complainant is checked before the phone.
        assertEquals("请输入投诉人", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone_user, "孙先生");
        type(phone, R.id.et_phone_number, "13900000009");
        click(phone.findViewById(R.id.tv_phone_submit));
        // The form finishes asynchronously, so the test waits before reading its result code.
        waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());

        // The result is handed to the screen by hand, and a pause/resume cycle lets the screen act
        // on it. The second tab is then shown because the server files a phone complaint under the
        // user's second ykts status.
        shadowOf(screen).receiveResult(form, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertFalse(screen.getSupportFragmentManager().getFragments().get(1).isHidden());
        // The new item follows the existing one in that tab, which shows the list was reloaded.
        waitFor(() -> titles(list(screen, 1)).equals("卫生间无纸巾;餐厅价格过高;"));
    }

    @Test
    public void phoneComplaintWithOnlyTheFirstStatusStaysOnIt() {
        Activity home = signIn("zhangsan", "123456");
        // Leaves only the first of the user's ykts statuses in the app's role map; clearing
        // indices 1 to 3 needs the list to hold at least four.
        SmartApplication.getInstance().getRoleMap().get("ykts").subList(1, 4).clear();
        ComplaintManagementActivity screen = openEntry(home, 2);
        click(screen.findViewById(R.id.tv_complaint_add_phone));
        // Only a RESULT_OK is delivered here, without building the form, so the test checks just
        // how the screen reacts to the result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getSupportFragmentManager().getFragments().get(0).isHidden());
    }
}
