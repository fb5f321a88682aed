/*
 * Lists apps from maps of strings. Each row shows the app's name, a code, and an icon found by
 * name, plus a button that copies the code to the clipboard. Rows are recycled through a view
 * holder kept in the tag, and every bind resets the texts, the icon and the click listener. The
 * clipboard service is fetched once in the constructor and shared by all rows.
 */
package com.belnebex.players.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.players.R;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreAppsAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Reassigned on each copy click, so it only ever holds the last copied code.
     */
    private ClipData clip;
    private ClipboardManager clipboard;

    public MoreAppsAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
        // Obtained from the activity passed in, once for the whole adapter.
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MoreAppViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_more_app, parent, false);
            holder = new MoreAppViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MoreAppViewHolder) convertView.getTag();
        }

        HashMap<String, String> item = items.get(position);

        // Any failure here skips the rest of this row's binding but still returns the view.
        try {
            holder.nameView.setText(item.get(ApiConstants.KEY_APP_NAME));
            holder.codeView.setText(item.get(ApiConstants.KEY_REFER_CODE));

            // The icon name comes from the app name with spaces removed and lowercased, e.g. "My
            // App" becomes mipmap "myapp". An unknown or missing name resolves to 0.
            String appName = item.get(ApiConstants.KEY_APP_NAME);
            int imageResId = appName == null ? 0 : activity.getResources().getIdentifier(appName.replace(" ", "").toLowerCase(), "mipmap", activity.getPackageName());

            // Id 0 sets no image, so a recycled row loses its earlier icon.
            holder.iconView.setImageResource(imageResId);


            // A new listener is set on every bind, so a recycled row copies the code for its
            // current position, not the one it was first bound to.
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The code is read from the list at click time, using the position captured
                    // when the row was bound.
                    clip = ClipData.newPlainText("text", items.get(position).get(ApiConstants.KEY_REFER_CODE));

                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Copy to Chipboard.", Toast.LENGTH_SHORT).show();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    private class MoreAppViewHolder {
        private LinearLayout root;
        private ImageView iconView;
        private TextView nameView;
        private TextView codeView;
        private ImageButton copyButton;

        public MoreAppViewHolder(View convertView) {
            root = (LinearLayout) convertView.findViewById(R.id.llytMain);
            iconView = (ImageView) convertView.findViewById(R.id.ivAppName);
            nameView = (TextView) convertView.findViewById(R.id.tvAppName);
            codeView = (TextView) convertView.findViewById(R.id.tvRefferCode);
            copyButton = (ImageButton) convertView.findViewById(R.id.ibtnCopy);

            // The app typeface is applied once to the whole row when it is inflated.
            AppUtils.applyTypeface(root);
        }
    }
}
