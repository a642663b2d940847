/*
 * Launches the app for a look at its first screen without a device. It serves the seeded data on a
 * local port, points the app's server setting there, builds whatever activity the manifest's
 * launch intent names, and prints its visible texts. print() walks the window's view tree depth
 * first. Each shown TextView prints its text, or its hint in brackets when the text is empty.
 */
package com.dravevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevel.stub.StubServer;
import com.dravevel.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part: stub server, "server" setting, the manifest's launcher activity, its texts printed. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose any free port, and getUrl reports the port actually bound.
        StubServer server = new StubServer(0);
        server.start();
        // The setting is written before the activity is built, so the activity's requests go to
        // this server.
        SPUtil.putString("server", server.getUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the intent and loaded by reflection, so whichever
        // activity the manifest names is the one started.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(type, launch).setup().get().getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // Hidden TextViews are skipped; the loop still descends into hidden groups, but their
        // children fail isShown as well.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
