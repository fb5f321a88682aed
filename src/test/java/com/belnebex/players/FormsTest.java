/*
 * Drives the three money forms on MainActivity's Wallet, Recharge and Earning Transfer screens.
 * send fills the number and amount, submits, expects the server's confirmation toast and expects
 * both fields to be cleared. The test then opens that screen's history through follow and checks
 * it lists exactly the one request. The checking tests submit repeatedly, correcting one field
 * each time, so each toast shows which check runs next: operator or app, empty number, a number
 * that is not 10 digits, empty amount, then balance for Recharge. Stopping the server last brings
 * the failure toast.
 */
package com.belnebex.players;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnebex.players.activity.EarningTransferhistory;
import com.belnebex.players.activity.MainActivity;
import com.belnebex.players.activity.RechargeHistoryActivity;
import com.belnebex.players.activity.WebPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The money forms: each request is sent and then listed in its history; the checks run in order.
 */
public class FormsTest extends AppTestBase {

    private static void assertRow(ListView list, String title, String amount) {
        // Each history here must hold exactly one row; the amount follows the rupee sign and a
        // space, so 50 reads "₹ 50".
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(title, ((TextView) row.findViewById(R.id.appname)).getText().toString());
        assertEquals("\u20B9 " + amount, ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
    }

    /** Submits the form, expecting the message; the fields stay unless the server took it. */
    private static void submit(MainActivity main, int buttonId, String message) {
        // click idles the looper, so a toast raised by the server's reply is already shown when it
        // is checked.
        click(main, buttonId);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Fills and submits the form, which the server takes, clearing its fields. */
    private static void send(MainActivity main, int numberId, String number, int amountId, String amount, int buttonId, String message) {
        fill(main, numberId, number, amountId, amount);
        submit(main, buttonId, message);
        // Cleared fields after the toast are how the screen shows the server accepted the request.
        assertEquals("", text(main, numberId));
        assertEquals("", text(main, amountId));
    }

    private static void fill(MainActivity main, int numberId, String number, int amountId, String amount) {
        type(main, numberId, number);
        type(main, amountId, amount);
    }

    @Test
    public void walletRequestIsSentAndListedInWalletHistory() {
        MainActivity main = openScreen(R.id.nav_wallet, "Wallet");
        // A 10-digit number and an amount of 50 pass every check, so this request reaches the
        // server.
        send(main, R.id.etMobileNo, "9876543210", R.id.etAmount, "50", R.id.btnPaytmRequest, "Paytm request of Rs 50 submitted");

        click(main, R.id.tv_wallethistory);
        // The wallet history link opens WebPageActivity, which must carry the title Wallet
        // History.
        WebPageActivity history = follow(main, WebPageActivity.class);
        assertEquals("Wallet History", history.getTitle().toString());
        assertRow((ListView) history.findViewById(R.id.lvWalletHistory), "Paytm 9876543210", "50");
    }

    @Test
    public void rechargeWithATappedOperatorIsSentAndListed() {
        MainActivity main = openScreen(R.id.nav_recharge, "Recharge");
        ((LinearLayout) main.findViewById(R.id.linear)).getChildAt(2).performClick();
        // Child 2, the Jio image, was tapped above, and the history row's title joins that
        // operator with the number.
        send(main, R.id.etMobileNo, "9876543210", R.id.etAmount, "30", R.id.btnRecharge, "Recharge of Rs 30 for 9876543210 submitted");

        click(main, R.id.tv_history);
        RechargeHistoryActivity history = follow(main, RechargeHistoryActivity.class);
        assertRow((ListView) history.findViewById(R.id.lv_rechargehistory), "Jio 9876543210", "30");
    }

    @Test
    public void transferThroughAPickedAppIsSentAndListed() {
        MainActivity main = openScreen(R.id.nav_transfer, "Earning Transfer");
        ((Spinner) main.findViewById(R.id.spinner_app)).setSelection(2);
        idle();
        send(main, R.id.et_mobileno, "9123456780", R.id.et_amount, "20", R.id.btn_ok, "Rs 20 transferred through Google Pay");

        click(main, R.id.btn_transferhistory);
        EarningTransferhistory history = follow(main, EarningTransferhistory.class);
        assertEquals("Transfer History", history.getTitle().toString());
        assertRow((ListView) history.findViewById(R.id.lvreceiveHistory), "Google Pay", "20");
    }

    @Test
    public void rechargeChecksOperatorNumberAndAmountInOrder() {
        MainActivity main = openScreen(R.id.nav_recharge, "Recharge");
        // With no operator picked the form refuses; it refuses again after child 0 is tapped, and
        // only the tap on child 1 moves it on to the number check.
        submit(main, R.id.btnRecharge, "Please select network");
        ((LinearLayout) main.findViewById(R.id.linear)).getChildAt(0).performClick();
        submit(main, R.id.btnRecharge, "Please select network");
        ((LinearLayout) main.findViewById(R.id.linear)).getChildAt(1).performClick();
        submit(main, R.id.btnRecharge, "Please enter mobile number");
        fill(main, R.id.etMobileNo, "987654321", R.id.etAmount, "");
        // Nine digits fail the length check before the amount is looked at.
        submit(main, R.id.btnRecharge, "Please enter 10 digit mobile number");
        fill(main, R.id.etMobileNo, "9876543210", R.id.etAmount, "");
        submit(main, R.id.btnRecharge, "Please enter amount");
        fill(main, R.id.etMobileNo, "9876543210", R.id.etAmount, "9999");
        // 9999 exceeds the balance; the number stays in its field because the request was refused.
        submit(main, R.id.btnRecharge, "Insufficient balance");
        assertEquals("9876543210", text(main, R.id.etMobileNo));
        // With every field valid and the server stopped, the failure toast takes the place of a
        // reply.
        server.stop();
        submit(main, R.id.btnRecharge, "Request failed, please try again");
    }

    @Test
    public void walletChecksNumberAndAmountInOrder() {
        MainActivity main = openScreen(R.id.nav_wallet, "Wallet");
        submit(main, R.id.btnPaytmRequest, "Please enter mobile number");
        fill(main, R.id.etMobileNo, "987654321", R.id.etAmount, "");
        submit(main, R.id.btnPaytmRequest, "Please enter 10 digit mobile number");
        fill(main, R.id.etMobileNo, "9876543210", R.id.etAmount, "");
        submit(main, R.id.btnPaytmRequest, "Please enter amount");
        fill(main, R.id.etMobileNo, "9876543210", R.id.etAmount, "50");
        server.stop();
        submit(main, R.id.btnPaytmRequest, "Request failed, please try again");
    }

    @Test
    public void transferChecksAppNumberAndAmountInOrder() {
        MainActivity main = openScreen(R.id.nav_transfer, "Earning Transfer");
        // Nothing is selected yet, so the spinner still shows the prompt entry at position 0 and
        // no app counts as picked.
        submit(main, R.id.btn_ok, "please select any one application");
        ((Spinner) main.findViewById(R.id.spinner_app)).setSelection(1);
        idle();
        submit(main, R.id.btn_ok, "Please enter mobile number");
        fill(main, R.id.et_mobileno, "912345678", R.id.et_amount, "");
        submit(main, R.id.btn_ok, "Please enter 10 digit mobile number");
        fill(main, R.id.et_mobileno, "9123456780", R.id.et_amount, "");
        submit(main, R.id.btn_ok, "Please enter amount");
    }
}
