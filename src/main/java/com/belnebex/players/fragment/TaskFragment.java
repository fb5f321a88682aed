/*
 * Offers three task buttons and a bonus button. Each task button stores its number through
 * AppUtils.saveTask and opens TaskAssignActivity with the same number in the "task" extra. The
 * bonus button posts the user id to the bonus endpoint and shows the server's reply in a dialog.
 * Resume and destroy toggle the shared AppUtils.isActive flag.
 */
package com.belnebex.players.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.players.R;
import com.belnebex.players.activity.TaskAssignActivity;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends Fragment implements View.OnClickListener {
	/**
	 * These TextViews act as buttons; onClick tells them apart by object reference, not by id.
	 */
	private TextView taskOneButton;
	private TextView taskTwoButton;
	private TextView taskThreeButton;
	private Button bonusButton;

	LinearLayout mainLayout;

	Animation blinkAnimation;

	private void setupViews(View rootView) {
		taskOneButton = (TextView) rootView.findViewById(R.id.ibtnA);
		taskTwoButton = (TextView) rootView.findViewById(R.id.ibtnB);
		taskThreeButton = (TextView) rootView.findViewById(R.id.ibtnC);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.llytMain);

		bonusButton = (Button) rootView.findViewById(R.id.btnBonusBtn);

		taskOneButton.setOnClickListener(this);
		taskTwoButton.setOnClickListener(this);
		taskThreeButton.setOnClickListener(this);

		bonusButton.setOnClickListener(this);

		AppUtils.applyTypeface(mainLayout);
	}

	/**
	 * Saves the task before starting the activity, so the number, "1", "2" or "3", is both stored
	 * through AppUtils and passed directly in the intent.
	 */
	private void openTaskActivity(String taskNumber) {
		AppUtils.saveTask(taskNumber);
		Intent intent = new Intent(getActivity(), TaskAssignActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if a TaskAssignActivity is already in the task, the
		// activities above it are closed instead of another copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("task", taskNumber);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		if (view == taskOneButton) {
			openTaskActivity("1");
		} else if (view == taskTwoButton) {
			openTaskActivity("2");
		} else if (view == taskThreeButton) {
			openTaskActivity("3");
		} else if (view == bonusButton) {
			// Each tap that passes the network check sends its own bonus request.
			if (AppUtils.isNetworkAvailable(getActivity(), true)) {
				new AddBonusTask().execute();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_task, container, false);
		setupViews(rootView);
		blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.text_animation);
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

	private class AddBonusTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppUtils.showProgressDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> postDataParams = new HashMap<String, String>();
			postDataParams.put(ApiConstants.USER_ID, AppPrefs.getUserId());
			return AppUtils.postRequest("Android/AddBonus", postDataParams);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				AppUtils.dismissProgressDialog();
				try {
					JSONObject jObj = new JSONObject(result);
					// Reads the status with getBoolean here, unlike the string comparison in the
					// other fragments. Both outcomes show the server's message in a dialog titled
					// "Bonus".
					if (jObj.getBoolean(ApiConstants.STATUS)) {
						AppUtils.showDialog(getActivity(), "Bonus", jObj.getString(ApiConstants.MESSAGE));
					} else {
						AppUtils.showDialog(getActivity(), "Bonus", jObj.getString(ApiConstants.MESSAGE));
					}
				} catch (JSONException e) {
					// An unparseable or incomplete reply shows the generic failure text as a short
					// message instead of the dialog.
					AppUtils.showMessage(getString(R.string.request_failed));
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
