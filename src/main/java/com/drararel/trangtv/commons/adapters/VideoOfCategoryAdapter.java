/*
 * Shows a list of CommonItem videos in RecyclerView rows inflated from item_video_of_category.
 * Each row shows a cover image, name, duration and play count, and opens the item through
 * ContentClickListener when tapped. ViewHolder gets its views through ButterKnife when it is
 * created, and onBindViewHolder then fills them for each position. The popBackStack flag given to
 * the constructor is passed to every click listener.
 */
package com.drararel.trangtv.commons.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.screens.main.listeners.ContentClickListener;

import java.util.List;

public class VideoOfCategoryAdapter extends RecyclerView.Adapter<VideoOfCategoryAdapter.ViewHolder> {
    private List<CommonItem> items;
    private Context context;
    private int videoType;
    /**
     * Passed unchanged to every ContentClickListener created in onBindViewHolder.
     */
    private boolean popBackStack = false;

    public VideoOfCategoryAdapter(Context context, List<CommonItem> contents, int videoType, boolean popBackStack) {
        this.items = contents;
        this.context = context;
        this.videoType = videoType;
        this.popBackStack = popBackStack;
    }

    @Override
    public VideoOfCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_of_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoOfCategoryAdapter.ViewHolder holder, int position) {
        // Null entries are skipped, so no text, image or listener is set for that row.
        final CommonItem content = items.get(position);

        if (content != null) {
            ImageLoader.loadImage(context, content.getCoverImage(), holder.mVideoImageView, true);

            holder.mTitleTextView.setText(content.getName());

            holder.mDurationTextView.setText(content.getDuration());

            // The publisher view shows the play count, a space, and the localized text_num_views
            // string.
            holder.mPublisherTextView.setText(content.getmPlayTimes() + " " + context.getResources().getString(R.string.text_num_views));

            //List item click
            holder.itemView.setOnClickListener(new ContentClickListener(context, content, BoxContent.Type.VOD, popBackStack));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the four bound views; rootView is the same view as itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_video_iv)
        public ImageView mVideoImageView;

        @Bind(R.id.item_video_duration)
        public TextView mDurationTextView;

        @Bind(R.id.item_video_title_tv)
        public TextView mTitleTextView;

        @Bind(R.id.item_video_publisher)
        public TextView mPublisherTextView;

        public View rootView;

        public ViewHolder(View v) {
            super(v);
            // Must run before any field is read, because onBindViewHolder uses these views
            // directly.
            ButterKnife.bind(this, v);
            rootView = v;
        }
    }
}
