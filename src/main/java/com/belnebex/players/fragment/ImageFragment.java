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
     * The name is given only through this constructor, not through fragment arguments.
     */
    public ImageFragment(String imageName){
        this.imageName=imageName;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my,null);
        imageView=(ImageView) view.findViewById(R.id.yy);
        imageResId=getActivity().getResources().getIdentifier(imageName,"mipmap",getActivity().getPackageName());
        imageView.setImageResource(imageResId);
        return view;
    }
}
