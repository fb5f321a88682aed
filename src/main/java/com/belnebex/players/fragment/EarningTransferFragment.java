/*
 * Lets the user send earnings to an account on a chosen application, identified by a mobile
 * number. On creation LoadAppsTask fetches the application names and fills the spinner, with a
 * placeholder entry first; a spinner selection stores the chosen name in selectedApp. The OK
 * button validates the choice, mobile number and amount in that order, copies the inputs into
 * fields, and starts TransferTask. That task posts them with the user id and clears both inputs
 * when the server reports success. The history button opens EarningTransferhistory.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.belnebex.players.R;
import com.belnebex.players.activity.EarningTransferhistory;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class EarningTransferFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    EditText mobileInput, amountInput;
    Button okButton, historyButton;
    /**
     * Empty until the spinner reports a selection; onClick treats empty and both placeholder
     * labels as no choice.
     */
    String selectedApp = "";
    Spinner appSpinner;
    private String[] appOptions;
    /**
     * Filled by LoadAppsTask with the placeholder at index 0, so spinner positions index straight
     * into it; null until that task's reply is handled.
     */
    private ArrayList<String> appNames;
    /**
     * Trimmed copies of the inputs taken in onClick; TransferTask reads these rather than the
     * EditTexts, so edits made while the request runs are not sent.
     */
    private String amount = "", mobileNumber = "";

    private void initViews(View view) {
        okButton = (Button) view.findViewById(R.id.btn_ok);
        historyButton = (Button) view.findViewById(R.id.btn_transferhistory);
        mobileInput = (EditText) view.findViewById(R.id.et_mobileno);
        amountInput = (EditText) view.findViewById(R.id.et_amount);
        okButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        appSpinner = (Spinner) view.findViewById(R.id.spinner_app);
        appSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Moves focus to the field that failed validation and, only if the focus request succeeds,
     * sets the window to show the soft keyboard.
     */
    private void focusInput(View view) {
        boolean isFocusRequested = view.requestFocus();
        if (isFocusRequested) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(okButton, getActivity());
        if (view == okButton) {
            mobileNumber = mobileInput.getText().toString().trim();
            amount = amountInput.getText().toString().trim();
            // Three values mean no choice: empty (no selection yet), "select-app-name", and
            // "Select Application", the placeholder LoadAppsTask puts at position 0.
            if (selectedApp.isEmpty() || selectedApp.equals("select-app-name") || selectedApp.equals("Select Application")) {
                Toast.makeText(getActivity(), "please select any one application", Toast.LENGTH_LONG).show();
            } else if (mobileNumber.isEmpty()) {
                AppUtils.showMessage(getString(R.string.enter_mobileno));
                focusInput(mobileInput);
            } else if (mobileNumber.length() != 10) {
                AppUtils.showMessage(getString(R.string.enter_mobileno10));
                focusInput(mobileInput);
            } else if (amount.isEmpty()) {
                AppUtils.showMessage(getString(R.string.enter_amount));
                focusInput(amountInput);
            } else {
                AppUtils.hideKeyboard(okButton, getActivity());
                // When the network check fails no request is made and both fields keep what was
                // typed.
                if (AppUtils.isNetworkAvailable(getActivity(), true)) {
                    new TransferTask().execute();
                }
            }
        } else if (view == historyButton) {
            Intent intent = new Intent(getActivity(), EarningTransferhistory.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isNetworkAvailable(getActivity(), true)) {
            new LoadAppsTask().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earning_transfer, container, false);
        appOptions = getResources().getStringArray(R.array.select);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.isFragmentActive = false;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes appNames because the adapter was built from that same list; position 0
        // yields the placeholder, which onClick rejects.
        selectedApp = appNames.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.isFragmentActive = true;
    }

    /**
     * Posts an empty JSON object to the apps endpoint; the reply is returned unchanged, or
     * response keeps its initial value if building the body throws.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String response = "";
            try {
                JSONStringer param = new JSONStringer().object();
                response = AppUtils.postJsonRequest(ApiConstants.GET_APPS, param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                AppUtils.dismissProgressDialog();
                try {
                    // The list is rebuilt with the placeholder at index 0 before the reply is
                    // parsed.
                    appNames = new ArrayList<>();
                    appNames.add("Select Application");
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The status is compared as text, so a JSON true and the string "true" both
                    // pass, since getString renders a boolean as its text.
                    if (jsonObject.getString(ApiConstants.STATUS).equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(ApiConstants.DATA);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            appNames.add(object.getString(ApiConstants.APP_NAME));
                        }

                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_title_layout, appNames);
                        // The spinner's closed view uses the app's title layout, its open list the
                        // platform dropdown item layout.
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        appSpinner.setAdapter(adapter);
                    } else {
                        AppUtils.showMessage(jsonObject.getString(ApiConstants.MESSAGE));
                    }

                } catch (JSONException e) {
                    AppUtils.showMessage(getString(R.string.request_failed));
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgressDialog(getActivity());
        }
    }

    /**
     * Posts the user id and the app, mobile and amount captured in onClick as form parameters to
     * the transfer endpoint.
     */
    private class TransferTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ApiConstants.USER_ID, AppPrefs.getUserId());
            params.put(ApiConstants.APP, selectedApp);
            params.put(ApiConstants.MOBILE, mobileNumber);
            params.put(ApiConstants.AMOUNT, amount);
            return AppUtils.postRequest(ApiConstants.TRANSFER_EARNING, params);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Inputs are cleared only on success, but the message is shown for both
                    // outcomes; if the message key is missing, the request-failed text appears
                    // after the inputs were already cleared.
                    if (jsonObject.getString(ApiConstants.STATUS).equals("true")) {
                        mobileInput.setText("");
                        amountInput.setText("");
                    }
                    AppUtils.showMessage(jsonObject.getString(ApiConstants.MESSAGE));
                } catch (JSONException e) {
                    AppUtils.showMessage(getString(R.string.request_failed));
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgressDialog(getActivity());
        }
    }
}
