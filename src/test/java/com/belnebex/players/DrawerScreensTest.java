/*
 * Opens each drawer screen of MainActivity through the base helpers and checks its action-bar
 * title and what it shows from AppServer. Some tests go on to a screen's actions: pull-to-refresh,
 * copy to the clipboard, the WhatsApp and share buttons, opening an image and logging out. Lists
 * and grids are read by asking their adapters for fresh row views rather than from laid-out
 * children. Two tests rebuild a fragment's view or whole activities to check that screens survive
 * recreation.
 */
package com.belnebex.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnebex.players.activity.LoginActivity;
import com.belnebex.players.activity.MainActivity;
import com.belnebex.players.activity.ShowImageActivity;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each drawer screen, opened as a user taps it, with its title and what it loads.
 */
public class DrawerScreensTest extends AppTestBase {

    private static String row(ListView list, int position, int id) {
        // Asks the adapter for a new row at that position, whichever rows the ListView happens to
        // have laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Swipes the layout as a user does: the indicator shows, then the listener runs. */
    private static SwipeRefreshLayout swipe(MainActivity main, int id) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(id);
        // The indicator is turned on first so the test can see the listener turn it off.
        swipe.setRefreshing(true);
        // The listener is read by reflection because SwipeRefreshLayout has no getter for it;
        // calling onRefresh directly stands for the completed drag.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
        return swipe;
    }

    @Test
    public void notificationListsTheServersNotifications() {
        MainActivity main = openScreen(R.id.nav_notification, "Notification");
        ListView list = (ListView) main.findViewById(R.id.lvNotification);
        // The three rows and the first row's text come from AppServer's notification list.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Today's tasks are live", row(list, 0, R.id.tvNotification));

        // Without a network no load runs, and the indicator stops.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The refresh listener must call setRefreshing(false) even when it skips the load for lack
        // of a network.
        assertTrue(!swipe(main, R.id.swipe_refresh_layout).isRefreshing());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomeShowsAllSevenFiguresAndRefreshes() {
        MainActivity main = openScreen(R.id.nav_earning, "Income");
        // The total is earning plus referral plus bonus: 500 + 5 + 0 = 505.
        assertEquals("505", text(main, R.id.tvTotalEarning));
        assertEquals("500", text(main, R.id.tvEarning));
        assertEquals("5", text(main, R.id.tvReferral));
        assertEquals("505", text(main, R.id.tvPaytm));
        assertEquals("0", text(main, R.id.tvWithdrawn));
        assertEquals("0", text(main, R.id.tvPending));
        assertEquals("0", text(main, R.id.tvBonus));
        assertTrue(AppUtils.serverFlag);
        // The count of 3 stored here matches the three-selection spacing of interstitial loads
        // checked in AppUtilsRulesTest.
        assertEquals(3, AppPrefs.getCount());

        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.USER_ID, "1");
        // Posts directly to the server through AppUtils, outside any screen, so only the refresh
        // can bring the new bonus onto the screen.
        AppUtils.postRequest("Android/AddBonus", params);
        SwipeRefreshLayout swipe = swipe(main, R.id.main_swipe);
        assertEquals("10", text(main, R.id.tvBonus));
        // After the refresh the bonus of 10 joins the total: 500 + 5 + 10 = 515.
        assertEquals("515", text(main, R.id.tvTotalEarning));
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void walletShowsTheRequestForm() {
        MainActivity main = openScreen(R.id.nav_wallet, "Wallet");
        assertNotNull(main.findViewById(R.id.btnPaytmRequest));
        assertEquals("Wallet History", text(main, R.id.tv_wallethistory));
    }

    @Test
    public void yourGroupShowsBothLevels() {
        MainActivity main = openScreen(R.id.nav_network, "Your Group");
        GridView grid = (GridView) main.findViewById(R.id.gvGroup);
        assertEquals(2, grid.getAdapter().getCount());
        // Cell 1, the second of the two, is the second level.
        TextView name = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tvName);
        TextView count = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tvCount);
        assertEquals("Level 2", name.getText().toString());
        assertEquals("1", count.getText().toString());

