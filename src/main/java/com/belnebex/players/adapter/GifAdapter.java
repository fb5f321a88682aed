package com.belnebex.players.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnebex.players.R;

/**
 * Shows one image per mipmap resource name in multi_adapter rows. Rows have no click handling.
 */
public class GifAdapter extends BaseAdapter {
    private LayoutInflater inflater;


    //the following variable is going to hold my gif names
    String[] gifNames;
    Context context;

    /**
     * Takes an Activity but keeps it only as a Context, for inflation and resource lookup.
     */
    public GifAdapter(Activity myContext, String[] gifNames) {
        //below I remember the parameters that come in the adapter, the context and the gif names array
        context = myContext;

        // Entries are mipmap resource names. They are resolved on every bind, not once up front.
        this.gifNames = gifNames;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        //this adapter is going to give as many elements as there are items in the gif names array
        return gifNames.length;
    }

    @Override
    public Object getItem(int position) {

        return gifNames[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //I declare the viewhodler which is the object containing the layout's elements
        GifViewHolder holder = null;
        if (convertView == null) {
            //If there is nothing to recycle in the recycle bin, I'll get the layout from my inflater
            //and populate it with what I have in the multi adapter layout.
            convertView = inflater.inflate(R.layout.multi_adapter, parent, false);
            //The following function creates an instance of my ViewHolder, which is linked to the convertView just inflated
            holder = new GifViewHolder(convertView);
            //Everything is fine, so I attach that instance of GifViewHolder to convertView (in its tag)
            convertView.setTag(holder);
        } else {
            //There was something in the recycle bin
            //I'll retrieve the ViewHolder(containing the layout's elements) in order to be filled from the position the adapter is going to write to
            holder = (GifViewHolder) convertView.getTag();
        }
        //At this stage, the holder contains the layout, so the fields can be navigated through simple dot notation
        holder.resId = context.getResources().getIdentifier(gifNames[position], "mipmap", context.getPackageName());
        // resId is 0 when no mipmap matches the name. The holder keeps the last resolved id for
        // its row.
        holder.imageView.setImageResource(holder.resId);

        return convertView;
    }

    //This is the class defining my ViewHolder, whose references will be linked to a layout
    //and the information this layout contains.
    private class GifViewHolder {
        //The following are simply the fields of the layout.
        int resId;
        private ImageView imageView;

        //The constructor gets the layout coming from the convertView
        public GifViewHolder(View viewItem) {
            // The holder caches only the ImageView, so findViewById runs once per inflated row.
            imageView = (ImageView) viewItem.findViewById(R.id.image_gif);


        }

    }


}
