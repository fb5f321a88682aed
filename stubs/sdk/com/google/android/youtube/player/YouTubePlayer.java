/*
 * Stand-in for the YouTube Android Player API's player (not served; a player is not rebuilt
 * here), with the listener, provider and style types the app names.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    void play();

    void setPlayerStyle(PlayerStyle style);

    enum PlayerStyle { DEFAULT }

    interface Provider {
    }

    /** Answers an initialisation: a failure with its result, or a success with the player. */
    interface OnInitializedListener {
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }
}
