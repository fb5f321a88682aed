/*
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt here), with the two calls
 * the app makes: the instance and sign-out.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** No sign-in service stands behind it, so there is no signed-in user to sign out. */
    public void signOut() {
    }
}
