/*
 * Shows duty assignments grouped by department, filtered through department and position
 * drop-downs, with a header menu and a date panel. initViews starts the department request and an
 * unfiltered member request; positions are requested only after a department is picked. Each
 * response is parsed in its callback, and the result is applied to the list views inside
 * runOnUiThread. The chosen department and position ids are kept in fields and passed to
 * initMembers on every filter change. That call either replaces the member list or switches the
 * ViewAnimator to its empty child. The department and position lists close each other when one
 * opens.
 */
package com.dravevel.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.adapter.DepartmentMemberAdapter;
import com.dravevel.entity.DepMemberList;
import com.dravevel.entity.Department;
import com.dravevel.entity.Member;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.DateUtil;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.ToastUtils;
import com.dravevel.view.PickTimeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 员工值班安排
 */
public class EmployeeDutyActivity extends BaseFragmentActivity implements PickTimeView.onSelectedChangeListener {
    /**
     * These view fields are assigned by EmployeeDutyActivity_ViewBinding and set back to null by
     * its unbind, so they hold views only between those two calls.
     */
    TextView headerTitleTV;
    TextView departmentTV;
    TextView positionTV;
    View dividerView;
    ListView dropDownLV;
    ImageView dropDownIV;
    ImageView departmentIV;
    ImageView positionIV;
    ListView departmentLV;
    ListView positionLV;
    ListView departmentMemberLV;
    LinearLayout calendarLL;
    PickTimeView pickDatePV;
    ViewAnimator viewAnimator;

    /**
     * Open/closed flags for the date panel, header menu, department list and position list. Each
     * toggle method flips its flag and sets visibility from it, so a flag must stay in step with
     * its view.
     */
    private boolean isShowCalLL;
    private boolean isShowList;
    private boolean isDepartmentShow;
    private boolean isPositionShow;

