/*
 * Tests the login screen. Signing in opens home and stores the account, and each home entry opens
 * its own screen. An empty field or a wrong password keeps the user on the login screen with a
 * toast.
 */
package com.dravevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravevel.activity.EmployeeDutyActivity;
import com.dravevel.activity.HomeActivity;
import com.dravevel.activity.LoginActivity;
import com.dravevel.activity.mine.ModifyPwdActivity;
import com.dravevel.complaint.ComplaintManagementActivity;
import com.dravevel.scenic.slm.R;
import com.dravevel.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    @Test
    public void signInOpensHomeWhoseEntriesOpenTheirScreens() {
        Activity home = signIn("zhangsan", "123456");
        assertTrue(home instanceof HomeActivity);
        // Sign-in is expected to save the account under the acc key.
        assertEquals("zhangsan", SPUtil.getString("acc"));
        // Each call signs in afresh; entries 0, 1 and 2 open the duty, change-password and
        // complaint screens.
        assertTrue(openFromHome("zhangsan", "123456", 0) instanceof EmployeeDutyActivity);
        assertTrue(openFromHome("zhangsan", "123456", 1) instanceof ModifyPwdActivity);
        assertTrue(openFromHome("zhangsan", "123456", 2) instanceof ComplaintManagementActivity);
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks surface in order: account first, then password, then the server's verdict.
        click(login.findViewById(R.id.loginBtn));
        waitForToast("请输入账号");
        type(login, R.id.loginAccountET, "zhangsan");
        click(login.findViewById(R.id.loginBtn));
        waitForToast("请输入密码");
        type(login, R.id.loginPasswordET, "wrong");
        click(login.findViewById(R.id.loginBtn));
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
    }
}
