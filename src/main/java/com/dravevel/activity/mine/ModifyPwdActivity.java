/*
 * Lets a signed-in user change their password. Each of the three password fields has a clear icon,
 * shown only while the field holds non-blank text, and an eye icon that switches the field between
 * masked and plain display. ModifyPwdActivity_ViewBinding assigns the views and routes clicks to
 * onViewClicked, and initView registers the text watchers. Pressing submit runs validatePwd, which
 * checks the fields in a fixed order and stops at the first failure. submitPwd then sends the old
 * and new password on an IO thread, handles the reply on the main thread, and on a success code
 * ends the session and opens the login screen.
 */
package com.dravevel.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.activity.LoginActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.http.Api;
import com.dravevel.http.BaseResponse;
import com.dravevel.net_module.ShowDialog;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.SPUtil;
import com.dravevel.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyPwdActivity extends BaseFragmentActivity {

    /**
     * View references filled in by ModifyPwdActivity_ViewBinding and set back to null by its
     * unbind, so none of them may be used after unbinding.
     */
    TextView headerTitleTV;
    EditText modifyPwdEtPwd;
    ImageView modifyPwdIvPwdClose;
    ImageView modifyPwdIvPwdVisible;
    EditText modifyPwdEtNewPwd;
    ImageView modifyPwdIvPwdNewClose;
    ImageView modifyPwdIvPwdNewVisible;
    EditText modifyPwdEtRenewPwd;
    ImageView modifyPwdIvRenewPwdClose;
    ImageView modifyPwdIvRenewPwdVisible;
    Button modifyPwdBtnSubmit;
    /**
     * Progress dialog for the pending change request; a new one is built on each submit and is
     * dismissed by both the success and the error handler.
     */
    private AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, and headerTitleTV is assigned only by
        // ModifyPwdActivity_ViewBinding, so that binding must already have run when the title is
        // set below.
        setContentView(R.layout.activity_modify_pwd);
        super.onCreate(savedInstanceState);
        headerTitleTV.setText("修改密码");

    }

    public void back() {
        onBackPressed();
    }

    /**
     * Adds one watcher per password field. Each watcher shows that field's clear icon when the
     * trimmed text is non-empty and hides it otherwise, so a field holding only spaces keeps its
     * icon hidden. Every call adds another set of watchers, so this should run once per view.
     */
    public void inputWatcher() {
        modifyPwdEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read back from the field rather than from s, and trimming makes "
                // " count as empty.
                if (EmptyUtils.isNotEmpty(modifyPwdEtPwd.getText().toString().trim())) {
                    modifyPwdIvPwdClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvPwdClose.setVisibility(View.GONE);
                }
                if (EmptyUtils.isNotEmpty(modifyPwdEtPwd.getText().toString().trim())) {
                    modifyPwdIvPwdClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvPwdClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        modifyPwdEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EmptyUtils.isNotEmpty(modifyPwdEtNewPwd.getText().toString().trim())) {
                    modifyPwdIvPwdNewClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvPwdNewClose.setVisibility(View.GONE);
                }
                if (EmptyUtils.isNotEmpty(modifyPwdEtNewPwd.getText().toString().trim())) {
                    modifyPwdIvPwdNewClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvPwdNewClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        modifyPwdEtRenewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EmptyUtils.isNotEmpty(modifyPwdEtRenewPwd.getText().toString().trim())) {
                    modifyPwdIvRenewPwdClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvRenewPwdClose.setVisibility(View.GONE);
                }
                if (EmptyUtils.isNotEmpty(modifyPwdEtRenewPwd.getText().toString().trim())) {
                    modifyPwdIvRenewPwdClose.setVisibility(View.VISIBLE);
                } else {
                    modifyPwdIvRenewPwdClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Override of the base activity's initView; here it only registers the text watchers, so from
     * then on the clear icons follow the text.
     */
    @Override
    public void initView() {
        inputWatcher();
    }

    /**
     * Single click handler for every bound icon and button: the binding passes the tapped view and
     * its id picks the action. Ids not listed here are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_pwd_iv_pwd_close:
                // Clearing the text fires the field's watcher, which then hides this clear icon
                // again.
                modifyPwdEtPwd.setText("");
                break;
            case R.id.modify_pwd_iv_pwd_visible:
                // The cursor position is read before the input type and transformation change and
                // restored afterwards, so the caret stays where it was.
                int   pos      = modifyPwdEtPwd.getSelectionStart();
                // Only 0x91 counts as shown. Any other input type, including the one the layout
                // starts with, is treated as hidden, so the first tap reveals the text.
                if (modifyPwdEtPwd.getInputType() == 0x91) {//显示密码
                    // Switching to 0x81 with PasswordTransformationMethod masks the text again and
                    // sets the invisible eye icon, so the next tap takes the else branch.
                    modifyPwdEtPwd.setInputType(0x81);
                    modifyPwdIvPwdVisible.setImageResource(R.mipmap.login_icon_invisible);
                    //隐藏密码
                    modifyPwdEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //显示密码
                    modifyPwdEtPwd.setInputType(0x91);
                    modifyPwdEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    modifyPwdIvPwdVisible.setImageResource(R.mipmap.login_icon_visible);
                }
                modifyPwdEtPwd.setSelection(pos);
                break;
            case R.id.modify_pwd_iv_pwd_new_close:
                modifyPwdEtNewPwd.setText("");
                break;
            // Same toggle as for the old password, applied to the new-password field and its own
            // eye icon.
            case R.id.modify_pwd_iv_pwd_new_visible:
                int  pos1     = modifyPwdEtNewPwd.getSelectionStart();
                if (modifyPwdEtNewPwd.getInputType() == 0x91) {//显示密码
                    modifyPwdEtNewPwd.setInputType(0x81);
                    modifyPwdIvPwdNewVisible.setImageResource(R.mipmap.login_icon_invisible);
                    //隐藏密码
                    modifyPwdEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //显示密码
                    modifyPwdEtNewPwd.setInputType(0x91);
                    modifyPwdEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    modifyPwdIvPwdNewVisible.setImageResource(R.mipmap.login_icon_visible);

                }
                modifyPwdEtNewPwd.setSelection(pos1);
                break;
            case R.id.modify_pwd_iv_renew_pwd_close:
                modifyPwdEtRenewPwd.setText("");
                break;
            // Same toggle again, for the repeat field.
            case R.id.modify_pwd_iv_renew_pwd_visible:
                int  pos2     = modifyPwdEtRenewPwd.getSelectionStart();
                if (modifyPwdEtRenewPwd.getInputType() == 0x91) {//显示密码
                    modifyPwdEtRenewPwd.setInputType(0x81);
                    modifyPwdIvRenewPwdVisible.setImageResource(R.mipmap.login_icon_invisible);
                    //隐藏密码
                    modifyPwdEtRenewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //显示密码
                    modifyPwdEtRenewPwd.setInputType(0x91);
                    modifyPwdEtRenewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    modifyPwdIvRenewPwdVisible.setImageResource(R.mipmap.login_icon_visible);

                }
                modifyPwdEtRenewPwd.setSelection(pos2);
                break;
            // Submit only validates here; the request is sent by validatePwd once every check
            // passes.
            case R.id.modify_pwd_btn_submit:
                validatePwd();
                break;

        }
    }

    /**
     * Checks run in this order, and the first failure shows its toast and returns without sending
     * anything: old password present, new password present, new password at least 6 characters,
     * repeat present, repeat equal to new. All checks use trimmed text, so " 12345 " has length 5
     * and is rejected, while "123456 " passes as "123456".
     */
    public void validatePwd() {
        ToastUtils.init(true);
        ComUtils.hideWindow(ModifyPwdActivity.this);
        if (!EmptyUtils.isNotEmpty(modifyPwdEtPwd.getText().toString().trim())) {
            ToastUtils.showLongToast("请输入原密码");
            return;
        }
        if (!EmptyUtils.isNotEmpty(modifyPwdEtNewPwd.getText().toString().trim())) {
            ToastUtils.showLongToast("请输入新密码");
            return;
        }
        if (modifyPwdEtNewPwd.getText().toString().trim().length() < 6) {
            ToastUtils.showLongToast("请输入6位及以上的密码");
            return;
        }
        if (!EmptyUtils.isNotEmpty(modifyPwdEtRenewPwd.getText().toString().trim())) {
            ToastUtils.showLongToast("请再次输入新密码");
            return;
        }
        // The match is checked on trimmed values, the same values submitPwd sends, so trailing
        // spaces typed into only one field do not cause a mismatch.
        if (!modifyPwdEtNewPwd.getText().toString().trim().equals(modifyPwdEtRenewPwd.getText().toString().trim())) {
            ToastUtils.showLongToast("两次输入密码不一致，请重新输入");
            return;
        }
        submitPwd();
    }

    /**
     * The dialog is shown before subscribing and must be dismissed in both consumers. In order,
     * the request carries the current user's getVcode and getPersonId values, the account string
     * stored under the key "acc", and the trimmed old and new passwords.
     */
    public void submitPwd() {
        alertDialog = ShowDialog.getDialog(ModifyPwdActivity.this, "密码修改中...").create();
        alertDialog.show();
        Api.getInstance(2)
                .changePwd(SmartApplication.getInstance().getUser_2().getVcode(),
                        SmartApplication.getInstance().getUser_2().getPersonId(),
                        SPUtil.getString("acc"), modifyPwdEtPwd.getText().toString().trim(),
                        modifyPwdEtNewPwd.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the chain is subscribed, before any reply, so the subscription
                        // reaches addDisposable even if no reply ever comes.
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    // observeOn above delivers this on the main thread, so touching the dialog,
                    // showing toasts and starting activities are allowed here.
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        alertDialog.dismiss();
                        // Only code 0 counts as success; any other code shows the server's message
                        // as a short toast.
                        if (response != null && response.getCode() == 0) {
                            ToastUtils.showLongToast("密码修改完成");
                            // On success the application's exit is called and this screen is
                            // finished before LoginActivity is started, so the user signs in again
                            // with the new password.
                            SmartApplication.getInstance().exit();
                            finish();
                            Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request chain arrive here instead of the success
                        // consumer; the dialog is dismissed here too so it does not stay on
                        // screen.
                        ToastUtils.showLongToast("密码修改失败，请稍后重试");
                        alertDialog.dismiss();
                    }
                });
    }
}
