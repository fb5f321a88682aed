/*
 * Receives push messages through the GCM client library and turns each one into a system
 * notification. onMessage and onDeletedMessages both go through showNotification. It picks the
 * screen a tap opens from whether a user id is stored and from the message code, then posts a
 * notification with sound and vibration under a random id. The registration, unregistration and
 * error callbacks only log.
 */
package com.belnebex.players;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.belnebex.players.activity.LoginActivity;
import com.belnebex.players.activity.MainActivity;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String LOG_TAG = "GCMIntentService";
    public GCMIntentService() {
        // The base service is built with the app's sender id from AppUtils.
        super(AppUtils.SENDER_ID);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, String message,String code) {
        Intent notificationIntent = null;
        // nextInt(8999) yields 0 to 8998, so ids run from 1000 to 9998. Two notifications that
        // draw the same id replace each other.
        int notifyId = new Random().nextInt(8999) + 1000;
        try {
            // With no stored user id a tap always opens LoginActivity, whatever the code.
            // Otherwise code "1" opens MainActivity with extra "notification", code "3" opens
            // it with extra "wallet" and any other code opens it on Home.
            if (AppPrefs.getUserId().isEmpty()) {
                notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
            } else if (code.equals("1")){
                notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
                notificationIntent.putExtra("isFromNotification", "notification");
            }else if (code.equals("3")){
                notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
                notificationIntent.putExtra("isFromNotification", "wallet");
            } else {
                notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            }
            // CLEAR_TOP brings an existing instance of the target activity to the front and closes
            // the activities above it, instead of stacking a copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request code is the notification id, so each notification keeps its own
        // PendingIntent; FLAG_CANCEL_CURRENT only replaces one with the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Resources res = context.getResources();
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker(getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message);
        Notification notification = builder.build();
        // These defaults are ORed in after build(), so vibration and sound are added to whatever
        // defaults the builder set.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        nm.notify(notifyId, notification);

    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        // A deleted-messages signal has no payload, so the app name is shown as the text. Code "1"
        // sends a signed-in user to the notification screen.
        Log.e(LOG_TAG, "Received deleted messages notification");
        String message = context.getString(R.string.app_name);
        showNotification(context, message,"1");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.e(LOG_TAG, "Received message");
        // A message needs both the "message" and "code" extras. If either is missing, it is only
        // logged and no notification is shown.
        if (intent.getExtras().containsKey("message")&&intent.getExtras().containsKey("code")) {
            showNotification(context ,intent.getExtras().getString("message"), intent.getExtras().getString("code"));
        }
    }


    @Override
    protected void onRegistered(Context context, String regId) {
        // The registration id is only logged here. It is neither stored nor sent anywhere.
        Log.e(LOG_TAG, "Device registered: regId = " + regId);

    }

    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.e(LOG_TAG, "Device unregistered");
    }

    /**
     * Method called on Error
     */
    @Override
    public void onError(Context context, String errorId) {
        Log.e(LOG_TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.e(LOG_TAG, "Received Recoverable Error: " + errorId);
        // Whether to retry is left to the base class's answer.
        return super.onRecoverableError(context, errorId);
    }

}
