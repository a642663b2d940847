/*
 * Two activity helpers: one starts another screen with extras, and one hides the soft keyboard.
 */
package com.dravevel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ComUtils {

    /**
     * 跳转到 target 所属的界面
     */
    public static void hrefActivity(Activity activity, Activity target, Bundle bundle) {
        // Only target's class is read, so target works as a type token; the new Intent starts that
        // class and carries the bundle's extras.
        Intent intent = new Intent(activity, target.getClass());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideWindow(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view nothing happens, because hiding needs that view's window token.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
