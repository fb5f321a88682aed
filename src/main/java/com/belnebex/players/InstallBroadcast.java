/*
 * Takes a package name from a broadcast's data URI. If an install task is pending, it records an
 * earning for that package and task and clears the pending state.
 */
package com.belnebex.players;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belnebex.players.activity.TaskWorkActivity;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

public class InstallBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String str = data.getEncodedSchemeSpecificPart();
        if (AppUtils.isInstallPending) {
            // The flag is cleared before recording, so a repeated broadcast does not record the
            // same task twice.
            AppUtils.isInstallPending = false;
            AppPrefs.setTaskStartTime(0L);
            TaskWorkActivity.recordEarning("1", "", str,AppUtils.pendingTaskId);
            AppUtils.pendingTaskId = "";
        }
    }

}
