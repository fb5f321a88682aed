/*
 * Shows the user's wallet transaction history in a list with pull-to-refresh. The first
 * LoadTransactionsTask starts in onCreate, before the view exists; later ones start from the swipe
 * listener. Each task posts the user id, collects the response's data array into transactions and
 * binds it through ReceiveHistoryAdapter, the same adapter the receive-history screen uses.
 * Whether swipeRefresh is set also tells onPreExecute if the view has been built, and so whether
 * to show a progress dialog or rely on the swipe spinner.
 */
package com.belnebex.players.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belnebex.players.R;
import com.belnebex.players.adapter.ReceiveHistoryAdapter;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaytmTransactionFragment extends Fragment {
	private ListView walletHistoryList;
	private SwipeRefreshLayout swipeRefresh;
	private ArrayList<JSONObject> transactions;

	private class LoadTransactionsTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only show the progress dialog on the first load, before the swipe layout exists
			if(swipeRefresh == null){
				AppUtils.showProgressDialog(getActivity());
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> postDataParams = new HashMap<String, String>();
			postDataParams.put(ApiConstants.USER_ID, AppPrefs.getUserId());
			return AppUtils.postRequest(ApiConstants.WALLET_HISTORY_URL, postDataParams);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Stops the swipe spinner and closes the dialog, whichever of the two was shown.
				swipeRefresh.setRefreshing(false);
				AppUtils.dismissProgressDialog();
				try {
					// Replaced for each response, so a refresh shows only the latest rows from the
					// server.
					transactions = new ArrayList<JSONObject>();
					JSONObject jObj = new JSONObject(result);
					String status = jObj.getString(ApiConstants.STATUS);
					if (status.equals("true")) {
						JSONArray jsoTransactions = jObj.getJSONArray(ApiConstants.DATA);
						for (int i = 0; i < jsoTransactions.length(); i++) {
							JSONObject jsoTran = jsoTransactions.getJSONObject(i);
							transactions.add(jsoTran);
						}
						ReceiveHistoryAdapter adapter = new ReceiveHistoryAdapter(getActivity(), transactions);
						walletHistoryList.setAdapter(adapter);
					} else {
						// A non-"true" status shows the server's message, and the list keeps
						// whatever adapter it already had.
						String message = jObj.getString(ApiConstants.MESSAGE);
						AppUtils.showMessage(message);
					}
				} catch (JSONException e) {
					AppUtils.showMessage(getString(R.string.request_failed));
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setupViews(View rootView) {
		// Starts empty. setupViews runs every time the view is created, so this also resets the
		// list.
		transactions = new ArrayList<JSONObject>();
		walletHistoryList = (ListView) rootView.findViewById(R.id.lvWalletHistory);
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.main_swipe);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (AppUtils.isNetworkAvailable(getActivity(), true)) {
					new LoadTransactionsTask().execute();
				} else {
					// Without a network no task runs, so the spinner started by the swipe gesture
					// has to be stopped here or it would stay on screen.
					swipeRefresh.setRefreshing(false);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once per fragment instance, unlike setupViews, so recreating only the view does not
		// reload the data until the user swipes.
		if (AppUtils.isNetworkAvailable(getActivity(), true)) {
			new LoadTransactionsTask().execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_paytm_transaction, container, false);
		setupViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.isActive = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.isActive = true;
	}
}
