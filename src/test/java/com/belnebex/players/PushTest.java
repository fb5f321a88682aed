/*
 * Feeds a push intent carrying a message and a code to GCMIntentService and reads the single
 * notification it posts. The notification's content intent is the one a tap would start. With a
 * stored user, code 3 opens MainActivity on the Wallet screen and code 2 opens MainActivity. With
 * no stored user, the tap opens LoginActivity.
 */
package com.belnebex.players;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belnebex.players.activity.LoginActivity;
import com.belnebex.players.activity.MainActivity;
import com.belnebex.players.util.AppPrefs;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message becomes a notification whose tap opens the screen its code names.
 */
public class PushTest extends AppTestBase {

    private static Intent pushAndTap(String code) {
        // The action, the message extra and the code extra make up the push as the service
        // receives it.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Your payout is done").putExtra("code", code);
        // handleIntent runs the service's work synchronously on this thread, so the notification
        // exists on the next line.
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted, so each test depends on starting with none.
        assertEquals(1, notifications.size());
        assertEquals("Your payout is done", shadowOf(notifications.get(0)).getContentText().toString());
        // The intent saved inside the PendingIntent is the one a tap would launch.
        return shadowOf(notifications.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void walletCodeOpensMainOnTheWalletScreen() {
        AppPrefs.saveUserDetails(USER);
        Intent tap = pushAndTap("3");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Starting with the tap intent carries code 3 through, so MainActivity opens on Wallet
        // instead of Home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle();
        assertEquals("Wallet", title(main));
        assertEquals("Wallet History", text(main, R.id.tv_wallethistory));
    }

    @Test
    public void otherCodeOpensMainOnHome() {
        AppPrefs.saveUserDetails(USER);
        Intent tap = pushAndTap("2");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void noStoredUserOpensLogin() {
        // No user was saved, so the notification must be built to open LoginActivity.
        Intent tap = pushAndTap("3");
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
    }
}
