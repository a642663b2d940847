/*
 * Before each test, a StubServer is started and its URL saved as the "server" setting, so
 * NetModel.serverUrl sends every app request to it. Helpers drive screens as a user would: typing,
 * clicking, signing in through LoginActivity and following each activity that gets started.
 * waitFor idles the main looper, so callbacks posted from worker threads run.
 */
package com.dravevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevel.activity.LoginActivity;
import com.dravevel.scenic.slm.R;
import com.dravevel.stub.StubServer;
import com.dravevel.util.SPUtil;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Each test gets a fresh stub server with the seed data, and reaches its screen as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        // This must be saved before any request, because serverUrl reads the setting on every call
        // and rewrites the scheme, host and port of each app address.
        SPUtil.putString("server", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; background requests answer meanwhile. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. Each pass idles the main looper, checks the condition, then parks
        // for 20 ms so the worker threads answering requests can post their results.
        long end = System.currentTimeMillis() + 10000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(20000000);
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        // Idling after the click runs whatever the click posted, so toasts from checks made at
        // once are visible at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity that `from` started, created and resumed. */
    protected static <T extends Activity> T next(Activity from) {
        return AppTestBase.<T>nextController(from).get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> nextController(Activity from) {
        // Takes the next recorded start intent off the shadow, so each started activity is
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup creates, starts, resumes and shows the activity with the original intent, so
            // its extras reach the new screen.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Activity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginAccountET, account);
        type(login, R.id.loginPasswordET, password);
        click(login.findViewById(R.id.loginBtn));
        // LoginActivity finishing is the sign of a successful sign-in; by then the next screen's
        // intent has been recorded.
        waitFor(login::isFinishing);
        return next(login);
    }

    protected static <T extends Activity> T openFromHome(String account, String password, int index) {
        return openEntry(signIn(account, password), index);
    }

    protected static <T extends Activity> T openEntry(Activity home, int index) {
        // The home list is taken as the first child of the content frame, so this depends on the
        // home layout's root being a ListView.
        ListView homeList = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // The position and the id are both index, and the view passed is null.
        homeList.performItemClick(null, index, index);
        return next(home);
    }
}
