/*
 * Shows the static contact-us layout; it only inflates the view and keeps its root in contentView,
 * loading no data.
 */
package com.belnebex.players.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnebex.players.R;

public class ContactUsFragment extends Fragment {
    View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_contactus, container, false);

        return contentView;
    }

}
