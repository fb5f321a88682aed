/*
 * Checks behaviour shared by the MainActivity screens. With AppServer stopped, a load hides its
 * progress dialog, shows no toast and leaves its fields blank. A form sent with no active network
 * shows a message and keeps its input, and loading works again once the network is restored.
 * Interstitial loads, counted as log entries under the "Ads" tag, happen once every three drawer
 * selections while AppUtils.serverFlag is true, and never when it is false.
 */
package com.belnebex.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnebex.players.activity.MainActivity;
import com.belnebex.players.server.AppServer;
import com.belnebex.players.util.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared rules the screens rest on: a failed call, a lost connection and the interstitial
 * count.
 */
public class AppUtilsRulesTest extends AppTestBase {

    private static int interstitials() {
        // Every log entry under the Ads tag counts as one interstitial load.
        return ShadowLog.getLogsForTag("Ads").size();
    }

    @Test
    public void loadWithTheServerDownEndsQuietly() throws Exception {
        MainActivity main = startMain();
        // Stopping after startMain lets the first load succeed, so only the Income load meets a
        // stopped server.
        server.stop();
        select(main, R.id.nav_earning);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", text(main, R.id.tvTotalEarning));
        // Restarted so that stopServer in the base class has a running server to stop.
        server = AppServer.start(8080);
    }

    @Test
    public void formWithoutConnectionShowsTheMessageAndPostsNothing() throws Exception {
        MainActivity main = startMain();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later in the test.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        select(main, R.id.nav_wallet);
        type(main, R.id.etMobileNo, "9876543210");
        type(main, R.id.etAmount, "50");
        click(main, R.id.btnPaytmRequest);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The amount still reads 50, so the form was not cleared as it is after a request the
        // server accepts.
        assertEquals("50", text(main, R.id.etAmount));

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        select(main, R.id.nav_earning);
        // With the network back, the Income load reaches the server, and tvPending shows the
        // loaded "0" rather than staying blank.
        assertEquals("0", text(main, R.id.tvPending));
    }

    @Test
    public void interstitialLoadsOnEveryCountthScreenOnlyWithTheFlag() {
        MainActivity main = openScreen(R.id.nav_earning, "Income");
        // Records the loop iterations of the first two loads; a third load in six selections would
        // overflow it with ArrayIndexOutOfBoundsException.
        int[] loadedAt = new int[2];
        int loads = 0;
        for (int i = 1; i <= 6; i++) {
            int before = interstitials();
            select(main, R.id.nav_contactus);
            if (interstitials() > before) {
                loadedAt[loads++] = i;
            }
        }
        assertEquals(2, loads);
        // Loads must come exactly three selections apart, for example at 2 and 5 or at 3 and 6;
        // where the first falls depends on the count already reached while opening Income.
        assertEquals(3, loadedAt[1] - loadedAt[0]);

        // With the flag cleared no load may happen, wherever the count stands; it stays false for
        // the rest of this test.
        AppUtils.serverFlag = false;
        int before = interstitials();
        for (int i = 0; i < 3; i++) {
            select(main, R.id.nav_contactus);
        }
        assertEquals(before, interstitials());
    }
}
