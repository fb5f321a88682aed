/*
 * Checks under Robolectric that the app's launcher intent resolves to LoginActivity, and that
 * LoginActivity, started with that same intent, shows the title Login and the etMobileNo and
 * btnLogin views.
 */
package com.belnebex.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belnebex.players.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void launcherIntentOpensTheLoginFormWhenNoUserIsStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof Powerfullbattleship);
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity. It gives null
        // when none is declared, and the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start, resume and visible, so the layout is inflated before the
        // views are looked up.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        assertEquals("Login", activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.etMobileNo));
        assertNotNull(activity.findViewById(R.id.btnLogin));
    }
}
