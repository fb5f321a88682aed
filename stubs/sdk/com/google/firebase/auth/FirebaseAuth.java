/*
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt here), under the names the
 * app calls: a() is the instance and e() signs the current user out.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth a() {
        return instance;
    }

    /** No sign-in service stands behind it, so there is no signed-in user to sign out. */
    public void e() {
    }
}
