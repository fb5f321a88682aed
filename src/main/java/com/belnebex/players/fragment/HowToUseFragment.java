/*
 * Loads usage instructions from the server and plays the video they refer to. LoadHowToUseTask
 * starts from onCreate when the network check passes and posts the stored user id. On a success
 * reply it stores the returned video id in the shared AppUtils.videoId, renders the description as
 * HTML into the text view and calls playVideo. playVideo places a YouTube player as a child
 * fragment in the youtube_layout container, then cues and plays the video once the player has
 * initialized.
 */
package com.belnebex.players.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.players.R;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HowToUseFragment extends Fragment {
    TextView howToUseText;
    private String youtubeApiKey = "YOUR_YOUTUBE_API_KEY";

    private void initViews(View view) {
        howToUseText = (TextView) view.findViewById(R.id.tv_howtousetext);

    }

    private void playVideo(final String videoId) {

        // Each call replaces the player fragment in youtube_layout, a restored one included.
        YouTubePlayerSupportFragment playerfragment = YouTubePlayerSupportFragment.newInstance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.youtube_layout, playerfragment).commit();
        // initialize reports back later through the listener, so the video id is captured as a
        // final parameter for use in the callback.
        playerfragment.initialize(youtubeApiKey, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // The failure result is shown to the user and logged under the tag
                // "errorMessage:".
                String errorMessage = result.toString();
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                Log.d("errorMessage:", errorMessage);

            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                          boolean wasRestored) {
                // wasRestored is true when the player comes back from saved state; only a fresh
                // player is cued, started and styled, so a restored one is left as it was.
                if (!wasRestored) {
                    player.cueVideo(videoId);
                    player.play();
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isNetworkAvailable(getActivity(), true)) {
            new LoadHowToUseTask().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_use, container, false);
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

    private class LoadHowToUseTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ApiConstants.USER_ID, AppPrefs.getUserId());
            return AppUtils.postRequest(ApiConstants.HOW_TO_USE, params);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getBoolean accepts a JSON boolean or the text "true"/"false" in any case;
                    // another status value throws JSONException and shows the request-failed
                    // message.
                    if (jsonObject.getBoolean(ApiConstants.STATUS)) {
                        // On this endpoint DATA holds the video id as a string.
                        AppUtils.videoId = jsonObject.getString(ApiConstants.DATA);
                        howToUseText.setText(Html.fromHtml(jsonObject.getString(ApiConstants.DESCRIPTION)));
                        // playVideo uses the child fragment manager, which needs the fragment
                        // attached; if it is not, the resulting IllegalStateException reaches the
                        // outer catch and is only printed.
                        playVideo(AppUtils.videoId);
                    } else {
                        AppUtils.showMessage(jsonObject.getString(ApiConstants.MESSAGE));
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
