/*
 * Stand-in for a video player API's player (not served; a player is not rebuilt here), with the
 * listener, provider and style types the app names.
 */
package com.google.android.b.a;

public interface e {
    /** Cues the video with this id. */
    void a(String videoId);

    /** Plays the cued video. */
    void b();

    void a(f style);

    enum f { DEFAULT }

    /** The player's provider. */
    interface h {
    }

    /** Answers an initialisation: a failure with its result, or a success with the player. */
    interface c {
        void a(h provider, com.google.android.b.a.c result);

        void a(h provider, e player, boolean wasRestored);
    }
}
