/*
 * Shows the user's groups in a grid. LoadGroupsTask starts from onCreate when the network check
 * passes and posts the stored user id. On a success reply it replaces the groups list with the
 * objects in the reply's data array and gives the grid a new GroupListAdapter; a failure reply
 * shows the server message in a toast. The list field starts empty, so the grid set up in
 * onCreateView has an adapter before any reply arrives.
 */
package com.belnebex.players.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.belnebex.players.R;
import com.belnebex.players.adapter.GroupListAdapter;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFragment extends Fragment {

    private ArrayList<JSONObject> groups = new ArrayList<>();
    private GridView groupGrid;

    private void initViews(View view) {
        // Shows the groups loaded so far, so a recreated view is not empty; LoadGroupsTask
        // replaces the list and the adapter on each response.
        groupGrid = (GridView) view.findViewById(R.id.gvGroup);
        groupGrid.setAdapter(new GroupListAdapter(getActivity(), groups));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isNetworkAvailable(getActivity(), true)) {
            new LoadGroupsTask().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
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

    private class LoadGroupsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ApiConstants.USER_ID, AppPrefs.getUserId());
            return AppUtils.postRequest(ApiConstants.GET_GROUPS, params);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                AppUtils.dismissProgressDialog();
                try {
                    // A new list is assigned before parsing rather than clearing the old one, so
                    // the grid's current adapter keeps its own list; after a failure reply the
                    // grid still shows the old entries while the field is empty, and a recreated
                    // view would then start empty.
                    groups = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.getString(ApiConstants.STATUS).equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(ApiConstants.DATA);
                        // An element that is not an object throws JSONException, leaving groups
                        // partly filled and the grid on its previous adapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            groups.add(jsonArray.getJSONObject(i));
                        }
                        GroupListAdapter groupListAdapter = new GroupListAdapter(getActivity(), groups);
                        groupGrid.setAdapter(groupListAdapter);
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
            AppUtils.showProgressDialog(getActivity());
        }
    }
}
