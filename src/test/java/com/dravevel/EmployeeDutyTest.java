/*
 * Tests the employee duty screen, which is the first home entry. It shows members grouped by
 * department, narrows them with department and position drop-downs, offers a title menu that opens
 * the user's own duty rows, and has a date picker. Before each test the screen is opened and the
 * test waits until both the department list and the member list have adapters. shown() renders
 * every group row through its adapter and flattens it to text. pick() clicks a drop-down entry,
 * then waits for the member text to match and for the view animator to return to child 0.
 */
package com.dravevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.activity.DutyActivity;
import com.dravevel.activity.EmployeeDutyActivity;
import com.dravevel.scenic.slm.R;
import com.dravevel.view.PickTimeView;

import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EmployeeDutyTest extends AppTestBase {
    /**
     * Expected text of one group: the department name, a colon, then member names in row order.
     */
    private static final String SECURITY = "安保部: 赵强 李四 陈明;";
    private static final String SERVICE = "客服部: 张三 王芳;";
    private EmployeeDutyActivity duty;

    @Before
    public void open() {
        duty = openFromHome("zhangsan", "123456", 0);
        waitFor(() -> lv(R.id.departmentLV).getAdapter() != null && lv(R.id.departmentMemberLV).getAdapter() != null);
    }

    private ListView lv(int id) {
        return duty.findViewById(id);
    }

    /**
     * The tests expect child 0 whenever a filter finds members, and child 1 after the last
     * position of the second department.
     */
    private int shownChild() {
        return ((ViewAnimator) duty.findViewById(R.id.mViewAnimator)).getDisplayedChild();
    }

    /** Each group as drawn: its name, then its members' names, groups sorted. */
    private static String shown(ListView list) {
        // A TreeSet sorts the groups by their text and drops exact duplicates, so the result does
        // not depend on the order the departments arrive in.
        TreeSet<String> groups = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with a null convertView instead of read from the
            // ListView, so rows that are not laid out still count.
            View item = list.getAdapter().getView(i, null, list);
            String group = ((TextView) item.findViewById(R.id.depNameTV)).getText() + ":";
            LinearLayout members = item.findViewById(R.id.membersLL);
            for (int j = 0; j < members.getChildCount(); j++) {
                group += " " + ((TextView) members.getChildAt(j)).getText();
            }
            // Removes every run of four spaces followed by non-space text, so "name    position
            // phone" keeps only the name; a member line without that separator stays whole.
            groups.add(group.replaceAll("    \\S+", "") + ";");
        }
        return String.join("", groups);
    }

    private void pick(int listId, int position, String expectedMembers) {
        lv(listId).performItemClick(null, position, position);
        // A filter changes both the member list and which animator child is shown, so both are
        // awaited.
        waitFor(() -> expectedMembers.equals(shown(lv(R.id.departmentMemberLV))) && shownChild() == 0);
    }

    @Test
    public void opensWithAllMembersGroupedByDepartment() {
        assertEquals("员工值班安排", text(duty, R.id.headerTitleTV2));
        assertEquals(SECURITY + SERVICE, shown(lv(R.id.departmentMemberLV)));
    }

    @Test
    public void departmentAndPositionFilterTheMembers() {
        // Position is refused with a toast until a department is chosen.
        click(duty.findViewById(R.id.positionTV));
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());

        click(duty.findViewById(R.id.departmentTV));
        // Entry 0 is the all-departments entry and the departments follow it in seeded order, so
        // picking 2 gives the SECURITY group and picking 1 gives the SERVICE group.
        assertEquals("全部", lv(R.id.departmentLV).getAdapter().getItem(0));
        pick(R.id.departmentLV, 2, SECURITY);
        assertEquals("安保部", text(duty, R.id.departmentTV));
        assertEquals(View.GONE, lv(R.id.departmentLV).getVisibility());
        // The position list reloads for the chosen department: 3 entries here and 4 for the other
        // department below.
        waitFor(() -> lv(R.id.positionLV).getAdapter() != null && lv(R.id.positionLV).getCount() == 3);
        // The arrow icon opens the position list just as the text does. Position 2 keeps two of
        // the three security members.
        click(duty.findViewById(R.id.positionIV));
        pick(R.id.positionLV, 2, "安保部: 李四 陈明;");
        assertEquals("安保员", text(duty, R.id.positionTV));

        click(duty.findViewById(R.id.departmentIV));
        pick(R.id.departmentLV, 1, SERVICE);
        // Changing department resets the position text to its placeholder.
        assertEquals("职位", text(duty, R.id.positionTV));
        waitFor(() -> lv(R.id.positionLV).getCount() == 4);
        click(duty.findViewById(R.id.positionTV));
        // The fourth position of this department leaves the animator on child 1.
        lv(R.id.positionLV).performItemClick(null, 3, 3);
        waitFor(() -> shownChild() == 1);

        click(duty.findViewById(R.id.departmentTV));
        // Entry 0 removes the department filter: both groups come back (2 rows) and the department
        // text returns to its placeholder.
        lv(R.id.departmentLV).performItemClick(null, 0, 0);
        waitFor(() -> lv(R.id.departmentMemberLV).getCount() == 2 && shownChild() == 0);
        assertEquals("部门", text(duty, R.id.departmentTV));
    }

    @Test
    public void titleMenuOpensMyDutyWithTheUsersOwnRows() {
        click(duty.findViewById(R.id.headerTitleTV2));
        assertEquals(View.VISIBLE, lv(R.id.dropDownLV).getVisibility());
        // Item 0 of the title menu only closes the menu; item 1 opens the my-duty screen.
        lv(R.id.dropDownLV).performItemClick(null, 0, 0);
        assertEquals(View.GONE, lv(R.id.dropDownLV).getVisibility());
        click(duty.findViewById(R.id.dropDownIV));
        lv(R.id.dropDownLV).performItemClick(null, 1, 1);
        DutyActivity mine = next(duty);
        assertEquals("我的值班安排", text(mine, R.id.headerTitleTV));
        ListView rows = mine.findViewById(R.id.dutyLV);
        waitFor(() -> rows.getAdapter() != null);
        // The user's own rows are grouped like the main list but hold only the signed-in member.
        assertEquals("客服部: 张三;", shown(rows));
        View row = rows.getAdapter().getView(0, null, rows);
        // Unlike shown(), this reads the raw member line, where name, position and phone are
        // joined by four spaces.
        assertEquals("张三    客服主管    13800000001", ((TextView) ((LinearLayout) row.findViewById(R.id.membersLL)).getChildAt(0)).getText());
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
        // Cancel only hides the calendar. The picker keeps the date set before it, and ok after
        // reopening still reports that date.
        click(duty.findViewById(R.id.cancelTV));
        assertEquals(View.GONE, calendar.getVisibility());
        click(duty.findViewById(R.id.headerRightIV2));
        click(duty.findViewById(R.id.okTV));
        assertEquals(View.GONE, calendar.getVisibility());
        assertEquals("2026年01月05日", ShadowToast.getTextOfLatestToast());
    }
}
