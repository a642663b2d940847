/*
 * Lists complaints of one status. getInstance stores the page type and status code as arguments,
 * onCreate builds the adapter and registers with EventBus, and onResume and refresh events reload
 * with a GET. Each load replaces the list and then sets or hides a dot on
 * ComplaintManagementActivity, at the index of the matching permission in the "ykts" list. The
 * host must be ComplaintManagementActivity, because loadData casts to it.
 */
package com.dravevel.complaint;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.SmartApplication;
import com.dravevel.complaint.entity.ComplaintEventbus;
import com.dravevel.entity.RolePermission;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种处理状态的投诉列表
 */
public class ComplaintTobeFragment extends Fragment {
    private String mPageType;
    private String mCode;
    /**
     * The adapter is built over this same list object. Loads clear and refill it in place and then
     * notify, so it must not be reassigned.
     */
    private List<JSONObject> complaints = new ArrayList<>();
    private ArrayAdapter<JSONObject> adapter;

    public static ComplaintTobeFragment getInstance(String pageType, String code) {
        ComplaintTobeFragment fragment = new ComplaintTobeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mPageType", pageType);
        bundle.putString("code", code);
        // Values go through the arguments Bundle, so onCreate reads them again after the fragment
        // is recreated.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageType = getArguments().getString("mPageType");
        mCode = getArguments().getString("code");
        adapter = new ArrayAdapter<JSONObject>(getActivity(), R.layout.item_complaint, complaints) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_complaint, parent, false);
                }
                JSONObject complaint = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(complaint.getString("title"));
                ((TextView) convertView.findViewById(R.id.tv_item_user)).setText(complaint.getString("complainant"));
                // Whole minutes since createTime, truncated: 119,999 ms gives 1. Longer spans are
                // never converted, so 3 hours shows as 180. A future createTime gives a negative
                // number.
                long minutes = (System.currentTimeMillis() - complaint.getLongValue("createTime")) / DateUtils.MINUTE_IN_MILLIS;
                ((TextView) convertView.findViewById(R.id.tv_item_time)).setText(minutes + "分钟前");
                return convertView;
            }
        };
        // Paired with unregister in onDestroy, so events still arrive while only the view is
        // destroyed. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_complaint_tobe, container, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ComplaintDetailsActivity.class);
                // Passes the tapped complaint's "id", which ComplaintDetailsActivity reads from
                // its intent.
                intent.putExtra("id", complaints.get(position).getString("id"));
                startActivity(intent);
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the details screen shows current data.
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. A full reload takes precedence; refreshTime only redraws rows,
     * so the minute text is recomputed. If both flags are false, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ComplaintEventbus event) {
        if (event.isRefresh()) {
            loadData();
        } else if (event.isRefreshTime()) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        // Captured before the request so the callback can post to the UI thread and update the
        // dots.
        final ComplaintManagementActivity activity = (ComplaintManagementActivity) getActivity();
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("http://203.0.113.44:21085/api/rest/complaint/getComplaintList", "GET", new NetCallback(JSONObject.class) {
            @Override
            public void onResponse(final HttpResultBean httpResultBean) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        complaints.clear();
                        // A null datas leaves the list empty, which hides the dot below.
                        if (httpResultBean.getDatas() != null) {
                            complaints.addAll((List<JSONObject>) httpResultBean.getDatas());
                        }
                        adapter.notifyDataSetChanged();
                        // The order of the "ykts" permissions sets the dot index. If mCode matches
                        // the entry at index 2, a non-empty list calls setDot(2) and an empty one
                        // calls hideDot(2); with no match the dots stay as they are. Login must
                        // have stored a "ykts" entry.
                        List<RolePermission> ykts = SmartApplication.getInstance().getRoleMap().get("ykts");
                        for (int i = 0; i < ykts.size(); i++) {
                            if (ykts.get(i).getCode().equals(mCode)) {
                                if (complaints.isEmpty()) {
                                    activity.hideDot(i);
                                } else {
                                    activity.setDot(i);
                                }
                            }
                        }
                    }
                });
            }
        }, activity) {
            @Override
            public ContentValues getRequestValues() {
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                // status is always sent; pageType only when it is non-empty.
                values.put("status", mCode);
                if (EmptyUtils.isNotEmpty(mPageType)) {
                    values.put("pageType", mPageType);
                }
                return values;
            }
        });
    }
}
