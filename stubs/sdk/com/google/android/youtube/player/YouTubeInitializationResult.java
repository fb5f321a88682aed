/*
 * Stand-in for the YouTube Android Player API's initialisation result (not served; a player is
 * not rebuilt here). A failure answer carries one, and its text is the reason.
 */
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
    private final String reason;

    public YouTubeInitializationResult(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
