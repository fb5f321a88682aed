package com.belnebex.players.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnebex.players.R;
import com.belnebex.players.activity.ShowImageActivity;
import com.belnebex.players.fragment.HomeFragment;

/**
 * List of images named by mipmap resource names. Tapping a row opens ShowImageActivity with that
 * row's position.
 */
public class ImageListAdapter extends BaseAdapter {

    Context context;
    String[] images;
    HomeFragment selectionListener;
    private LayoutInflater inflater;

    public ImageListAdapter(Context mycontext, String[] imageNames) {
        //below I remember the parameters that come in the adapter, the context and the item names array
        context = mycontext;
        images = imageNames;
        //below I define the mechanism that is going to provide layouts to this adapter
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        //this adapter is going to give as many elements as there are items in the image names array
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //I declare the viewhodler which is the object containing the layout's elements
        ImageViewHolder holder = null;
        if (convertView == null) {
            //If there is nothing to recycle in the recycle bin, I'll get the layout from my inflater
            //and populate it with what I have in the image list row layout.
            convertView = inflater.inflate(R.layout.row_imagelist, parent, false);
            //The following function creates an instance of my ViewHolder, which is linked to the convertView just inflated
            holder = new ImageViewHolder(convertView);
            //Everything is fine, so I attach that instance of ImageViewHolder to convertView (in its tag)
            convertView.setTag(holder);
        } else {
            //There was something in the recycle bin
            //I'll retrieve the ViewHolder(containing the layout's elements) in order to be filled from the position the adapter is going to write to
            holder = (ImageViewHolder) convertView.getTag();
        }
        //At this stage, the holder contains the layout, so the fields can be navigated through simple dot notation

        holder.container.setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind, so a recycled row opens the position it now
            // shows, not the one it was inflated for.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ShowImageActivity.class);
                // The position indexes the same images array that this adapter was given.
                intent.putExtra("position",position);
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
        // getIdentifier returns 0 when no mipmap has this name, and the image is then left empty.
        // The lookup by name runs on every bind.
        holder.resId = context.getResources().getIdentifier(images[position], "mipmap", context.getPackageName());
        holder.imageView.setImageResource(holder.resId);

        //I return this holder's convertView(converted into a instance containing the row's layout and the information already in it)
        //to the adapter's asking point
        return convertView;
    }

    //This is the class defining my ViewHolder, whose references will be linked to a layout
    //and the information this layout contains.
    private class ImageViewHolder {
        //The following are simply the fields of the layout.
        int resId;
        /**
         * Looked up once per inflated row, so binding does not call findViewById again.
         */
        private ImageView imageView;
        private LinearLayout container;

        //The constructor gets the layout coming from the convertView
        public ImageViewHolder(View viewItem) {
            imageView = (ImageView) viewItem.findViewById(R.id.iv_imagegif);
            container = (LinearLayout) viewItem.findViewById(R.id.ll_imageadapter);
        }

    }
}
