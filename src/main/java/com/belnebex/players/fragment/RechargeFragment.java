/*
 * Builds a prepaid mobile recharge form with a row of operator images, a phone number field and an
 * amount field. onCreateView reads the operator names from a string array and adds one clickable
 * ImageView per name, using the array index as the view id. Tapping an image highlights it and
 * stores that name in selectedOperator. The recharge button validates operator, number and amount;
 * SubmitRechargeTask then posts them with the user id and shows the server's message, clearing
 * number and amount on success. onCreateView also stores the screen dimensions in AppUtils.
 */
package com.belnebex.players.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnebex.players.R;
import com.belnebex.players.activity.RechargeHistoryActivity;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends Fragment implements View.OnClickListener {
	private Button rechargeButton;
	private EditText mobileNumberField;
	private EditText amountField;
	private String mobileNo = "";
	private String amount = "";
	/**
	 * Loaded in setupViews before onCreateView builds the images, so the index-as-id lookup in
	 * onClick resolves against the same array.
	 */
	private String[] networks;
	/**
	 * Stays set after a successful recharge, so the highlighted operator carries over to the next
	 * request.
	 */
	private String selectedOperator = "";
	/**
	 * Holds the image that is currently highlighted, so the next selection can clear its
	 * background.
	 */
	View selectedOperatorView = null;
	ScrollView scrollView;
	TextView walletText;
	TextView historyLink;
	private LinearLayout mainLayout;

	private void setupViews(View rootView) {
		mainLayout = (LinearLayout) rootView.findViewById(R.id.llytMain);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollRecharge);
		mobileNumberField = (EditText) rootView.findViewById(R.id.etMobileNo);
		amountField = (EditText) rootView.findViewById(R.id.etAmount);
		rechargeButton = (Button) rootView.findViewById(R.id.btnRecharge);
		historyLink = (TextView) rootView.findViewById(R.id.tv_history);
		historyLink.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		networks = getResources().getStringArray(R.array.selectNetworksPrepaid);
		AppUtils.applyTypeface(mainLayout);
	}

	private void focusAndShowKeyboard(View view) {
		if (view.requestFocus())
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void onClick(View view) {
		AppUtils.hideKeyboard(rechargeButton, getActivity());
		if (view == rechargeButton) {
			mobileNo = mobileNumberField.getText().toString();
			amount = amountField.getText().toString();
			// Empty means no image has been tapped yet. A value of "Select One" is also treated as
			// no selection.
			if (selectedOperator.isEmpty() || selectedOperator.equals("Select One")) {
				AppUtils.showMessage(getString(R.string.plzSelectNetwork));
			} else if (mobileNo.isEmpty()) {
				AppUtils.showMessage(getString(R.string.enter_mobileno));
				focusAndShowKeyboard(mobileNumberField);
			} else if (mobileNo.length() != 10) {
				AppUtils.showMessage(getString(R.string.enter_mobileno10));
				focusAndShowKeyboard(mobileNumberField);
			} else if (amount.isEmpty()) {
				AppUtils.showMessage(getString(R.string.enter_amount));
				focusAndShowKeyboard(amountField);
			} else {
				AppUtils.hideKeyboard(rechargeButton, getActivity());
				if (AppUtils.isNetworkAvailable(getActivity(), true)) {
					new SubmitRechargeTask().execute();
				}
			}
		} else if (view == historyLink) {
			startActivity(new Intent(getActivity(), RechargeHistoryActivity.class));
		} else {
			// Operator images use their index in the networks array as view id
			for (int i = 0; i < 51; i++) {
				if (view.getId() == i) {
					// Clears the previous highlight before tinting the new image, so only one
					// image is marked at a time. A click whose id matches no index in the loop
					// changes neither the highlight nor the selection.
					if (selectedOperatorView != null) {
						selectedOperatorView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
					}
					view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
					selectedOperatorView = view;
					// For example, tapping the image with id 2 sets selectedOperator to
					// networks[2].
					selectedOperator = networks[i];
					Log.e("----operator", selectedOperator);
					break;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
		setupViews(rootView);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Writes the display size into static AppUtils fields each time this view is created; this
		// fragment itself does not read them back.
		AppUtils.screenWidth = displaymetrics.widthPixels;
		AppUtils.screenHeight = displaymetrics.heightPixels;

		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.linear);
		// Removes any children the layout defined, so the row holds only the generated images.
		ll.removeAllViews();
		ImageView iv;
		String opr = "";
		for (int i = 0; i < networks.length; i++) {
			iv = new ImageView(getActivity());
			// The index doubles as the view id, which is how onClick maps a tapped image back to
			// its operator name.
			iv.setId(i);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			iv.setPadding(20, 20, 20, 20);
			opr = networks[i];
			// Looks up a mipmap named after the lowercased operator; an entry "Xyz" needs a
			// resource named xyz. getIdentifier returns 0 when no such resource exists.
			iv.setImageResource(getActivity().getResources().getIdentifier(opr.toLowerCase(), "mipmap",
					getActivity().getPackageName()));
			iv.setScaleType(ImageView.ScaleType.CENTER);
			iv.setOnClickListener(this);
			ll.addView(iv);
		}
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

	private class SubmitRechargeTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppUtils.showProgressDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> postDataParams = new HashMap<String, String>();
			postDataParams.put(ApiConstants.USER_ID, AppPrefs.getUserId());
			postDataParams.put(ApiConstants.RECHARGE_MOBILE_NO, mobileNo);
			postDataParams.put(ApiConstants.AMOUNT, amount);
			postDataParams.put(ApiConstants.OPERATOR, selectedOperator);
			return AppUtils.postRequest(ApiConstants.RECHARGE_URL, postDataParams);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				AppUtils.dismissProgressDialog();
				try {
					JSONObject jObj = new JSONObject(result);
					String status = jObj.getString(ApiConstants.STATUS);
					if (status.equals("true")) {
						// Clears the stored strings along with the fields. The operator selection
						// is not reset.
						mobileNo = "";
						amount = "";
						mobileNumberField.setText("");
						amountField.setText("");
					}
					// Shown for both outcomes; if the message key is missing, the generic failure
					// text appears instead.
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
