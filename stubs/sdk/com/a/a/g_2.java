/*
 * Stand-in for an unnamed outside SDK (obfuscated) that MainActivity starts with itself. Nothing
 * of it can be had here, so starting it does nothing.
 */
package com.a.a;

import android.app.Activity;

public class g_2 {
    public static void a(Activity activity) {
    }
}
