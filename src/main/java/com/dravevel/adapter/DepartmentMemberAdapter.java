/*
 * Renders each DepMemberList as one row: an inflated layout with the department name, plus one
 * TextView per member that is built each time the row is bound.
 */
package com.dravevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.entity.DepMemberList;
import com.dravevel.entity.Member;
import com.dravevel.scenic.slm.R;

import java.util.List;

/**
 * 一个部门一项: 部门名, 以及每个成员的姓名, 职位, 电话
 */
public class DepartmentMemberAdapter extends ArrayAdapter<DepMemberList> {
    /**
     * Layout inflated for each new row; the same id is also given to the superclass.
     */
    private int resource;

    public DepartmentMemberAdapter(Context context, int resource, List<DepMemberList> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        DepMemberList depMemberList = getItem(position);
        ((TextView) convertView.findViewById(R.id.depNameTV)).setText(depMemberList.getDepName());
        LinearLayout membersLL = convertView.findViewById(R.id.membersLL);
        // A recycled row still holds the previous department's member views. For example, a row
        // reused from 3 members to 1 would otherwise show 4 lines.
        membersLL.removeAllViews();
        for (Member member : depMemberList.getMembers()) {
            TextView memberTV = new TextView(getContext());
            memberTV.setPadding(0, 8, 0, 8);
            // Line format is name, position and phone, separated by four spaces. A null field
            // prints as "null" through string concatenation.
            memberTV.setText(member.getName() + "    " + member.getPositionName() + "    " + member.getPhone());
            membersLL.addView(memberTV);
        }
        return convertView;
    }
}
