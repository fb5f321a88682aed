/*
 * Shows one image whose mipmap resource name is passed in the fragment arguments; onCreateView
 * reads the name back, resolves it to a resource id in the app package and sets it on the image
 * view.
 */
package com.belnebex.players.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnebex.players.R;

@SuppressLint("ValidFragment")
public final class ImageFragment extends Fragment {
    private String imageName;
    ImageView image,imageView;
    int imageResId;
    /**
     * Sets no arguments; onCreateView reads "imageName" from them, so they must come from the
     * other constructor or setArguments.
     */
    public ImageFragment() {
    }
    /**
     * The name is kept in the fragment arguments, so a fragment the system restores keeps it.
     */
    public ImageFragment(String imageName){
        Bundle args = new Bundle();
        args.putString("imageName", imageName);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my,null);
        imageName=getArguments().getString("imageName");
        imageView=(ImageView) view.findViewById(R.id.yy);
        // getIdentifier returns 0 when no mipmap has that name.
        imageResId=getActivity().getResources().getIdentifier(imageName,"mipmap",getActivity().getPackageName());
        imageView.setImageResource(imageResId);
        return view;
    }
}
