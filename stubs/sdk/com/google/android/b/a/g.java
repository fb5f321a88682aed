/*
 * Stand-in for a video player API's player fragment (not served; a player is not rebuilt here).
 * It initialises at once with a stand-in player, and its view shows the cued video id as plain
 * text: what would play.
 */
package com.google.android.b.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class g extends Fragment implements e.h {
    private String videoId = "";
    private boolean playing;
    private TextView videoView;

    public static g a() {
        return new g();
    }

    public void a(String apiKey, e.c listener) {
        listener.a(this, new e() {
            @Override
            public void a(String id) {
                videoId = id;
                showVideo();
            }

            @Override
            public void b() {
                playing = true;
                showVideo();
            }

            @Override
            public void a(e.f style) {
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
