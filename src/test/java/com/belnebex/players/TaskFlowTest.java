/*
 * Drives the Today Task flow under Robolectric. A task button opens TaskAssignActivity, its start
 * button opens the MultipleWorkSelectActivity grid, and a grid item opens TaskWorkActivity, where
 * submit earns. Each test then checks the result through toasts, the nav_earning screen or a
 * dialog. openTaskItem walks the shared path to the work screen, and deliver feeds install
 * broadcasts to InstallBroadcast.
 */
package com.belnebex.players;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.belnebex.players.activity.MainActivity;
import com.belnebex.players.activity.MultipleWorkSelectActivity;
import com.belnebex.players.activity.TaskAssignActivity;
import com.belnebex.players.activity.TaskWorkActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Today Task: from the task buttons through assignment and the work grid to the earning.
 */
public class TaskFlowTest extends AppTestBase {

    /**
     * Each screen on the way is asserted, by title and task message, before the next click, so a
     * wrong task button fails at the assign screen and not later.
     */
    private static TaskWorkActivity openTaskItem(MainActivity main, int taskButton, String task, String text, int position) {
        select(main, R.id.nav_todaytask);
        assertEquals("Today Task", title(main));
        click(main, taskButton);
        TaskAssignActivity assign = follow(main, TaskAssignActivity.class);
        assertEquals("Task " + task, assign.getTitle().toString());
        assertEquals(text, text(assign, R.id.tvTaskMessage));
        click(assign, R.id.btnStart);
        MultipleWorkSelectActivity select = follow(assign, MultipleWorkSelectActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.gvMultiWork);
        // performItemClick needs the item's view, so one is built from the adapter with no
        // recycled view. The position is passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return follow(select, TaskWorkActivity.class);
    }

    @Test
    public void workTaskSubmitIsEarnedAndShownOnIncome() {
        MainActivity main = startMain();
        TaskWorkActivity work = openTaskItem(main, R.id.ibtnA, "1", "Look at each picture and submit it to earn", 1);
        assertEquals("Nandi Hills", text(work, R.id.tvPlaceName));
        click(work, R.id.btnSubmit);
        assertEquals("Rs 5 earned", ShadowToast.getTextOfLatestToast());
        // A second submit for the same item must be refused, so credit is counted once per item
        // and not once per press.
        click(work, R.id.btnSubmit);
        assertEquals("Already earned for this item", ShadowToast.getTextOfLatestToast());

        select(main, R.id.nav_earning);
        // These figures are read after the refused submit, so they reflect only the one accepted
        // credit.
        assertEquals("505", text(main, R.id.tvEarning));
        assertEquals("510", text(main, R.id.tvTotalEarning));
    }

    /**
     * Robolectric registers the manifest's receivers with their actions only (not the package
     * scheme), so the broadcast is handed to the registered InstallBroadcast itself.
     */
    private static void deliver(Intent intent) {
        // Only receivers that are InstallBroadcast instances get the intent. Any other receiver
        // registered for package events is skipped.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof InstallBroadcast) {
                wrapper.broadcastReceiver.onReceive(RuntimeEnvironment.getApplication(), intent);
            }
        }
        idle();
    }

    @Test
    public void installTaskIsCreditedOnceWhenThePackageLands() {
        MainActivity main = startMain();
        TaskWorkActivity work = openTaskItem(main, R.id.ibtnC, "3", "Install the app named on the picture to earn", 0);
        click(work, R.id.btnSubmit);
        // On the install task, submit does not earn at once. It opens a market search for the
        // item's name, with the space URL-encoded as %20.
        Intent store = shadowOf(work).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=Dal%20Lake", store.getDataString());

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.lake"));
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(added, 0);
        // Only the first receiver that the manifest matches for a package: URI is checked.
        assertEquals(InstallBroadcast.class.getName(), targets.get(0).activityInfo.name);
        deliver(added);
        assertEquals("Rs 5 earned", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // Delivering the same install again must add no toast, so the package is credited only
        // once.
        deliver(added);
        assertEquals(toasts, ShadowToast.shownToastCount());

        select(main, R.id.nav_earning);
        assertEquals("505", text(main, R.id.tvEarning));
    }

    @Test
    public void bonusShowsTheServersMessageInADialog() {
        MainActivity main = openScreen(R.id.nav_todaytask, "Today Task");
        click(main, R.id.btnBonusBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bonus of Rs 10 added", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A second press must answer with a refusal, read from the newest dialog's
        // android.R.id.message.
        click(main, R.id.btnBonusBtn);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bonus already taken today", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
