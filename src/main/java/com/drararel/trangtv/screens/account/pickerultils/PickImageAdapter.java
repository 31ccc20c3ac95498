/*
 * Feeds the picker grid one square tile per entry of the images list it was given, each filled by
 * Glide from the entry's file path. The list belongs to PickImageActivity and is only read here.
 * Item count and content therefore follow that list once the activity calls notifyDataSetChanged.
 */
package com.drararel.trangtv.screens.account.pickerultils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drararel.trangtv.R;
import com.drararel.trangtv.TrangApp;
import com.drararel.trangtv.commons.view.SquareImageView;

import java.util.ArrayList;

public class PickImageAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<ImageItem> images;

    public PickImageAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public ViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_image_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        ImageItem tmpItem = images.get(position);

        // Crops the image to fill the tile. The placeholder color shows while the image loads and
        // also when the file cannot be read. dontAnimate skips the fade, so recycled tiles switch
        // at once.
        Glide.with(TrangApp.getInstance())
                .load(tmpItem.getPath())
                .centerCrop()
                .placeholder(R.color.image_placeholder)
                .error(R.color.image_placeholder)
                .dontAnimate()
                .into(holder.image);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        @Bind(R.id.image)
        public SquareImageView image;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            itemView = v;
        }
    }
}
