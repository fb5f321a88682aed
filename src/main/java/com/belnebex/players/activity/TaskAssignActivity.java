/*
 * Loads the two banners, then posts the user id and the task name from the "task" extra to the
 * assign call. A "true" answer stores its data as taskType and puts its message on screen, and
 * Start then opens MultipleWorkSelectActivity with the task name and that type. Any other status
 * shows the server's message and leaves Start doing nothing.
 */
package com.belnebex.players.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
 * Asks the server for the task's type and text. Start opens the work grid once the type has
 * come.
 */
public class TaskAssignActivity extends AppCompatActivity implements View.OnClickListener {
    TextView taskMessageView;
    Button startButton;
    private String taskName = "";
    /**
     * Stays empty until a successful answer; onClick treats empty as not ready.
     */
    private String taskType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_assign);
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner);
        LinearLayout banner1Layout = (LinearLayout) findViewById(R.id.banner1);
        AppUtils.loadBanners(bannerLayout, banner1Layout, TaskAssignActivity.this.getApplicationContext());
        // getStringExtra gives null when the extra is absent: the title then reads "Task null",
        // and the null value makes URLEncoder throw inside postRequest, which returns "".
        taskName = getIntent().getStringExtra("task");
        SpannableString s = new SpannableString("Task " + taskName);
        s.setSpan(new CustomFontSpan(this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        taskMessageView = (TextView) findViewById(R.id.tvTaskMessage);
        startButton = (Button) findViewById(R.id.btnStart);
        startButton.setOnClickListener(this);
        AppUtils.applyTypeface((LinearLayout) findViewById(R.id.llytMain));
        // Without a network the call is never made, and nothing retries it, so Start stays
        // inactive for the life of the screen.
        if (AppUtils.isNetworkAvailable(TaskAssignActivity.this, true)) {
            new AssignTaskTask().execute();
        }
    }

    @Override
    public void onClick(View view) {
        // The type comes with the server's answer; until then Start does nothing.
        if (view == startButton && !taskType.isEmpty()) {
            Intent intent = new Intent(TaskAssignActivity.this, MultipleWorkSelectActivity.class);
            intent.putExtra("task", taskName);
            intent.putExtra("type_task", taskType);
            startActivity(intent);
        }
    }

    private class AssignTaskTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgressDialog(TaskAssignActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put(ApiConstants.USER_ID, AppPrefs.getUserId());
            postDataParams.put(ApiConstants.TASK, taskName);
            return AppUtils.postRequest(ApiConstants.TASK_ASSIGN_URL, postDataParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AppUtils.dismissProgressDialog();
            try {
                JSONObject jObj = new JSONObject(result);
                if (jObj.getString(ApiConstants.STATUS).equals("true")) {
                    // A "true" status with an empty data string also leaves Start inactive.
                    taskType = jObj.getString(ApiConstants.DATA);
                    taskMessageView.setText(jObj.getString(ApiConstants.MESSAGE));
                } else {
                    AppUtils.showMessage(jObj.getString(ApiConstants.MESSAGE));
                }
            } catch (JSONException e) {
                // A failed call reaches here as "" from postRequest, with no message shown to the
                // user.
                e.printStackTrace();
            }
        }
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
