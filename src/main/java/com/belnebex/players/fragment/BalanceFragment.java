/*
 * Fetches the user's balance breakdown from the server and shows it, with pull-to-refresh to load
 * it again. A LoadBalanceTask starts from onCreate when the network check passes, and again on
 * each swipe refresh. It posts the stored user id in the background, then on the main thread fills
 * seven text views from the JSON reply. When the reply includes them, it also stores a server flag
 * in AppUtils and a count in AppPrefs. The first task starts before onCreateView binds the views
 * and touches them only when its reply arrives.
 */
package com.belnebex.players.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.players.R;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceFragment extends Fragment implements View.OnClickListener {

    private LinearLayout contentLayout;
    private TextView totalEarningView, earningView, referralView, paytmView, withdrawnView, pendingView, bonusView;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isNetworkAvailable(getActivity(), true)) {
            new LoadBalanceTask().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.isFragmentActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.isFragmentActive = true;
    }

    /**
     * onPostExecute writes into every field bound here; if a reply arrives before they are bound,
     * the outer catch there prints the exception and no view is updated.
     */
    private void initViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.llytMain);
        totalEarningView = (TextView) view.findViewById(R.id.tvTotalEarning);
        earningView = (TextView) view.findViewById(R.id.tvEarning);
        referralView = (TextView) view.findViewById(R.id.tvReferral);
        paytmView = (TextView) view.findViewById(R.id.tvPaytm);
        withdrawnView = (TextView) view.findViewById(R.id.tvWithdrawn);
        pendingView = (TextView) view.findViewById(R.id.tvPending);
        bonusView = (TextView) view.findViewById(R.id.tvBonus);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.main_swipe);

        // A refresh only reloads when the network check passes; otherwise the indicator stops.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(getActivity(), true)) {
                    new LoadBalanceTask().execute();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        totalEarningView.setTypeface(AppUtils.getTypeface());
        AppUtils.applyTypeface(contentLayout);
    }

    private class LoadBalanceTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ApiConstants.USER_ID, AppPrefs.getUserId());
            return AppUtils.postRequest("Android/getUserBalance", params);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                // Both loading indicators are stopped before parsing, so they end even when the
                // reply is malformed.
                swipeRefresh.setRefreshing(false);
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getBoolean accepts a JSON boolean or the text "true"/"false" in any case; a
                    // missing or other status throws JSONException, so no view changes.
                    if (jsonObject.getBoolean(ApiConstants.STATUS)) {
                        // getString returns numbers as their text form. A missing key throws and
                        // stops the sequence: if PENDING were absent, the first five views would
                        // already be updated, while pending, bonus, the flag and the count stay as
                        // they were.
                        totalEarningView.setText(jsonObject.getString(ApiConstants.TOTAL_EARNING));
                        earningView.setText(jsonObject.getString(ApiConstants.EARNING));
                        referralView.setText(jsonObject.getString(ApiConstants.REFERRAL));
                        paytmView.setText(jsonObject.getString(ApiConstants.PAYTM));
                        withdrawnView.setText(jsonObject.getString(ApiConstants.WITHDRAWN));
                        pendingView.setText(jsonObject.getString(ApiConstants.PENDING));
                        bonusView.setText(jsonObject.getString(ApiConstants.BONUS));
                        // Optional key: the static serverFlag keeps its previous value when the
                        // reply lacks it.
                        if (jsonObject.has(ApiConstants.FLAG)) {
                            AppUtils.serverFlag = jsonObject.getBoolean(ApiConstants.FLAG);
                        }
                    } else {
                        AppUtils.showMessage(jsonObject.getString(ApiConstants.MESSAGE));
                    }

                    // Checked after both success and failure replies, so a failure reply can still
                    // update the stored count.
                    if (jsonObject.has(ApiConstants.COUNT)) {
                        AppPrefs.setCount(jsonObject.getInt(ApiConstants.COUNT));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // swipeRefresh is null only while onCreateView has not run, i.e. for the load started
            // from onCreate; swipe refreshes show the pull indicator instead of the dialog.
            if (null == swipeRefresh) {
                AppUtils.showProgressDialog(getActivity());
            }
        }
    }
}
