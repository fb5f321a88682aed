/*
 * Shows a list of transaction JSON objects as rows with a title, an amount and a formatted date.
 * Rows are recycled through a view holder kept in the tag. Each bind fills the three text views in
 * order from the object at that position.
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

public class ReceiveHistoryAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * This initial list is replaced by the constructor argument.
     */
    private ArrayList<JSONObject> transactions = new ArrayList<>();
    private LayoutInflater inflater;

    public ReceiveHistoryAdapter(Activity activity, ArrayList<JSONObject> transactions) {
        this.transactions = transactions;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }


    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Object getItem(int i) {
        return transactions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiveHistoryViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_receive_history, parent, false);
            holder = new ReceiveHistoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReceiveHistoryViewHolder) convertView.getTag();
        }

        JSONObject transaction = transactions.get(position);

        // The fields are set in order. A missing key stops binding at that field, so the later
        // fields keep the values from a recycled row's earlier position.
        try {

            holder.titleView.setText(transaction.getString(ApiConstants.KEY_TITLE));
            // The amount text is the R.string.rs prefix followed by the raw amount string.
            holder.amountView.setText(activity.getString(R.string.rs) + transaction.getString(ApiConstants.KEY_AMOUNT));
            // The "/Date(" and ")/" wrapper is stripped before formatting, so "/Date(123)/"
            // becomes "123" and is then passed to formatDate with the pattern "dd MMM yyyy".
            holder.dateView.setText(AppUtils.formatDate(transaction.getString(ApiConstants.KEY_DATE).replace("/Date(", "").replace(")/", ""), "dd MMM yyyy"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ReceiveHistoryViewHolder {
        private LinearLayout root;
        private TextView titleView;
        private TextView amountView;
        private TextView dateView;

        public ReceiveHistoryViewHolder(View convertView) {
            root = (LinearLayout) convertView.findViewById(R.id.llytMain);
            titleView = (TextView) convertView.findViewById(R.id.appname);
            amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            dateView = (TextView) convertView.findViewById(R.id.tvDate);

            // The app typeface is applied once to the whole row when it is inflated.
            AppUtils.applyTypeface(root);
        }
    }
}
