/*
 * Decides at launch whether a user is already stored and, if so, forwards to MainActivity before
 * any layout is set; otherwise it shows the login form. A tap checks the mobile number on the main
 * thread. LoginTask then posts it to the login call. On a "true" status it stores the returned
 * data object and the login state, so AppPrefs.getUserId finds a user on the next launch.
 */
package com.belnebex.players.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belnebex.players.CustomFontSpan;
import com.belnebex.players.R;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. A stored user goes straight on to MainActivity; otherwise the user signs in with
 * a mobile number.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText mobileNumberField;
    Button loginButton;
    private String mobileNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUserId returns "" when no details are stored or they can't be read, so only a stored
        // user with an id skips the form.
        if (!AppPrefs.getUserId().isEmpty()) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            // The return keeps the rest of onCreate from inflating a layout for an activity that
            // is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        SpannableString s = new SpannableString("Login");
        s.setSpan(new CustomFontSpan(this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);
        mobileNumberField = (EditText) findViewById(R.id.etMobileNo);
        loginButton = (Button) findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
        AppUtils.applyTypeface((LinearLayout) findViewById(R.id.llytMain));
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(loginButton, LoginActivity.this);
        // Kept in a field so that doInBackground reads the same number that was checked here.
        mobileNo = mobileNumberField.getText().toString();
        if (mobileNo.isEmpty()) {
            AppUtils.showMessage(getString(R.string.enter_mobileno));
        } else if (mobileNo.length() != 10) {
            AppUtils.showMessage(getString(R.string.enter_mobileno10));
        } else if (AppUtils.isNetworkAvailable(LoginActivity.this, true)) {
            new LoginTask().execute();
        }
    }

    private class LoginTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgressDialog(LoginActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put(ApiConstants.MOBILE_NO, mobileNo);
            // postRequest returns "" on any failure; the JSONObject constructor then throws
            // JSONException, which is only printed, so the user sees no message.
            return AppUtils.postRequest(ApiConstants.LOGIN_URL, postDataParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AppUtils.dismissProgressDialog();
            try {
                JSONObject jObj = new JSONObject(result);
                if (jObj.getString(ApiConstants.STATUS).equals("true")) {
                    AppPrefs.saveUserDetails(jObj.getJSONObject(ApiConstants.DATA).toString());
                    AppPrefs.saveLoginState("true");
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // Clearing the task removes LoginActivity from the back stack, so Back from
                    // MainActivity does not return to the form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(jObj.getString(ApiConstants.MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
