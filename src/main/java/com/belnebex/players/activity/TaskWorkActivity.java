/*
 * Shows one entry from MultipleWorkSelectActivity's static imageNames and placeNames, chosen by
 * the "position" extra, with the task name and type taken from the extras. Submit either credits
 * the item at once through recordEarning or, for the "install" type, marks an install as pending
 * in AppUtils' static fields, stores the start time and opens a store search for the place name.
 * recordEarning is static and needs no activity: everything it sends comes in its parameters.
 */
package com.belnebex.players.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.players.CustomFontSpan;
import com.belnebex.players.R;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the picked task item. Submit records the earning, or for an install task opens the store
 * search and leaves the credit to InstallBroadcast.
 */
public class TaskWorkActivity extends AppCompatActivity implements View.OnClickListener {
    Button submitButton;
    private String taskName = "";
    private String taskType = "";
    /**
     * Indexes both MultipleWorkSelectActivity arrays; it defaults to 0 when the extra is missing,
     * and an index past their length throws in onCreate.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_work);
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner);
        LinearLayout banner1Layout = (LinearLayout) findViewById(R.id.banner1);
        AppUtils.loadBanners(bannerLayout, banner1Layout, TaskWorkActivity.this.getApplicationContext());
        taskName = getIntent().getStringExtra("task");
        taskType = getIntent().getStringExtra("type_task");
        position = getIntent().getIntExtra("position", 0);
        SpannableString s = new SpannableString("Task " + taskName);
        s.setSpan(new CustomFontSpan(this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView taskImage = (ImageView) findViewById(R.id.ivTaskImage);
        // getIdentifier looks the name up as a mipmap resource of this package and returns 0 when
        // there is none.
        taskImage.setImageResource(getResources().getIdentifier(MultipleWorkSelectActivity.imageNames[position], "mipmap", getPackageName()));
        ((TextView) findViewById(R.id.tvPlaceName)).setText(MultipleWorkSelectActivity.placeNames[position]);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        AppUtils.applyTypeface((LinearLayout) findViewById(R.id.llytMain));
    }

    @Override
    public void onClick(View view) {
        if ("install".equals(taskType)) {
            // These static fields last only as long as the process, while the start time goes to
            // preferences and survives a restart.
            AppUtils.isInstallPending = true;
            AppUtils.pendingTaskId = taskName;
            AppPrefs.setTaskStartTime(System.currentTimeMillis());
            // Uri.encode escapes the place name, so spaces or '&' in it can't break the query.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(MultipleWorkSelectActivity.placeNames[position]))));
        } else {
            // Each non-install submit sends a count of "1", and each tap posts again.
            recordEarning("1", taskType, MultipleWorkSelectActivity.imageNames[position], taskName);
        }
    }

    /**
     * Posts the earning off the main thread and shows the server's message.
     */
    public static void recordEarning(final String count, final String typeTask, final String item, final String taskId) {
        // The anonymous task holds no activity, and showMessage uses the application context, so
        // the message still appears after the screen has closed.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put(ApiConstants.USER_ID, AppPrefs.getUserId());
                postDataParams.put(ApiConstants.COUNT, count);
                postDataParams.put(ApiConstants.TYPE_TASK, typeTask);
                postDataParams.put(ApiConstants.ITEM, item);
                postDataParams.put(ApiConstants.TASK, taskId);
                return AppUtils.postRequest(ApiConstants.ADD_EARNING_URL, postDataParams);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // An empty or non-JSON answer goes to the catch and shows no message.
                    AppUtils.showMessage(new JSONObject(result).getString(ApiConstants.MESSAGE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
