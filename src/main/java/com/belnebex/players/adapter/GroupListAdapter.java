/*
 * Shows a list of group JSON objects, one row each with the group's name and its count. Rows are
 * inflated once and then recycled through a view holder kept in the row's tag. Each bind rewrites
 * the text views from the object at that position.
 */
package com.belnebex.players.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.players.R;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * This initial list is replaced by the constructor argument, which the adapter then reads
     * directly.
     */
    private ArrayList<JSONObject> groups = new ArrayList<>();
    private LayoutInflater inflater;

    public GroupListAdapter(Activity activity, ArrayList<JSONObject> groups) {
        this.groups = groups;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the views are not looked up again.
            holder = (GroupViewHolder) convertView.getTag();
        }

        JSONObject group = groups.get(position);

        // The name is set before the count. A missing name stops binding at that point, and the
        // exception is only printed; a missing count shows as empty.
        try {
            holder.nameView.setText(group.getString(ApiConstants.KEY_NAME));
            holder.countView.setText(group.optString(ApiConstants.KEY_COUNT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class GroupViewHolder {
        private LinearLayout root;
        private TextView nameView;
        private TextView countView;

        public GroupViewHolder(View convertView) {
            root = (LinearLayout) convertView.findViewById(R.id.llytMain);
            nameView = (TextView) convertView.findViewById(R.id.tvName);
            countView = (TextView) convertView.findViewById(R.id.tvCount);

            // The app typeface is applied to the whole row tree once, at inflation, not on each
            // bind.
            AppUtils.applyTypeface(root);
        }
    }
}
