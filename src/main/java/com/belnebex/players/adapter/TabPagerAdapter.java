package com.belnebex.players.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnebex.players.fragment.ImageFragment;

/**
 * One ImageFragment per tab name, built from the name at that position.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    String[] tabNames;
    int pageCount;
    Context context;


    public TabPagerAdapter(FragmentManager fm, Context myContext, String[] menuStrings
    ) {
        super(fm);

        context = myContext;

        tabNames = menuStrings;
    }
    /**
     * New names take effect only after notifyDataSetChanged. At that point every page is dropped
     * and rebuilt, because getItemPosition always answers POSITION_NONE.
     */
    public void setTabNames(String[] tabNames) {
        this.tabNames = tabNames;
    }
    @Override
    public int getCount() {
        //the tab names array contains one string with the caption of each tab
        return tabNames.length;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        return new ImageFragment(tabNames[position]);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE marks every existing page as stale, so a data change never reuses a
        // fragment built from old tab names.
        return POSITION_NONE;
    }

}
