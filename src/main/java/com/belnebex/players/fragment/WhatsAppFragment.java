/*
 * Fetches a contact number from the server and lets the user copy it or open a WhatsApp chat with
 * it. LoadWhatsAppNumberTask starts in onCreate; on a "true" status it stores the number in
 * whatsAppNo and shows it in whatsAppNoView. onClick branches on whether whatsAppNo has been
 * filled yet, and copying does nothing until the number has loaded. Resume and destroy toggle the
 * shared AppUtils.isActive flag.
 */
package com.belnebex.players.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.players.R;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsAppFragment extends Fragment implements View.OnClickListener {
	private TextView whatsAppNoView;
	private ImageButton copyButton;
	private ImageButton whatsAppButton;
	private ClipboardManager clipboardManager;
	private ClipData clipData;
	private LinearLayout mainLayout;
	/**
	 * Empty until the load succeeds; both click paths test it to tell whether the server's number
	 * is available.
	 */
	private String whatsAppNo = "";

	private void openWhatsAppChat() {
		Intent chatIntent = new Intent(Intent.ACTION_MAIN);
		chatIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
		@SuppressWarnings("deprecation")
		String jid = PhoneNumberUtils.stripSeparators(whatsAppNoView.getText().toString())+"@s.whatsapp.net";
		chatIntent.putExtra("jid", jid);
		startActivity(chatIntent);
	}

	private void setupViews(View rootView) {
		// Obtained from the activity, so setupViews must run while the fragment is attached.
		clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.llytMain);
		whatsAppNoView = (TextView) rootView.findViewById(R.id.tvWhatsAppNo);
		copyButton = (ImageButton) rootView.findViewById(R.id.ibtnCopy);
		whatsAppButton = (ImageButton) rootView.findViewById(R.id.ibtnWhatsApp);
		copyButton.setOnClickListener(this);
		whatsAppButton.setOnClickListener(this);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.llytMain);
		AppUtils.applyTypeface(mainLayout);
	}

	@Override
	public void onClick(View view) {
		if (view == whatsAppButton) {
			// Before the number has loaded, the chat opens with whatever the text view shows. Once
			// it is loaded, an smsto intent aimed at the WhatsApp package opens it instead.
			try {
				if (whatsAppNo.isEmpty()) {
					openWhatsAppChat();
				} else {
					// sms_body is set to empty text, so the chat opens with no prefilled message.
					Intent waIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + whatsAppNo));
					waIntent.putExtra("sms_body", "");
					waIntent.setPackage("com.whatsapp");
					startActivity(waIntent);
				}
			} catch (ActivityNotFoundException e) {
				AppUtils.showMessage("WhatsApp is not installed");
			}
		} else if (view == copyButton) {
			// While whatsAppNo is empty, nothing is copied and no message is shown.
			if (!whatsAppNo.isEmpty()) {
				clipData = ClipData.newPlainText("text", whatsAppNo);
				clipboardManager.setPrimaryClip(clipData);
				AppUtils.showMessage("Copy to Chipboard.");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once per fragment instance, before onCreateView. The result is written into
		// whatsAppNoView, so that view has to be bound by the time the task completes.
		if (AppUtils.isNetworkAvailable(getActivity(), true)) {
			new LoadWhatsAppNumberTask().execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_whatsapp, container, false);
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

	private class LoadWhatsAppNumberTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppUtils.showProgressDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> postDataParams = new HashMap<String, String>();
			postDataParams.put(ApiConstants.USER_ID, AppPrefs.getUserId());
			return AppUtils.postRequest(ApiConstants.WHATSAPP_NUMBER_URL, postDataParams);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				AppUtils.dismissProgressDialog();
				try {
					JSONObject jObj = new JSONObject(result);
					String status = jObj.getString(ApiConstants.STATUS);
					// Any other status leaves whatsAppNo empty and shows nothing, so both buttons
					// keep their not-yet-loaded behaviour.
					if (status.equals("true")) {
						whatsAppNo = jObj.getString(ApiConstants.DATA);
						whatsAppNoView.setText(whatsAppNo);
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
}
