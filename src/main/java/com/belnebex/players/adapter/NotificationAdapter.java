/*
 * Shows a list of notification JSON objects, one message per row, with the app typeface. Rows are
 * recycled through a view holder kept in the tag, and each bind reads the message text from the
 * object at that position.
 */
package com.belnebex.players.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnebex.players.R;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<JSONObject> notifications = new ArrayList<>();
    private LayoutInflater inflater;

    public NotificationAdapter(Activity activity, ArrayList<JSONObject> notifications) {
        this.notifications = notifications;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_notification, parent, false);
            holder = new NotificationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        JSONObject notification = notifications.get(position);

        try {
            // getString throws when the key is missing. The exception is only printed, and a
            // recycled row then keeps the text from its previous position.
            holder.messageView.setText(notification.getString(ApiConstants.KEY_NOTIFICATION));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class NotificationViewHolder {
        private TextView messageView;

        public NotificationViewHolder(View convertView) {
            messageView = (TextView) convertView.findViewById(R.id.tvNotification);

            // The typeface is set once, when the row is first inflated.
            messageView.setTypeface(AppUtils.getTypeface());
        }
    }
}
