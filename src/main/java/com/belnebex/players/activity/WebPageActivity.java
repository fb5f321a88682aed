/*
 * Builds a history screen between two banners, taking its title from getScreenTitle and its
 * content from createFragment. A subclass overrides these two hooks to show another list in the
 * same frame. onCreate calls both.
 */
package com.belnebex.players.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.belnebex.players.CustomFontSpan;
import com.belnebex.players.R;
import com.belnebex.players.fragment.PaytmTransactionFragment;
import com.belnebex.players.util.AppUtils;

/**
 * Hosts the wallet history screen between the two banners.
 */
public class WebPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner);
        LinearLayout banner1Layout = (LinearLayout) findViewById(R.id.banner1);
        AppUtils.loadBanners(bannerLayout, banner1Layout, getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString(getScreenTitle());
        s.setSpan(new CustomFontSpan(this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);
        // After a recreation the fragment manager restores the fragment already in the container,
        // so adding it only on a fresh start avoids a second copy stacked on the first.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, createFragment()).commit();
        }
    }

    /**
     * Called from onCreate before any subclass code runs there, so an override must not depend on
     * state a subclass sets up later.
     */
    protected String getScreenTitle() {
        return "Wallet History";
    }

    protected Fragment createFragment() {
        return new PaytmTransactionFragment();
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
