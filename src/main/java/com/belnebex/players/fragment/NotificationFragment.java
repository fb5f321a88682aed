/*
 * Lists notifications fetched from the server, with pull-to-refresh. LoadNotificationsTask starts
 * from onCreate when the network check passes and again on each swipe that passes it; it sends no
 * user id. On a success reply it rebuilds the notifications list from the data array and gives the
 * list view a new NotificationAdapter; a failure reply shows the server message in a toast.
 */
package com.belnebex.players.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.belnebex.players.R;
import com.belnebex.players.adapter.NotificationAdapter;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {

    private ListView listView;
    /**
     * Replaced, not cleared, on each reply, and reset to an empty list each time the view is
     * recreated.
     */
    private ArrayList<JSONObject> notifications;
    private SwipeRefreshLayout refreshLayout;

    private void initViews(View view) {
        notifications = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.lvNotification);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // A swipe starts a new load only when the network check passes; otherwise the indicator is
        // stopped here, since no task would stop it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(getActivity(), true)) {
                    new LoadNotificationsTask().execute();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isNetworkAvailable(getActivity(), true)) {
            new LoadNotificationsTask().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.isFragmentActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.isFragmentActive = true;
    }

    private class LoadNotificationsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("", "");
            return AppUtils.postRequest(ApiConstants.GET_NOTIFICATIONS, params);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                // Both indicators end before the reply is parsed, so they stop even when parsing
                // fails.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                AppUtils.dismissProgressDialog();
                try {
                    notifications = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The status is compared as text, so a JSON true and the string "true" both
                    // pass.
                    if (jsonObject.getString(ApiConstants.STATUS).equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(ApiConstants.DATA);
                        // An element that is not an object throws JSONException, leaving the list
                        // view on its previous adapter and showing the request-failed message.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            notifications.add(jsonArray.getJSONObject(i));
                        }
                        NotificationAdapter notificationAdapter = new NotificationAdapter(getActivity(), notifications);
                        listView.setAdapter(notificationAdapter);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString(ApiConstants.MESSAGE), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    AppUtils.showMessage(getString(R.string.request_failed));
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // refreshLayout is null only for the load started in onCreate, before onCreateView has
            // bound the views, so the dialog appears just for that first load and swipes rely on
            // the pull indicator.
            if (null == refreshLayout) {
                AppUtils.showProgressDialog(getActivity());
            }
        }
    }
}
