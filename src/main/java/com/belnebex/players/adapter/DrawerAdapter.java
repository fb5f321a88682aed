/*
 * Binds NavItem titles and icons into drawer rows and highlights one selected row. The selection
 * lives in two places: selectedPosition, which getView uses to set backgrounds on each bind, and
 * selectedView, the row last highlighted. selectItem swaps the backgrounds directly, so the
 * highlight changes without a full redraw.
 */
package com.belnebex.players.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.players.R;
import com.belnebex.players.util.AppUtils;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter<NavItem> {
    Context context;
    List<NavItem> items;
    int layoutResource;
    private View selectedView;
    /**
     * Starts at 0, so the first row is highlighted until something else is selected.
     */
    private int selectedPosition = 0;

    public DrawerAdapter(Context context, int layoutResource, List<NavItem> items) {
        super(context, layoutResource, items);
        this.context = context;
        this.items = items;
        this.layoutResource = layoutResource;

    }

    /**
     * Backgrounds are swapped only when both the old and new views exist and differ. Otherwise
     * only the position and view are recorded, and the highlight shows on the next getView.
     */
    public void selectItem(int position, View view) {
        selectedPosition = position;
        if (view != null && selectedView != null) {
            if (view != selectedView) {
                selectedView.setBackgroundResource(R.drawable.drawer_row_unselected);
                view.setBackgroundResource(R.drawable.drawer_row_selected);
            }
        }
        selectedView = view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DrawerViewHolder holder = null;
        if (convertView == null) {
            // The context must be an Activity, because the inflater comes from it through a cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            holder = new DrawerViewHolder();
            convertView = inflater.inflate(R.layout.row_drawer, parent, false);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
            holder.nameView = (TextView) convertView.findViewById(R.id.drawer_itemName);
            holder.iconView = (ImageView) convertView.findViewById(R.id.nd_icon);
            // The typeface is set once, when the row is inflated, and recycled rows keep it.
            holder.nameView.setTypeface(AppUtils.getTypeface());
            convertView.setTag(holder);
        } else {
            holder = (DrawerViewHolder) convertView.getTag();
        }

        NavItem item = items.get(position);
        holder.nameView.setText(item.getTitle());
        holder.iconView.setImageResource(item.getIconRes());

        if (selectedPosition == position) {
            holder.rowLayout.setBackgroundResource(R.drawable.drawer_row_selected);
            // Recording the bound row lets a later selectItem remove its highlight.
            selectedView = holder.rowLayout;
        } else {
            // Recycled rows may carry the selected background, so every other row is reset here.
            holder.rowLayout.setBackgroundResource(R.drawable.drawer_row_unselected);
        }

        return convertView;
    }

    private static class DrawerViewHolder {
        TextView nameView;
        ImageView iconView;
        LinearLayout rowLayout;
    }
}
