/*
 * Shows swipeable pages over the static HomeFragment.imageNames, opening at the index passed as
 * the "position" extra (0 when absent); Up closes the screen.
 */
package com.belnebex.players.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.belnebex.players.R;
import com.belnebex.players.adapter.TabPagerAdapter;
import com.belnebex.players.fragment.HomeFragment;

/**
 * Pages through the Home images, one ImageFragment each, starting at the tapped position.
 */
public class ShowImageActivity extends AppCompatActivity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The pages come from HomeFragment's static array, so the position passed in must index
        // that same array.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this, HomeFragment.imageNames));
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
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
