/*
 * Stand-in for a video player API's initialisation result (not served; a player is not rebuilt
 * here). A failure answer carries one, and its text is the reason.
 */
package com.google.android.b.a;

public class c {
    private final String reason;

    public c(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
