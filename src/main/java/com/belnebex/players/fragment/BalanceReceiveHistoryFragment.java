/*
 * Loads the current user's received-balance history from the server and shows it in a list.
 * onCreateView inflates the layout, binds the views and starts LoadReceiveHistoryTask when the
 * network check passes. The task posts the user id off the main thread, then on the main thread
 * turns the response's data array into a list of JSON objects and hands it to
 * ReceiveHistoryAdapter. Resume and destroy toggle the shared AppUtils.isActive flag.
 */
package com.belnebex.players.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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

public class BalanceReceiveHistoryFragment extends Fragment {
	View rootView;
	LinearLayout mainLayout;
	ListView receiveHistoryList;
	/**
	 * Rebuilt on every response, so each load replaces the previous rows instead of appending to
	 * them.
	 */
	private ArrayList<JSONObject> history;

	private class LoadReceiveHistoryTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppUtils.showProgressDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> postDataParams = new HashMap<String, String>();
			postDataParams.put(ApiConstants.USER_ID, AppPrefs.getUserId());
			return AppUtils.postRequest("Android/BalanceReceiveHistory", postDataParams);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				AppUtils.dismissProgressDialog();
				try {
					// Created before parsing, so a false status or a parse failure leaves an empty
					// list and does not touch the list view's adapter.
					history = new ArrayList<JSONObject>();
					JSONObject jObj = new JSONObject(result);
					String status = jObj.getString(ApiConstants.STATUS);
					if (status.equals("true")) {
						JSONArray jsoRequests = jObj.getJSONArray(ApiConstants.DATA);
						for (int i = 0; i < jsoRequests.length(); i++) {
							JSONObject jsoRequest = jsoRequests.getJSONObject(i);
							history.add(jsoRequest);
						}
						ReceiveHistoryAdapter adapter = new ReceiveHistoryAdapter(getActivity(), history);
						receiveHistoryList.setAdapter(adapter);
					} else {
						// A non-"true" status shows the server's message as a long toast. A
						// JSONException from an unparseable body or a missing key is only printed,
						// and the user sees no message.
						String message = jObj.getString(ApiConstants.MESSAGE);
						Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setupViews(View rootView) {
		receiveHistoryList = (ListView) rootView.findViewById(R.id.lvreceiveHistory);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.llytMain);

		AppUtils.applyTypeface(mainLayout);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_recharge_history, container, false);
		setupViews(rootView);
		// Runs each time the view is created, so coming back after the view was destroyed fetches
		// the history again.
		if (AppUtils.isNetworkAvailable(getActivity(), true)) {
			new LoadReceiveHistoryTask().execute();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// isActive is one static flag that every fragment here writes, so its value comes from
		// whichever lifecycle call ran last.
		AppUtils.isActive = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.isActive = true;
	}
}
