/*
 * Shared base for the app's Robolectric tests. It starts AppServer on port 8080 before each test
 * and stops it afterwards, and it makes AsyncTask background work run inline on the calling
 * thread. The helpers drive the UI as a user would: storing a user to sign in, opening
 * MainActivity, tapping drawer items, typing and clicking. Each action that can post results ends
 * with idle(), so queued main-looper work has run before the test reads the screen. follow() turns
 * the last start request into a live activity of the expected class.
 */
package com.belnebex.players;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belnebex.players.activity.MainActivity;
import com.belnebex.players.server.AppServer;
import com.belnebex.players.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs each test against a fresh server stand-in on the base_url port. Background work runs in
 * place, and its results reach the screens when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * startMain stores this as the signed-in user; user id 1, the name, the company and refer code
     * RAVI100 are the values other tests expect to see on screen.
     */
    protected static final String USER =
            "{\"user_id\":\"1\",\"user_name\":\"Ravi Kumar\",\"company_name\":\"Belnebex Pvt Ltd\",\"refer_code\":\"RAVI100\"}";
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(8080);
        // Runnable::run makes doInBackground run synchronously on the caller, while onPostExecute
        // still arrives through the main looper, which is why the helpers call idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs everything queued on the main looper so far; without it, posted results and pending
     * fragment transactions would not yet show on screen.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saving USER first makes MainActivity start as signed in, and idle then lets its first loads
     * deliver before the caller looks.
     */
    protected static MainActivity startMain() {
        AppPrefs.saveUserDetails(USER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps a drawer item. */
    protected static void select(MainActivity activity, int itemId) {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's action as a tap would, reaching the activity's
        // item-selected handling; the flags argument 0 asks for nothing extra.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Signs in, taps a drawer item and checks the screen's title. */
    protected static MainActivity openScreen(int itemId, String title) {
        MainActivity activity = startMain();
        select(activity, itemId);
        org.junit.Assert.assertEquals(title, title(activity));
        return activity;
    }

    /** Starts the activity that the screen asked for, checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes and removes the next queued start request; if nothing was started, the
        // getComponent call below fails with NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the captured intent gives the new activity the same extras the app sent.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    protected static String title(AppCompatActivity activity) {
        // String.valueOf turns a null title into "null" instead of throwing, so a missing title
        // fails the comparison cleanly.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * Finds the view in the activity's current layout; idle after the click lets any request that
     * the click starts deliver its result.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}
