package com.dravevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.activity.DutyActivity;
import com.dravevel.activity.EmployeeDutyActivity;
import com.dravevel.adapter.DepartmentMemberAdapter;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.DateUtil;
import com.dravevel.view.PickTimeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EmployeeDutyTest extends AppTestBase {
    private EmployeeDutyActivity duty;

    @Before
    public void open() {
        duty = openFromHome("zhangsan", "123456", 0);
        waitFor(() -> lv(R.id.departmentLV).getAdapter() != null && lv(R.id.departmentMemberLV).getAdapter() != null);
    }

    private ListView lv(int id) {
        return (ListView) duty.findViewById(id);
    }

    private TextView tv(int id) {
        return (TextView) duty.findViewById(id);
    }

    /** Group names, then each group's member lines as the adapter draws them. */
    private static String shown(ListView list) {
        List<String> groups = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, list);
            StringBuilder text = new StringBuilder();
            text.append(((TextView) item.findViewById(R.id.depNameTV)).getText()).append(':');
            LinearLayout members = (LinearLayout) item.findViewById(R.id.membersLL);
            for (int j = 0; j < members.getChildCount(); j++) {
                text.append(' ').append(((TextView) members.getChildAt(j)).getText().toString().split(" ")[0]);
            }
            groups.add(text + ";");
        }
        Collections.sort(groups);
        return String.join("", groups);
    }

    /** Picks a dropdown entry and waits until the member list shows the expected groups. */
    private void pick(int listId, int position, String expectedMembers) {
        lv(listId).performItemClick(null, position, position);
        waitFor(() -> expectedMembers.equals(shown(lv(R.id.departmentMemberLV)))
                && ((ViewAnimator) duty.findViewById(R.id.mViewAnimator)).getDisplayedChild() == 0);
    }

    @Test
    public void opensWithAllMembersGroupedByDepartment() {
        assertEquals("员工值班安排", tv(R.id.headerTitleTV2).getText().toString());
        assertEquals("安保部: 赵强 李四 陈明;客服部: 张三 王芳;", shown(lv(R.id.departmentMemberLV)));
        String firstLines = "";
        for (int i = 0; i < 2; i++) {
            View group = lv(R.id.departmentMemberLV).getAdapter().getView(i, null, lv(R.id.departmentMemberLV));
            firstLines += ((TextView) ((LinearLayout) group.findViewById(R.id.membersLL)).getChildAt(0)).getText() + ";";
        }
        assertTrue(firstLines.contains("张三    客服主管    13800000001;"));
        assertEquals(3, lv(R.id.departmentLV).getAdapter().getCount());
        assertEquals("全部", lv(R.id.departmentLV).getAdapter().getItem(0));
    }

    @Test
    public void departmentAndPositionFilterTheMembers() {
        click(tv(R.id.positionTV));
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lv(R.id.positionLV).getVisibility());

        click(tv(R.id.departmentTV));
        assertEquals(View.VISIBLE, lv(R.id.departmentLV).getVisibility());
        pick(R.id.departmentLV, 2, "安保部: 赵强 李四 陈明;");
        assertEquals("安保部", tv(R.id.departmentTV).getText().toString());
        assertEquals(View.GONE, lv(R.id.departmentLV).getVisibility());
        waitFor(() -> lv(R.id.positionLV).getAdapter() != null && lv(R.id.positionLV).getAdapter().getCount() == 3);

        click(tv(R.id.positionTV));
        assertEquals(View.VISIBLE, lv(R.id.positionLV).getVisibility());
        pick(R.id.positionLV, 2, "安保部: 李四 陈明;");
        assertEquals("安保员", tv(R.id.positionTV).getText().toString());

        click(tv(R.id.departmentTV));
        pick(R.id.departmentLV, 1, "客服部: 张三 王芳;");
        assertEquals("职位", tv(R.id.positionTV).getText().toString());
        waitFor(() -> lv(R.id.positionLV).getAdapter().getCount() == 4);
        click(tv(R.id.positionTV));
        lv(R.id.positionLV).performItemClick(null, 3, 3);
        waitFor(() -> ((ViewAnimator) duty.findViewById(R.id.mViewAnimator)).getDisplayedChild() == 1);

        click(tv(R.id.departmentTV));
        pick(R.id.departmentLV, 0, "安保部: 赵强 李四 陈明;客服部: 张三 王芳;");
        assertEquals("部门", tv(R.id.departmentTV).getText().toString());
        assertEquals(0, ((ViewAnimator) duty.findViewById(R.id.mViewAnimator)).getDisplayedChild());
    }

    @Test
    public void titleMenuOpensMyDutyWithTheUsersOwnRows() {
        click(tv(R.id.headerTitleTV2));
        assertEquals(View.VISIBLE, lv(R.id.dropDownLV).getVisibility());
        lv(R.id.dropDownLV).performItemClick(null, 0, 0);
        assertEquals(View.GONE, lv(R.id.dropDownLV).getVisibility());
        click(duty.findViewById(R.id.dropDownIV));
        lv(R.id.dropDownLV).performItemClick(null, 1, 1);
        DutyActivity mine = next(duty);
        assertEquals("我的值班安排", ((TextView) mine.findViewById(R.id.headerTitleTV)).getText().toString());
        ListView rows = (ListView) mine.findViewById(R.id.dutyLV);
        waitFor(() -> rows.getAdapter() != null);
        assertTrue(rows.getAdapter() instanceof DepartmentMemberAdapter);
        assertEquals("客服部: 张三;", shown(rows));
        click(mine.findViewById(R.id.headerBackIV));
        assertTrue(mine.isFinishing());
        click(duty.findViewById(R.id.headerBackIV2));
        assertTrue(duty.isFinishing());
    }

    @Test
    public void datePickerTogglesCancelsAndConfirms() {
        View calendar = duty.findViewById(R.id.calendarLL);
        click(duty.findViewById(R.id.headerRightIV2));
        assertEquals(View.VISIBLE, calendar.getVisibility());
        click(duty.findViewById(R.id.headerRightIV2));
        assertEquals(View.GONE, calendar.getVisibility());
        click(duty.findViewById(R.id.headerRightIV2));
        ((DatePicker) ((PickTimeView) duty.findViewById(R.id.pickDatePV)).getChildAt(0)).updateDate(2026, 0, 5);
        assertEquals("2026年01月05日", DateUtil.formatDate(duty.getSelectedDate(), "yyyy年MM月dd日"));
        click(tv(R.id.cancelTV));
        assertEquals(View.GONE, calendar.getVisibility());
        click(duty.findViewById(R.id.headerRightIV2));
        assertEquals(View.VISIBLE, calendar.getVisibility());
        click(tv(R.id.okTV));
        assertEquals(View.GONE, calendar.getVisibility());
        assertEquals("2026年01月05日", ShadowToast.getTextOfLatestToast());
    }
}
