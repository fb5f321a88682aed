/*
 * Stand-in for the YouTube Android Player API's player fragment (not served; a player is not
 * rebuilt here). It initialises at once with a stand-in player, and its view shows the cued
 * video id as plain text: what would play.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private String videoId = "";
    private boolean playing;
    private TextView videoView;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String id) {
                videoId = id;
                showVideo();
            }

            @Override
            public void play() {
                playing = true;
                showVideo();
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(getContext());
        videoView.setPadding(16, 16, 16, 16);
        showVideo();
        return videoView;
    }

    private void showVideo() {
        if (videoView != null) {
            videoView.setText((playing ? "Playing video " : "Video ") + videoId);
        }
    }
}
