/*
 * Shows the signed-in user's recharge history from the server. onCreate sets up banners and a bold
 * title, then starts LoadHistoryTask if the network check passes. The task shows a progress
 * dialog, posts the stored user id to Android/RechargeHistoryData in the background, and on the
 * main thread turns the JSON reply into a list adapter or a toast with the server's message.
 * onResume resumes the session and sets AppUtils.activityActive; onDestroy clears it.
 */
package com.belnebex.players.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belnebex.players.CustomFontSpan;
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

public class RechargeHistoryActivity extends AppCompatActivity {
    ListView historyList;
    private ArrayList<JSONObject> rechargeItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        AppUtils.onScreenOpened(RechargeHistoryActivity.this.getApplicationContext());
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner);
        LinearLayout banner1Layout = (LinearLayout) findViewById(R.id.banner1);
        AppUtils.loadBanners(bannerLayout, banner1Layout, RechargeHistoryActivity.this.getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Recharge History");
        SpannableString s = new SpannableString("Recharge History");
        s.setSpan(new CustomFontSpan(this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);

        initViews();
        // With no network, no request is made and the list stays empty.
        if (AppUtils.isNetworkAvailable(RechargeHistoryActivity.this, true)){
            new LoadHistoryTask().execute();
        }
    }
    private void initViews() {
        rechargeItems=new ArrayList<>();
        historyList=(ListView)findViewById(R.id.lv_rechargehistory);
    }


    @Override
    protected void onResume() {
        AppUtils.resumeSession();
        AppUtils.activityActive = true;
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * The three steps run in order: progress dialog on the main thread, request in the background,
     * then the result on the main thread.
     */
    private class LoadHistoryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgressDialog(RechargeHistoryActivity.this);
        }
        @Override
        protected String doInBackground(Void... params) {

            return fetchHistory(params);
        }
        /**
         * The only parameter sent is the stored user id; the call's return value, the raw reply,
         * goes straight to onPostExecute.
         */
        protected String fetchHistory(Void[] params){

                HashMap<String, String> keyValPairs = new HashMap<>();
                keyValPairs.put(ApiConstants.USER_ID, AppPrefs.getUserId());
                return AppUtils.postRequest("Android/RechargeHistoryData",keyValPairs);
        }
        @Override
        protected void onPostExecute(String data) {
            showHistory(data);
        }
        /**
         * The progress dialog is dismissed first, so it closes whatever the reply is. A reply
         * whose status is the string "true" fills the list; {status:"true", data:[a, b]} gives two
         * rows. Any other status shows the server's message, and text that is not JSON or lacks a
         * key shows request_failed. Any other exception is printed and dropped.
         */
        protected void showHistory(String data){
            super.onPostExecute(data);
            try {

                AppUtils.dismissProgressDialog();
                try {
                    // The list is rebuilt from scratch, so only rows from this reply are shown.
                    rechargeItems = new ArrayList<>();
                    JSONObject response = new JSONObject(data);
                    if (response.getString(ApiConstants.STATUS).equals("true")) {
                        JSONArray historyArray = response.getJSONArray(ApiConstants.DATA);

                        for (int i=0;i<historyArray.length();i++){
                            rechargeItems.add(historyArray.getJSONObject(i));
                        }
                        ReceiveHistoryAdapter requestedAdapter = new ReceiveHistoryAdapter(RechargeHistoryActivity.this, rechargeItems);
                        historyList.setAdapter(requestedAdapter);
                    } else {
                        Toast.makeText(RechargeHistoryActivity.this, response.getString(ApiConstants.MESSAGE), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    AppUtils.showMessage(getString(R.string.request_failed));
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The up arrow finishes this screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared only when this activity is destroyed, not when it is paused.
        AppUtils.activityActive = false;
    }
}