        // A new view for the same fragment, as on a return from the back stack, shows the groups.
        Fragment group = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the instance; commitNow applies each step at once, so the lookup below finds the new
        // grid.
        main.getSupportFragmentManager().beginTransaction().detach(group).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(group).commitNow();
        grid = (GridView) main.findViewById(R.id.gvGroup);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void rechargeShowsOneImagePerOperator() {
        MainActivity main = openScreen(R.id.nav_recharge, "Recharge");
        LinearLayout operators = (LinearLayout) main.findViewById(R.id.linear);
        // Six operator images; child 2 is drawn from the jio mipmap, the operator FormsTest taps
        // to send a Jio recharge.
        assertEquals(6, operators.getChildCount());
        assertEquals(R.mipmap.jio, shadowOf(((ImageView) operators.getChildAt(2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void earningTransferLoadsTheApps() {
        MainActivity main = openScreen(R.id.nav_transfer, "Earning Transfer");
        Spinner spinner = (Spinner) main.findViewById(R.id.spinner_app);
        // Four items: a prompt at position 0 followed by the apps from the server.
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Select Application", spinner.getAdapter().getItem(0));
        assertEquals("PhonePe", spinner.getAdapter().getItem(1));
    }

    @Test
    public void howToUseShowsTheTextAndCuesTheVideo() {
        MainActivity main = openScreen(R.id.nav_howtouse, "How To Use");
        assertTrue(text(main, R.id.tv_howtousetext).startsWith("Tasks: open a task"));
        FrameLayout player = (FrameLayout) main.findViewById(R.id.youtube_layout);
        // The screen stores the video id in AppUtils, and the player layout's first child is a
        // TextView naming the cued video.
        assertEquals("howToUse001", AppUtils.videoId);
        assertEquals("Playing video howToUse001", ((TextView) player.getChildAt(0)).getText().toString());
    }

    @Test
    public void whatsAppShowsTheNumberAndCopiesIt() {
        MainActivity main = openScreen(R.id.nav_whatsapp, "WhatsApp");
        assertEquals("9988776655", text(main, R.id.tvWhatsAppNo));
        click(main, R.id.ibtnCopy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9988776655", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // No WhatsApp on this device: the chat button tells so.
        shadowOf(main.getApplication()).checkActivities(true);
        click(main, R.id.ibtnWhatsApp);
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsShowsItsText() {
        MainActivity main = openScreen(R.id.nav_contactus, "Contact Us");
        // The Contact Us text has no id here, so it is reached as the second child of the screen's
        // root view inside main_container.
        ViewGroup screen = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_container)).getChildAt(0);
        assertTrue(((TextView) screen.getChildAt(1)).getText().toString().startsWith("For help with tasks"));
    }

    @Test
    public void shareStartsAChooserWithTheReferCode() {
        MainActivity main = startMain();
        select(main, R.id.nav_share);
        // Share opens no screen of its own; it starts a chooser whose wrapped send intent carries
        // the refer code of the stored user.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Refer Code :-RAVI100"));
    }

    @Test
    public void homeGridTapOpensThatImage() {
        MainActivity main = startMain();
        GridView grid = (GridView) main.findViewById(R.id.gvhome);
        // Clicking the ll_imageadapter view in the cell at position 2 opens ShowImageActivity at
        // that same index.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.ll_imageadapter).performClick();
        ShowImageActivity show = follow(main, ShowImageActivity.class);
        ViewPager pager = (ViewPager) show.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // instantiateItem builds or returns the page fragment, so its image can be checked without
        // swiping.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        ImageView image = (ImageView) page.getView().findViewById(R.id.yy);
        assertEquals(R.mipmap.img_fort, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recreatedScreensKeepOneHomeAndTheTappedImage() {
        AppPrefs.saveUserDetails(USER);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // recreate destroys and rebuilds the activity with its saved state; the container must
        // still hold a single child, so the home screen is not added a second time.
        main.recreate();
        idle();
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.main_container)).getChildCount());

        // The position extra is what the home grid passes; 2 selects the img_fort page.
        Intent tapped = new Intent().putExtra("position", 2);
        ActivityController<ShowImageActivity> show = Robolectric.buildActivity(ShowImageActivity.class, tapped).setup();
        show.recreate();
        idle();
        ViewPager pager = (ViewPager) show.get().findViewById(R.id.pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        ImageView image = (ImageView) page.getView().findViewById(R.id.yy);
        assertEquals(R.mipmap.img_fort, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void logoutYesClearsTheUserAndOpensLogin() {
        MainActivity main = startMain();
        select(main, R.id.nav_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Presses Yes; idle lets the user be cleared and the Login start take effect before the
        // checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", AppPrefs.getUserId());
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
    }
}
