/*
 * Collects the static helpers the screens share. postRequest and postJsonRequest encode a body and
 * hand it to send, which POSTs it to base_url plus the path and returns the response text; both
 * turn every failure into "". One ProgressDialog at a time is kept in a static field, replaced by
 * showProgressDialog and closed by dismissProgressDialog. The public static flags carry state
 * between screens, such as a pending install, and the server flag that onScreenOpened checks
 * together with the stored count before loading an interstitial.
 */
package com.belnebex.players.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.players.Powerfullbattleship;
import com.belnebex.players.R;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Static helpers shared by the screens: server calls, dialogs, messages, fonts, the session and
 * the ads.
 */
public class AppUtils {
    /** The push sender id (a placeholder). */
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * TaskWorkActivity's install path sets this together with pendingTaskId.
     */
    public static boolean isInstallPending = false;
    public static String pendingTaskId = "";
    public static boolean isFragmentActive = false;
    public static boolean isActive = false;
    public static boolean activityActive = false;
    public static boolean startActionPending = false;
    public static boolean openActionPending = false;
    public static boolean taskActionPending = false;
    public static boolean serverFlag = false;
    public static int screenWidth;
    public static int screenHeight;
    public static String videoId = "";

    /**
     * Shared by all screens, so a second showProgressDialog replaces the first rather than
     * stacking.
     */
    private static ProgressDialog progressDialog;
    private static Typeface typeface;
    private static String savedTask = "";
    private static boolean sessionPaused = false;
    /**
     * Counts screens opened while serverFlag is set, for the life of the process; nothing here
     * resets it.
     */
    private static int openedScreens = 0;

    /**
     * Posts the map form-encoded to the server address + path and returns the body, or "" on
     * any failure.
     */
    public static String postRequest(String path, HashMap<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            // HashMap order is unspecified, so the fields may go out in any order, which form
            // decoding does not rely on. Example: {task="A 1"} becomes "task=A+1".
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null key or value makes URLEncoder throw, and the catch turns that into "".
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            return send(path, body.toString(), "application/x-www-form-urlencoded");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Closes the object the caller opened and posts it as JSON.
     */
    public static String postJsonRequest(String path, JSONStringer params) throws JSONException {
        // endObject closes the object the caller began; if none was begun it throws JSONException
        // outside the try, straight to the caller.
        String body = params.endObject().toString();
        try {
            return send(path, body, "application/json");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String send(String path, String body, String contentType) throws Exception {
        URL url = new URL(Powerfullbattleship.getAppContext().getString(R.string.base_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Allows 15000 ms each for connecting and for reading; a slower server counts as a
            // failure and gives "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line answer comes back joined on one line;
            // JSON parsing is unaffected.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            return response.toString();
        } finally {
            // Runs on both success and failure; on success the reader has already been closed.
            connection.disconnect();
        }
    }

    public static void showProgressDialog(Activity activity) {
        // Closes any earlier dialog first, so the reference to it is not lost while it is still
        // showing.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so only dismissProgressDialog closes it, and each onPostExecute that
        // follows a shown dialog has to call it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static boolean isNetworkAvailable(Activity activity, boolean showMessage) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no network at all; a network that exists but
        // isn't connected also counts as unavailable.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        if (showMessage) {
            showMessage("No internet connection");
        }
        return false;
    }

    public static void showMessage(String message) {
        // Using the application context lets a background task's onPostExecute show a toast after
        // its activity is gone.
        Toast.makeText(Powerfullbattleship.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static Typeface getTypeface() {
        if (typeface == null) {
            // Created from assets on first use, then reused by every later applyTypeface call.
            typeface = Typeface.createFromAsset(Powerfullbattleship.getAppContext().getAssets(), "font/Raleway-Bold.ttf");
        }
        return typeface;
    }

    /**
     * Sets the app typeface on every TextView in the group (buttons and fields included), nested
     * groups too.
     */
    public static void applyTypeface(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Button and EditText extend TextView, so they take this branch and get the typeface
            // too.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(getTypeface());
            } else if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child);
            }
        }
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String formatDate(String millis, String pattern) {
        // The string holds milliseconds since the epoch and is parsed as a long; a non-numeric
        // value throws NumberFormatException to the caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    public static void saveTask(String task) {
        savedTask = task;
    }

    /**
     * Starts a new session when the stored id, token or key is empty.
     */
    public static void reinitialize() {
        // All three values are replaced together when any one is empty, so a partly missing
        // session is replaced whole; when all are present nothing changes.
        if (AppPrefs.getSessionId().isEmpty() || AppPrefs.getSessionToken().isEmpty() || AppPrefs.getSessionKey().isEmpty()) {
            AppPrefs.setSessionId(UUID.randomUUID().toString());
            AppPrefs.setSessionToken(UUID.randomUUID().toString());
            AppPrefs.setSessionKey(UUID.randomUUID().toString());
        }
    }

    public static void pauseSession() {
        sessionPaused = true;
    }

    public static void resumeSession() {
        sessionPaused = false;
    }

    /**
     * Puts one banner ad view into each layout, replacing what it held, and loads it.
     */
    public static void loadBanners(LinearLayout bannerLayout, LinearLayout banner1Layout, Context context) {
        for (LinearLayout layout : new LinearLayout[]{bannerLayout, banner1Layout}) {
            AdView adView = new AdView(context);
            // removeAllViews means repeated calls on the same layouts leave one ad in each instead
            // of stacking them.
            layout.removeAllViews();
            layout.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * With the server flag set, every count-th opened screen loads an interstitial.
     */
    public static void onScreenOpened(Context context) {
        if (serverFlag) {
            openedScreens++;
            int count = AppPrefs.getCount();
            // A count of 0 or less turns this off and also keeps the modulo from dividing by zero.
            // Example: with a count of 3, the 3rd, 6th and 9th opened screens load an ad.
            if (count > 0 && openedScreens % count == 0) {
                // Each call builds a new AdLoader with no listener, so the outcome of the load is
                // reported nowhere.
                new AdLoader(context).load();
            }
        }
    }

    public static void runStartAction(Activity activity) {
        new AdLoader(activity).load();
    }

    public static void runOpenAction(Activity activity) {
        new AdLoader(activity).load();
    }

    public static void runTaskAction(String task) {
        saveTask(task);
    }
}
