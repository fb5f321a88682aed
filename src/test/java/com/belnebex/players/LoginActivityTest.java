/*
 * Checks LoginActivity against AppServer. A known 10-digit mobile stores the user, finishes the
 * login screen and opens MainActivity, whose drawer header shows the user's name and company. A
 * later LoginActivity, with the user already stored, finishes during setup and forwards straight
 * to MainActivity. A missing number and a short one are refused in that order, and an unknown
 * number gets the server's refusal with nothing stored.
 */
package com.belnebex.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.belnebex.players.activity.LoginActivity;
import com.belnebex.players.activity.MainActivity;
import com.belnebex.players.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void signInWithAKnownMobileReachesMainWithTheUsersName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etMobileNo, "9876543210");
        click(login, R.id.btnLogin);

        // The server's reply for 9876543210 stores user id 1, the same user as AppTestBase.USER.
        assertEquals("1", AppPrefs.getUserId());
        assertTrue(login.isFinishing());
        MainActivity main = follow(login, MainActivity.class);
        NavigationView navigationView = (NavigationView) main.findViewById(R.id.nav_view);
        // The name and company sit in header view 0 of the NavigationView, not in the activity's
        // main layout.
        TextView username = (TextView) navigationView.getHeaderView(0).findViewById(R.id.nav_username);
        TextView company = (TextView) navigationView.getHeaderView(0).findViewById(R.id.nav_companyname);
        assertEquals("Ravi Kumar", username.getText().toString());
        assertEquals("Belnebex Pvt Ltd", company.getText().toString());
        assertEquals("Home", title(main));

        // A stored user skips the form.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first sign-in stored a user, so this instance finishes during setup and starts
        // MainActivity without showing the form.
        assertTrue(again.isFinishing());
        follow(again, MainActivity.class);
    }

    @Test
    public void signInChecksTheNumberThenShowsTheServersRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnLogin);
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etMobileNo, "987654321");
        click(login, R.id.btnLogin);
        assertEquals("Please enter 10 digit mobile number", ShadowToast.getTextOfLatestToast());
        // A well-formed number the server does not know; the refusal toast comes from its reply
        // and no user id is saved.
        type(login, R.id.etMobileNo, "9000000000");
        click(login, R.id.btnLogin);
        assertEquals("No account for this mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPrefs.getUserId());
    }
}
