/*
 * Tests the change-password screen, which is opened as the second home entry after a fresh sign-in
 * before each test. It covers the clear and eye icons of the three fields, the order of the input
 * checks, and what a successful, refused or failed change does. After a success, both the screen
 * and home finish and login is started. From then on the old password is refused and the new one
 * signs in.
 */
package com.dravevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravevel.activity.HomeActivity;
import com.dravevel.activity.LoginActivity;
import com.dravevel.activity.mine.ModifyPwdActivity;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModifyPwdTest extends AppTestBase {
    private Activity home;
    private ModifyPwdActivity modify;

    @Before
    public void open() {
        // Home is kept so the success test can check that it finishes too.
        modify = openEntry(home = signIn("zhangsan", "123456"), 1);
    }

    /**
     * All three fields are typed before each submit, so every case overwrites what the previous
     * one left.
     */
    private void submit(String oldPwd, String newPwd, String again) {
        type(modify, R.id.modify_pwd_et_pwd, oldPwd);
        type(modify, R.id.modify_pwd_et_new_pwd, newPwd);
        type(modify, R.id.modify_pwd_et_renew_pwd, again);
        click(modify.findViewById(R.id.modify_pwd_btn_submit));
    }

    @Test
    public void clearIconsClearAndEyeIconsToggle() {
        // Each row gives a field, its clear icon and its eye icon.
        int[][] rows = {
                {R.id.modify_pwd_et_pwd, R.id.modify_pwd_iv_pwd_close, R.id.modify_pwd_iv_pwd_visible},
                {R.id.modify_pwd_et_new_pwd, R.id.modify_pwd_iv_pwd_new_close, R.id.modify_pwd_iv_pwd_new_visible},
                {R.id.modify_pwd_et_renew_pwd, R.id.modify_pwd_iv_renew_pwd_close, R.id.modify_pwd_iv_renew_pwd_visible}};
        for (int[] row : rows) {
            EditText field = modify.findViewById(row[0]);
            View close = modify.findViewById(row[1]);
            ImageView eye = modify.findViewById(row[2]);
            // Whitespace alone counts as empty, so the clear icon stays GONE.
            field.setText("   ");
            assertEquals(View.GONE, close.getVisibility());
            field.setText("abc");
            assertEquals(View.VISIBLE, close.getVisibility());
            // The eye toggles the field between two input types. The first click pairs with the
            // visible icon and the second returns to the invisible one.
            click(eye);
            assertEquals(0x91, field.getInputType());
            assertEquals(R.mipmap.login_icon_visible, shadowOf(eye.getDrawable()).getCreatedFromResId());
            click(eye);
            assertEquals(0x81, field.getInputType());
            assertEquals(R.mipmap.login_icon_invisible, shadowOf(eye.getDrawable()).getCreatedFromResId());
            // Clearing empties the field and hides the clear icon again.
            click(close);
            assertEquals("", field.getText().toString());
            assertEquals(View.GONE, close.getVisibility());
        }
    }

    @Test
    public void submitChecksInOrder() {
        // Each case expects exactly one toast, and the first failing check wins: old password, new
        // password, its length, the repeat, then the match. The third new password is nine
        // characters with its spaces but five once trimmed, and it is refused for length, so
        // trimming comes before the length check.
        String[][] cases = {
                {"", "", "", "请输入原密码"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "  abc12  ", "", "请输入6位及以上的密码"},
                {"123456", "abcdef", "", "请再次输入新密码"},
                {"123456", "abcdef", "abcdeg", "两次输入密码不一致，请重新输入"}};
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The screen stays open after every refused case.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void changeExitsToLoginWhereOnlyTheNewPasswordSignsIn() {
        submit("123456", "abcdef", "abcdef");
        // The toast is awaited because the change goes through the server first.
        waitForToast("密码修改完成");
        assertTrue(modify.isFinishing());
        // Home finishes along with the form, so the signed-in home is not left behind login.
        assertTrue(home.isFinishing());
        Intent started = shadowOf(modify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // Login is built from the started intent. The old password is refused there, which proves
        // the server kept the change, and signIn with the new one reaches home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        type(login, R.id.loginAccountET, "zhangsan");
        type(login, R.id.loginPasswordET, "123456");
        click(login.findViewById(R.id.loginBtn));
        waitForToast("账号或密码错误");
        assertTrue(signIn("zhangsan", "abcdef") instanceof HomeActivity);
    }

    @Test
    public void refusalShowsServerMessageAndNoServerShowsFailure() {
        submit("wrong1", "abcdef", "abcdef");
        // A refusal shows the server's own message and leaves the screen open.
        waitForToast("原密码错误");
        assertFalse(modify.isFinishing());
        // Pointing the server setting at a local port where the request cannot succeed shows the
        // generic failure toast instead of a server message.
        SPUtil.putString("server", "http://127.0.0.1:1");
        submit("123456", "abcdef", "abcdef");
        waitForToast("密码修改失败，请稍后重试");
        click(modify.findViewById(R.id.headerBackIV));
        assertTrue(modify.isFinishing());
    }
}
