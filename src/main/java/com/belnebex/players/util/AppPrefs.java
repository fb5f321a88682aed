/*
 * Reads and writes one SharedPreferences file, "app_prefs", through the context from
 * Powerfullbattleship.getAppContext, so that context must exist before any method here runs. The
 * user details are a JSON string kept with Java serialization and Base64, and getUserId unwraps
 * them to pull out the id. The other entries are plain string, int and long values. Each write
 * uses apply, which updates memory at once and writes to disk in the background.
 */
package com.belnebex.players.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belnebex.players.Powerfullbattleship;
import com.belnebex.players.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

/**
 * The app's stored values, in the SharedPreferences of the application context.
 */
public class AppPrefs {
    private static final String USER_DETAILS = "user_details";
    private static final String LOGIN_STATE = "login_state";
    private static final String TASK_START_TIME = "task_start_time";
    private static final String COUNT = "count";
    private static final String SESSION_ID = "session_id";
    private static final String SESSION_TOKEN = "session_token";
    private static final String SESSION_KEY = "session_key";

    /**
     * Looked up on each call; the platform caches the SharedPreferences instance for a given name.
     */
    private static SharedPreferences getPrefs() {
        return Powerfullbattleship.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The details (a JSON string) are kept object-serialized and Base64-encoded.
     */
    public static void saveUserDetails(String userDetails) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // writeObject stores the String as a serialized object, which readObject in
            // getUserDetails casts back.
            out.writeObject(userDetails);
            out.close();
            // Base64.DEFAULT adds line breaks, which Base64.decode with DEFAULT accepts when
            // reading back.
            getPrefs().edit().putString(USER_DETAILS, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            // On failure nothing is written, and any earlier details stay as they were.
            e.printStackTrace();
        }
    }

    public static String getUserDetails() throws IOException, ClassNotFoundException {
        String stored = getPrefs().getString(USER_DETAILS, "");
        if (stored.isEmpty()) {
            // Having no stored details gives "" rather than an exception, and getUserId passes
            // that on as "".
            return "";
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)));
        try {
            return (String) in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * The USER_ID of the stored details, or "" when there are none.
     */
    public static String getUserId() {
        try {
            String userDetails = getUserDetails();
            // optString gives "" when the key is missing, so details without a user_id count as no
            // user; a string that isn't JSON throws and is caught below.
            return userDetails.isEmpty() ? "" : new JSONObject(userDetails).optString(ApiConstants.USER_ID);
        } catch (Exception e) {
            // Any failure, such as a corrupt Base64 value or a stored object of another class,
            // reads as logged out.
            return "";
        }
    }

    public static void saveLoginState(String loginState) {
        getPrefs().edit().putString(LOGIN_STATE, loginState).apply();
    }

    public static void setTaskStartTime(long time) {
        getPrefs().edit().putLong(TASK_START_TIME, time).apply();
    }

    public static void setCount(int count) {
        getPrefs().edit().putInt(COUNT, count).apply();
    }

    public static int getCount() {
        // The default of 0 makes onScreenOpened load no interstitials.
        return getPrefs().getInt(COUNT, 0);
    }

    public static String getSessionId() {
        return getPrefs().getString(SESSION_ID, "");
    }

    public static void setSessionId(String sessionId) {
        getPrefs().edit().putString(SESSION_ID, sessionId).apply();
    }

    public static String getSessionToken() {
        return getPrefs().getString(SESSION_TOKEN, "");
    }

    public static void setSessionToken(String sessionToken) {
        getPrefs().edit().putString(SESSION_TOKEN, sessionToken).apply();
    }

    public static String getSessionKey() {
        return getPrefs().getString(SESSION_KEY, "");
    }

    public static void setSessionKey(String sessionKey) {
        getPrefs().edit().putString(SESSION_KEY, sessionKey).apply();
    }

    public static String getAdMobAppId() {
        return Powerfullbattleship.getAppContext().getString(R.string.admob_app_id);
    }
}
