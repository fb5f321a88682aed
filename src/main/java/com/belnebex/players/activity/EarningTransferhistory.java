package com.belnebex.players.activity;

import android.support.v4.app.Fragment;

import com.belnebex.players.fragment.BalanceReceiveHistoryFragment;

/**
 * Hosts the earning transfer history list, in the same frame as the wallet history.
 */
public class EarningTransferhistory extends WebPageActivity {

    @Override
    protected String getScreenTitle() {
        return "Transfer History";
    }

    @Override
    protected Fragment createFragment() {
        return new BalanceReceiveHistoryFragment();
    }
}
