/*
 * Lets the user send a Paytm payment request for a phone number and an amount, and links to a
 * wallet history page. A single onClick routes both clickable views. The request button validates
 * the input, copies it into the mobileNo and amount fields and starts SubmitPaytmRequestTask. That
 * task posts those fields with the user id and a fixed payment type, then shows the server's
 * message. The form is cleared only when the status is "true".
 */
package com.belnebex.players.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.players.R;
import com.belnebex.players.activity.WebPageActivity;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaytmRequestFragment extends Fragment implements View.OnClickListener {
	private Button requestButton;
	private EditText mobileNumberField;
	private EditText amountField;
	/**
	 * Written by onClick just before the task starts and read by doInBackground on the worker
	 * thread; the task never reads the EditTexts itself.
	 */
	private String mobileNo = "";
	private String amount = "";
	private LinearLayout mainLayout;
	private TextView walletHistoryLink;

	private void setupViews(View rootView) {
		mainLayout = (LinearLayout) rootView.findViewById(R.id.llytMain);
		mobileNumberField = (EditText) rootView.findViewById(R.id.etMobileNo);
		amountField = (EditText) rootView.findViewById(R.id.etAmount);
		walletHistoryLink = (TextView) rootView.findViewById(R.id.tv_wallethistory);
		requestButton = (Button) rootView.findViewById(R.id.btnPaytmRequest);
		requestButton.setOnClickListener(this);
		walletHistoryLink.setOnClickListener(this);
		AppUtils.applyTypeface(mainLayout);
	}

	/**
	 * Shows the keyboard only when focus was actually granted. SOFT_INPUT_STATE_ALWAYS_VISIBLE
	 * changes the soft-input mode of the whole activity window, not just this field.
	 */
	private void focusField(View view) {
		if (view.requestFocus())
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	public void onAdapterItemSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View view) {
		// Runs for both clickable views, so the keyboard is already hidden before any validation
		// message or navigation.
		AppUtils.hideKeyboard(requestButton, getActivity());
		if (view == requestButton) {
			amount = amountField.getText().toString();
			mobileNo = mobileNumberField.getText().toString();
			// Checks run in order and stop at the first failure: an empty number, then a number
			// that is not exactly 10 characters long (for example "98765", with 5, is rejected),
			// then an empty amount. Beyond being non-empty, the amount is not checked here.
			if (mobileNo.isEmpty()) {
				AppUtils.showMessage(getString(R.string.enter_mobileno));
				focusField(mobileNumberField);
			} else if (mobileNo.length() != 10) {
				AppUtils.showMessage(getString(R.string.enter_mobileno10));
				focusField(mobileNumberField);
			} else if (amount.isEmpty()) {
				AppUtils.showMessage(getString(R.string.enter_amount));
				focusField(amountField);
			} else {
				AppUtils.hideKeyboard(requestButton, getActivity());
				if (AppUtils.isNetworkAvailable(getActivity(), true)) {
					new SubmitPaytmRequestTask().execute();
				}
			}
		} else if (view == walletHistoryLink) {
			// Opens the wallet history page without any extras.
			startActivity(new Intent(getActivity(), WebPageActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_paytm_request, container, false);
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

	private class SubmitPaytmRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppUtils.showProgressDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> postDataParams = new HashMap<String, String>();
			postDataParams.put(ApiConstants.USER_ID, AppPrefs.getUserId());
			// The payment type is always the literal "Paytm"; the other values are the ones
			// captured in onClick.
			postDataParams.put(ApiConstants.PAYMENT_TYPE, "Paytm");
			postDataParams.put(ApiConstants.MOBILE_NO, mobileNo);
			postDataParams.put(ApiConstants.AMOUNT, amount);
			return AppUtils.postRequest(ApiConstants.PAYTM_REQUEST_URL, postDataParams);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				AppUtils.dismissProgressDialog();
				try {
					JSONObject jObj = new JSONObject(result);
					String status = jObj.getString(ApiConstants.STATUS);
					// Only a "true" status clears the inputs; any other status keeps them so the
					// user can try again.
					if (status.equals("true")) {
						mobileNumberField.setText("");
						amountField.setText("");
					}
					// Shown for both outcomes, so the server must send a message even on success.
					// If the key is missing, the JSONException path shows the generic failure text
					// instead.
					String message = jObj.getString(ApiConstants.MESSAGE);
					AppUtils.showMessage(message);
				} catch (JSONException e) {
					AppUtils.showMessage(getString(R.string.request_failed));
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
