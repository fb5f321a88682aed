/*
 * Shows a grid of images for one task and opens TaskWorkActivity for the image the user taps. The
 * task name and type come from the launching intent and are kept in public static fields, together
 * with four string arrays read from resources, so any class can read them. onResume resumes the
 * session and sets AppUtils.activityActive, onDestroy clears that flag, and onPause pauses the
 * session only when the screen is off.
 */
package com.belnebex.players.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belnebex.players.CustomFontSpan;
import com.belnebex.players.R;
import com.belnebex.players.adapter.GifAdapter;
import com.belnebex.players.util.AdLoader;
import com.belnebex.players.util.AppUtils;

import java.util.ArrayList;

public class MultipleWorkSelectActivity extends AppCompatActivity{
    GridView gridView;
    public static String taskName="";
    public static String taskType="";
    public static String[] imageNames;
    public static String placeNames[];
    public static String place1Names[];
    public static String place2Names[];
    private ArrayList<String> selectedItems;
    GifAdapter gridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_work_select);
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner);
        LinearLayout banner1Layout = (LinearLayout) findViewById(R.id.banner1);
        AppUtils.loadBanners(bannerLayout, banner1Layout, MultipleWorkSelectActivity.this.getApplicationContext());
        // A missing extra leaves these null, and the title then reads "Task null".
        taskName=getIntent().getStringExtra("task");
        taskType=getIntent().getStringExtra("type_task");
        setTitle("Task " + taskName);
        // The flag is cleared first, so the pending task action runs once for the task named in
        // this intent.
        if(AppUtils.taskActionPending){
            AppUtils.taskActionPending=false;
            AppUtils.runTaskAction(taskName);
        }
        SpannableString s = new SpannableString("Task " + taskName);
        s.setSpan(new CustomFontSpan(this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the plain title set above with the styled one.
        setTitle(s);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the adapter is built: it assigns both gridView and imageNames, which the
        // next lines use.
        loadResources();
        setupAds();
        gridAdapter = new GifAdapter(this, imageNames);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,int position, long id) {

                // CLEAR_TOP closes any activities above an existing TaskWorkActivity in the back
                // stack. The extras pass the task, type and tapped grid index, so the third image
                // sends position 2.
                Intent intent = new Intent(getApplicationContext(), TaskWorkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("task",taskName);
                intent.putExtra("TestStatus","Success");
                intent.putExtra("type_task",taskType);
                intent.putExtra("position",position);
                startActivity(intent);

            }
        });

    }

    private void loadResources() {
        gridView = (GridView) findViewById(R.id.gvMultiWork);
        placeNames = getResources().getStringArray(R.array.placename);
        place1Names = getResources().getStringArray(R.array.place1);
        place2Names = getResources().getStringArray(R.array.place2);
        imageNames = getResources().getStringArray(R.array.imagename);
    }

    /**
     * Whether the ad loads or fails, the session is paused.
     */
    private void setupAds() {
        AdLoader adLoader = new AdLoader(MultipleWorkSelectActivity.this.getApplicationContext());
        adLoader.setListener(new AdLoader.LoaderListener() {
            @Override
            public void onLoaded() {
                AppUtils.pauseSession();
            }

            @Override
            public void onFailed() {
                AppUtils.pauseSession();
            }
        });
        adLoader.load();
    }


    @Override
    protected void onResume() {
        AppUtils.resumeSession();
        AppUtils.activityActive = true;
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onPause, so the flag stays true while this screen is in the
        // back stack.
        AppUtils.activityActive = false;
    }
    /**
     * The action bar's up arrow finishes this screen; any other item goes to the default handling.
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
    protected void onPause() {
        super.onPause();
        PowerManager powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            AppUtils.pauseSession();
        }
    }
}
