/*
 * Shows one complaint, whose id comes from the "id" extra, and drives its workflow by status.
 * loadDetail fetches the detail, and showDetail fills the views and sets mStatus, which gates what
 * onViewClicked allows. In "dqr" the user picks a type and an assignee, in "dcl" a method, a
 * remark and images, and "dfk" offers two feedback buttons; "ywc" hides the bottom panel. choose
 * fills the chosen slots and commit validates them. handle then POSTs the status with key/value
 * pairs and, on success, posts a refresh event and closes.
 */
package com.dravevel.complaint;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.complaint.entity.ComplaintEventbus;
import com.dravevel.entity.Department;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.DateUtil;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.view.imgselect.ImageSelectionView;
import com.dravevel.view.stateload.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 投诉详情: dqr 选择投诉类型和指派人后确认; dcl 选择处理方式, 填写说明, 添加图片后提交; dfk 记录反馈; ywc 只查看
 */
public class ComplaintDetailsActivity extends BaseFragmentActivity {
    /**
     * Every endpoint of this screen is built by appending a path to this base.
     */
    private static final String BASE_URL = "http://203.0.113.44:21085/api/rest/";
    TextView headerTitleTV;
    RecyclerView mImgRv;
    TextView mTvComplatiType;
    TextView mTvComplatiPerson;
    MultipleStatusView mStateView;
    TextView mTopType;
    TextView mTitle;
    TextView mContent;
    TextView mComplantUser;
    TextView mComplantUserPhone;
    TextView mComplaintcode;
    TextView mComplainttime;
    TextView mCome;
    LinearLayout ll_phone;
    EditText mEtContent;
    LinearLayout ll_et_content;
    LinearLayout ll_zhipersion;
    LinearLayout ll_person_head;
    TextView mTvProcessUser;
    TextView mTvGai;
    LinearLayout ll_type;
    TextView tv_clz_type;
    LinearLayout ll_clz_type;
    ImageView mImgProcessHead;
    TextView mTvProcessPhone;
    ViewAnimator mVaBottomType;
    TextView tv_bei_people;
    RecyclerView mOperatorRv;
    ImageView img_gai_head;
    TextView tv_num_result;
    LinearLayout ll_num_result;
    ImageSelectionView imageSelectionView;
    TextView methodResult;
    ConstraintLayout methodView;

