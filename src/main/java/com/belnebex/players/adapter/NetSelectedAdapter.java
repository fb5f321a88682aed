/*
 * Shows an array of strings, one per row, in a single text view using the app typeface. Rows are
 * recycled through a view holder kept in the tag, and each bind sets only the label text.
 */
package com.belnebex.players.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnebex.players.Powerfullbattleship;
import com.belnebex.players.R;
import com.belnebex.players.util.AppUtils;

public class NetSelectedAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private String[] names;

    public NetSelectedAdapter(String[] names) {
        this.names = names;
        // The inflater comes from the application context, not an activity, so rows inflate with
        // the application's theme.
        this.context = Powerfullbattleship.getAppContext();
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        NetSelectedViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_net_selected, parent, false);
            holder = new NetSelectedViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NetSelectedViewHolder) convertView.getTag();
        }


        holder.label.setText(names[i]);

        return convertView;
    }

    private class NetSelectedViewHolder {
        private TextView label;

        public NetSelectedViewHolder(View convertView) {
            label = (TextView) convertView.findViewById(R.id.tvNetSelected);

            // The typeface is set once, at inflation, and recycled rows keep it.
            label.setTypeface(AppUtils.getTypeface());
        }
    }

}