    /**
     * Backing lists for the list views. The departments and positions lists always start with an
     * extra "all" entry whose value is empty, and a clicked row index is used directly as an index
     * into them.
     */
    private List<DepMemberList> depMemberLists;
    private List<Department> departments;
    private List<Department> positions;
    private ArrayAdapter<String> departmentAdapter;
    private ArrayAdapter<String> positionAdapter;
    private DepartmentMemberAdapter departmentMemberAdapter;
    /**
     * Mutable date shared with the picker: onSelected changes it in place rather than replacing
     * it.
     */
    private Date selectedDate;
    /**
     * Current filters. Each is null until chosen, or an empty string when the "all" entry is
     * chosen; initMembers leaves empty values out of its request.
     */
    private String selectedDepId;
    private String selectedPositionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first so that the views the binding class looks up through the
        // window's decor view exist; initViews then relies on those fields being assigned.
        setContentView(R.layout.activity_employee_duty);
        super.onCreate(savedInstanceState);
        initViews();

    }


    private void initViews() {
        headerTitleTV.setText("员工值班安排");
        List<String> dropDownData = new ArrayList<>();
        depMemberLists = new ArrayList<>();
        departments = new ArrayList<>();
        positions = new ArrayList<>();
        dropDownData.add("员工值班安排");
        dropDownData.add("我的值班安排");
        ArrayAdapter<String> dropDownAdapter = new ArrayAdapter<>(this, R.layout.dropdown_list_item, dropDownData);
        dropDownLV.setAdapter(dropDownAdapter);
        // Item 0 has the same label as this screen's title, so it only closes the menu. Item 1
        // closes it and opens DutyActivity with type 1 in the bundle.
        dropDownLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: {
                        showOrHideList();
                        break;
                    }
                    case 1: {
                        showOrHideList();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        ComUtils.hrefActivity(EmployeeDutyActivity.this, new DutyActivity(), bundle);
                    }
                }
            }
        });
        // The departments and the first unfiltered member list are requested independently; null
        // ids mean only vcode is sent.
        initDepartments();
        initMembers(null, null);

        // Starts at the current time; after this the picker changes it only through onSelected.
        selectedDate = new Date();
        initDatePicker();
    }

    /**
     * 获取部门
     */
    private void initDepartments() {
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://203.0.113.44:21085/api/rest/appcommon/getDepartment", "GET", new NetCallback(Department.class) {
            @Override
            public void onResponse(HttpResultBean httpResultBean) {
                // The list is cleared and refilled in the callback with "all" always at index 0.
                // For example, a response of two departments gives three rows, and row i maps to
                // departments.get(i).
                departments.clear();
                List<Department> list = (List<Department>) httpResultBean.getDatas();
                Department department = new Department();
                department.setName(getResources().getString(R.string.choose_all));
                department.setValue("");
                departments.add(department);
                if (list != null) {
                    for (Department item : list) {
                        departments.add(item);
                    }
                }
                // runOnUiThread keeps the adapter and listener setup on the main thread, whichever
                // thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] deps = new String[departments.size()];
                        for (int i = 0; i < departments.size(); i++) {
                            deps[i] = departments.get(i).getName();
                        }
                        LogUtils.i("deps==" + Arrays.toString(deps));
                        departmentAdapter = new ArrayAdapter<>(EmployeeDutyActivity.this, R.layout.dropdown_list_item, deps);
                        departmentLV.setAdapter(departmentAdapter);
                        departmentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list had to be open to be clicked, so this toggle closes it
                                // and also hides the position list.
                                selectDepartment();
                                /*选择全部时*/
                                if (getResources().getString(R.string.choose_all).equals(departments.get(position).getName())) {
                                    // For the "all" entry the placeholder label is shown instead
                                    // of the all text.
                                    departmentTV.setText("部门");
                                } else {
                                    departmentTV.setText(departments.get(position).getName());
                                }
                                // Changing department invalidates the position filter. The label
                                // and id are reset, positions are reloaded for the new department,
                                // and members are searched with only the department id.
                                positionTV.setText("职位");
                                selectedPositionId = null;
                                selectedDepId = departments.get(position).getValue();
                                initPositions(departments.get(position));
                                searchMembers();
                            }
                        });
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                // Every request in this class sends the logged-in user's vcode.
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                return values;
            }
        });
    }

    /**
     * 获取职位
     */
    private void initPositions(final Department department) {
        // Follows the same pattern as initDepartments, but the positions list is cleared, refilled
        // and its adapter rebuilt each time a department is picked.
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://203.0.113.44:21085/api/rest/appcommon/getPosition", "GET", new NetCallback(Department.class) {
            @Override
            public void onResponse(HttpResultBean httpResultBean) {
                positions.clear();
                List<Department> list = (List<Department>) httpResultBean.getDatas();
                Department allPosition = new Department();
                allPosition.setName(getResources().getString(R.string.choose_all));
                allPosition.setValue("");
                positions.add(allPosition);
                if (list != null) {
                    for (Department item : list) {
                        positions.add(item);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] pos = new String[positions.size()];
                        for (int i = 0; i < positions.size(); i++) {
                            pos[i] = positions.get(i).getName();
                        }
                        LogUtils.i("poss===" + Arrays.toString(pos));
                        positionAdapter = new ArrayAdapter<>(EmployeeDutyActivity.this, R.layout.dropdown_list_item, pos);
                        positionLV.setAdapter(positionAdapter);
                        positionLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Unlike the department list, choosing "all" here shows the all
                                // text as the label and sets an empty id, which initMembers omits.
                                selectPosition();
                                positionTV.setText(positions.get(position).getName());
                                selectedPositionId = positions.get(position).getValue();
                                searchMembers();
                            }
                        });
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                // deptId is sent even when it is empty, which happens when the "all" department
                // was picked.
                values.put("deptId", department.getValue());
                return values;
            }
        });
    }

    /**
     * 获取筛选成员
     */
    private void initMembers(final String deptId, final String positionId) {
        // The response's data object maps keys to member arrays, and each key becomes a group
        // title. For example, data with keys A and B gives two DepMemberList groups in keySet
        // order. A missing data object yields an empty result.
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://203.0.113.44:21085/api/rest/dutyArrange/getDutyInfoByCondition", "GET", new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils.i("datadddd===" + jsonObject);
                JSONObject js = jsonObject.getJSONObject("data");
                final List<DepMemberList> found = new ArrayList<>();
                if (js != null) {
                    Set<String> keys = js.keySet();

                    for (String key : keys) {
                        JSONArray ja = js.getJSONArray(key);
                        List<Member> memberList = JSON.parseArray(ja.toJSONString(), Member.class);
                        // A null parse result skips that key instead of adding an empty group.
                        if (memberList != null) {
                            found.add(new DepMemberList(key, memberList));
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced on the UI thread, not merged, so each search fully
                        // overrides the previous result.
                        depMemberLists = found;
                        if (depMemberLists.size() <= 0) {
                            // Child 1 of the ViewAnimator is shown when there are no groups; child
                            // 0 holds the member list.
                            viewAnimator.setDisplayedChild(1);
                        } else {
                            departmentMemberAdapter = new DepartmentMemberAdapter(EmployeeDutyActivity.this, R.layout.department_view_item, depMemberLists);
                            departmentMemberLV.setAdapter(departmentMemberAdapter);
                            viewAnimator.setDisplayedChild(0);
                        }
                    }
                });

            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                // Empty or null filters are left out, so the server receives no constraint for
                // them.
                if (!TextUtils.isEmpty(deptId)) {
                    values.put("deptId", deptId);
                }
                if (!TextUtils.isEmpty(positionId)) {
                    values.put("positionId", positionId);
                }
                return values;
            }
        });

    }

    /**
     * 初始化日历
     */
    private void initDatePicker() {
        // Sets view type 1 and registers this activity as listener, so onSelected keeps
        // selectedDate current.
        pickDatePV.setViewType(1);
        pickDatePV.setOnSelectedChangeListener(this);
    }


    public void showOrHideDatepicker() {
        isShowCalLL = !isShowCalLL;
        if (isShowCalLL) {
            calendarLL.setVisibility(View.VISIBLE);
        } else {
            calendarLL.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the panel. selectedDate was already changed by onSelected during picking, so
     * cancelling does not restore the earlier date.
     */
    public void cancelDatepicker() {
        isShowCalLL = false;
        calendarLL.setVisibility(View.GONE);
    }

    /**
     * Hides the panel and passes the chosen date, formatted as year-month-day, to LogUtils.t.
     * Members are not reloaded here.
     */
    public void saveDatepicker() {
        calendarLL.setVisibility(View.GONE);
        isShowCalLL = false;
        LogUtils.t(this, DateUtil.formatDate(selectedDate, "yyyy年MM月dd日"));
    }

    public void showOrHideList() {
        isShowList = !isShowList;
        if (isShowList) {
            dropDownLV.setVisibility(View.VISIBLE);
            // The arrow icon switches to its selected variant while the menu is open.
            dropDownIV.setImageResource(R.mipmap.user_zhiban_leader_bt_icon_xiala_selected);
        } else {
            dropDownLV.setVisibility(View.GONE);
            dropDownIV.setImageResource(R.mipmap.user_zhiban_leader_bt_icon_xiala);
        }
    }

    /**
     * The position list is always closed first so the two filter lists never show together. The
     * divider is shared and follows whichever list is open.
     */
    public void selectDepartment() {
        positionIV.setImageResource(R.mipmap.user_zhiban_leader_icon_xiala);
        positionLV.setVisibility(View.GONE);
        isPositionShow = false;

        isDepartmentShow = !isDepartmentShow;
        if (isDepartmentShow) {
            dividerView.setVisibility(View.VISIBLE);
            departmentLV.setVisibility(View.VISIBLE);
            departmentIV.setImageResource(R.mipmap.user_zhiban_leader_icon_xiala_selected);
        } else {
            dividerView.setVisibility(View.GONE);
            departmentLV.setVisibility(View.GONE);
            departmentIV.setImageResource(R.mipmap.user_zhiban_leader_icon_xiala);
        }
    }

    public void selectPosition() {
        // While no department id is set, a toast asks the user to choose a department first and
        // nothing else changes.
        if (EmptyUtils.isEmpty(selectedDepId)) {
            ToastUtils.showLongToast("请先选择部门");
            return;
        }
        departmentLV.setVisibility(View.GONE);
        departmentIV.setImageResource(R.mipmap.user_zhiban_leader_icon_xiala);
        isDepartmentShow = false;

        isPositionShow = !isPositionShow;
        if (isPositionShow) {
            dividerView.setVisibility(View.VISIBLE);
            positionLV.setVisibility(View.VISIBLE);
            positionIV.setImageResource(R.mipmap.user_zhiban_leader_icon_xiala_selected);
        } else {
            dividerView.setVisibility(View.GONE);
            positionLV.setVisibility(View.GONE);
            positionIV.setImageResource(R.mipmap.user_zhiban_leader_icon_xiala);
        }
    }

    /**
     * 根据条件筛选
     */
    private void searchMembers() {
        // Both current filters are passed on every change, so a position search keeps the chosen
        // department.
        initMembers(selectedDepId, selectedPositionId);
    }

    public void back() {
        finish();
    }

    @Override
    public void onSelected(PickTimeView view, long timeMillis) {
        // Changing the existing Date means callers that hold the reference from getSelectedDate
        // see the update.
        selectedDate.setTime(timeMillis);
    }

    public Date getSelectedDate() {
        return selectedDate;
    }
}