    /**
     * Sent as "id" with both the detail request and every handle request.
     */
    private String mId;
    /**
     * Null until a detail load succeeds, so no selection or commit branch runs before then.
     */
    private String mStatus;
    /** 选中的投诉类型, 指派人, 处理方式 */
    private Department[] chosen = new Department[3];
    /**
     * Base64 image strings shown by mImgRv. The adapter reads this field on each call, so
     * replacing it in showDetail and then notifying is enough.
     */
    private JSONArray photos = new JSONArray();
    /**
     * Operation records with time, handler, method and remark, read the same way by mOperatorRv's
     * adapter.
     */
    private JSONArray records = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complaint_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        headerTitleTV.setText("投诉详情");
        mId = getIntent().getStringExtra("id");
        mImgRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImgRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Each photo cell is a fixed 200 by 200 pixels.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(200, 200));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Decodes on every bind, with no caching. A string that is not valid Base64 throws
                // IllegalArgumentException; bytes that are not an image give a null bitmap and
                // leave the cell blank.
                byte[] bytes = Base64.decode(photos.getString(position), Base64.DEFAULT);
                ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
        mOperatorRv.setLayoutManager(new LinearLayoutManager(this));
        mOperatorRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                textView.setPadding(0, 8, 0, 8);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Builds one line per record: "time" as epoch milliseconds formatted as yyyy-MM-dd
                // HH:mm, then handler and method, a full-width colon, and remark.
                JSONObject record = records.getJSONObject(position);
                ((TextView) holder.itemView).setText(DateUtil.formatDate(new Date(record.getLongValue("time")), "yyyy-MM-dd HH:mm")
                        + "  " + record.getString("handler") + "  " + record.getString("method") + "：" + record.getString("remark"));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        });
        // Called last, so both adapters exist when showDetail calls notifyDataSetChanged.
        loadDetail();
    }

    private void loadDetail() {
        // The loading state stays until the response handler switches it to content or error.
        mStateView.showLoading();
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest(BASE_URL + "complaint/getComplaintDetail", "GET", new NetCallback() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray datas = jsonObject.getJSONArray("datas");
                        // Success needs code 0 and a non-empty "datas". Only the first element is
                        // shown, and anything else shows the error state.
                        if (jsonObject.getIntValue("code") == 0 && EmptyUtils.isNotEmpty(datas)) {
                            showDetail(datas.getJSONObject(0));
                            mStateView.showContent();
                        } else {
                            mStateView.showError();
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                mStateView.showError();
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                values.put("id", mId);
                return values;
            }
        });
    }

    private void showDetail(JSONObject complaint) {
        // Kept for onViewClicked, commit and handle, which all branch on it.
        mStatus = complaint.getString("status");
        mTopType.setText(complaint.getString("statusName"));
        mTitle.setText(complaint.getString("title"));
        mContent.setText(complaint.getString("content"));
        mComplantUser.setText(complaint.getString("complainant"));
        mComplantUserPhone.setText(complaint.getString("phone"));
        mComplaintcode.setText(complaint.getString("code"));
        mComplainttime.setText(DateUtil.formatDate(new Date(complaint.getLongValue("createTime")), "yyyy-MM-dd HH:mm"));
        mCome.setText(complaint.getString("source"));
        tv_bei_people.setText(complaint.getString("beiPeople"));
        String handler = complaint.getString("handlerName");
        // An empty type or handler shows the "请选择" prompt, inviting a choice.
        mTvComplatiType.setText(EmptyUtils.isEmpty(complaint.getString("typeName")) ? "请选择" : complaint.getString("typeName"));
        mTvComplatiPerson.setText(EmptyUtils.isEmpty(handler) ? "请选择" : handler);
        // The handler card shows only when a handler name exists.
        ll_person_head.setVisibility(EmptyUtils.isEmpty(handler) ? View.GONE : View.VISIBLE);
        mTvProcessUser.setText(handler);
        mTvProcessPhone.setText(complaint.getString("handlerPhone"));
        mTvGai.setText(complaint.getString("handlerDept"));
        String method = complaint.getString("methodName");
        methodResult.setText(EmptyUtils.isEmpty(method) ? "请选择" : method);
        // The method row shows in "dcl", where it can be chosen, or whenever a method is already
        // recorded.
        methodView.setVisibility("dcl".equals(mStatus) || EmptyUtils.isNotEmpty(method) ? View.VISIBLE : View.GONE);
        ll_clz_type.setVisibility(EmptyUtils.isEmpty(complaint.getString("feedback")) ? View.GONE : View.VISIBLE);
        tv_clz_type.setText(complaint.getString("feedback"));
        ll_et_content.setVisibility("dcl".equals(mStatus) ? View.VISIBLE : View.GONE);
        imageSelectionView.setVisibility("dcl".equals(mStatus) ? View.VISIBLE : View.GONE);
        // "ywc" hides the bottom panel. Otherwise "dfk" shows child 1 and every other status shows
        // child 0.
        if ("ywc".equals(mStatus)) {
            mVaBottomType.setVisibility(View.GONE);
        } else {
            mVaBottomType.setDisplayedChild("dfk".equals(mStatus) ? 1 : 0);
        }
        // A missing key gives an empty array, so the adapters report 0 items.
        photos = complaint.containsKey("photos") ? complaint.getJSONArray("photos") : new JSONArray();
        mImgRv.getAdapter().notifyDataSetChanged();
        records = complaint.containsKey("records") ? complaint.getJSONArray("records") : new JSONArray();
        mOperatorRv.getAdapter().notifyDataSetChanged();
        tv_num_result.setText(String.valueOf(records.size()));
        // The record count and its container appear only when there is at least one record.
        ll_num_result.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Click dispatcher. The status guards make the choice taps do nothing outside "dqr" or "dcl";
     * the feedback buttons call handle directly, with no commit validation.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headerBackIV:
                finish();
                break;
            case R.id.tv_complaint_type:
                if ("dqr".equals(mStatus)) {
                    choose("complaint/getComplaintType", 0, mTvComplatiType);
                }
                break;
            case R.id.ll_zhipersion:
                if ("dqr".equals(mStatus)) {
                    choose("appcommon/getStaff", 1, mTvComplatiPerson);
                }
                break;
            case R.id.method_view:
                if ("dcl".equals(mStatus)) {
                    choose("complaint/getHandleMethod", 2, methodResult);
                }
                break;
            case R.id.ll_phone:
                dial(mComplantUserPhone.getText().toString());
                break;
            case R.id.tv_phone_head:
                dial(mTvProcessPhone.getText().toString());
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.tv_dfk_no:
                handle("feedback", "0");
                break;
            case R.id.tv_dfk_have:
                handle("feedback", "1");
                break;
        }
    }

    private void dial(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. An empty
        // phone gives "tel:".
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 从服务器取选项列表, 选中一项记入 chosen[index] 并显示在 target
     */
    private void choose(String path, final int index, final TextView target) {
        // The response's datas are read as a list of Department, and the names feed a one-tap
        // dialog.
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest(BASE_URL + path, "GET", new NetCallback(Department.class) {
            @Override
            public void onResponse(HttpResultBean httpResultBean) {
                final List<Department> list = (List<Department>) httpResultBean.getDatas();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] names = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            names[i] = list.get(i).getName();
                        }
                        new AlertDialog.Builder(ComplaintDetailsActivity.this).setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing again overwrites the slot (0 type, 1 assignee, 2
                                // method). Nothing is sent until commit.
                                chosen[index] = list.get(which);
                                target.setText(list.get(which).getName());
                            }
                        }).show();
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                return values;
            }
        });
    }

    private void commit() {
        // "dqr" needs both the type and the assignee. Only the first missing one is reported, type
        // first.
        if ("dqr".equals(mStatus)) {
            if (chosen[0] == null) {
                LogUtils.t(this, "请选择投诉类型");
            } else if (chosen[1] == null) {
                LogUtils.t(this, "请选择指派人");
            } else {
                handle("typeId", chosen[0].getValue(), "handlerId", chosen[1].getValue());
            }
        } else if ("dcl".equals(mStatus)) {
            // "dcl" needs a method and a remark that is not empty after trimming, checked in that
            // order.
            String remark = mEtContent.getText().toString().trim();
            if (chosen[2] == null) {
                LogUtils.t(this, "请选择处理方式");
            } else if (EmptyUtils.isEmpty(remark)) {
                LogUtils.t(this, "请输入处理说明");
            } else {
                StringBuilder images = new StringBuilder();
                try {
                    // Each image is read through the ContentResolver, encoded as Base64 with
                    // NO_WRAP and joined by commas. Two images give first, comma, second; none
                    // gives an empty string. Any read error aborts the whole commit.
                    for (Uri uri : imageSelectionView.getImages()) {
                        byte[] bytes = NetModel.readBytes(getContentResolver().openInputStream(uri));
                        images.append(images.length() > 0 ? "," : "").append(Base64.encodeToString(bytes, Base64.NO_WRAP));
                    }
                } catch (Exception e) {
                    LogUtils.t(this, "图片读取失败");
                    return;
                }
                handle("methodId", chosen[2].getValue(), "remark", remark, "photos", images.toString());
            }
        }
    }

    /**
     * 提交处理: 参数为 键, 值, 键, 值...; 成功后通知列表刷新并关闭
     */
    private void handle(final String... params) {
        // params must come in key/value pairs. For example, handle("feedback", "1") adds
        // feedback=1 after vcode, id and status.
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest(BASE_URL + "complaint/handleComplaint", "POST", new NetCallback() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.getIntValue("code") == 0) {
                            // The refresh event makes every registered ComplaintTobeFragment
                            // reload its list before this screen closes.
                            EventBus.getDefault().post(new ComplaintEventbus(true));
                            finish();
                        } else {
                            LogUtils.t(ComplaintDetailsActivity.this, jsonObject.getString("message"));
                        }
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                values.put("vcode", SmartApplication.getInstance().getUser_2().getVcode());
                values.put("id", mId);
                values.put("status", mStatus);
                // An odd count throws ArrayIndexOutOfBoundsException at i + 1. A pair whose key is
                // vcode, id or status replaces the value put above, since ContentValues.put
                // overwrites.
                for (int i = 0; i < params.length; i += 2) {
                    values.put(params[i], params[i + 1]);
                }
                return values;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to imageSelectionView, whose getImages commit later reads.
        imageSelectionView.onActivityResult(requestCode, resultCode, data);
    }
}
