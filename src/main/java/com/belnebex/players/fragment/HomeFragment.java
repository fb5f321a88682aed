/*
 * Shows a grid of images named by the imagename string array resource; onCreateView binds the
 * grid, loads the names into the static imageNames, and hands them to a new ImageListAdapter.
 */
package com.belnebex.players.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belnebex.players.R;
import com.belnebex.players.adapter.ImageListAdapter;
import com.belnebex.players.util.AppUtils;

public class HomeFragment extends Fragment {

    GridView homeGrid;
    ImageListAdapter homeAdapter;
    /**
     * Static, so all instances share it; each view creation reloads it from resources.
     */
    public static String[] imageNames;

    private void initViews(View view) {
        homeGrid = (GridView) view.findViewById(R.id.gvhome);
        imageNames = getResources().getStringArray(R.array.imagename);
    }

    /**
     * Looks up a raw resource named after the argument plus "_sound" in the app package, e.g.
     * "drum" resolves to drum_sound; getIdentifier returns 0 when none exists, and
     * MediaPlayer.create then returns null.
     */
    private void playSound(String soundname) {
        int resId = getResources().getIdentifier(soundname + "_sound", "raw", getActivity().getPackageName());
        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), resId);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        initViews(view);

        homeAdapter=new ImageListAdapter(getContext(),imageNames);
        homeGrid.setAdapter(homeAdapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.isFragmentActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.isFragmentActive = true;
    }

}
