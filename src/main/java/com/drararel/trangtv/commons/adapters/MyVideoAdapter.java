/*
 * Shows a short list of CommonItem videos and caps the row count at four. Each row inflates
 * item_my_video, and bindItem fills the cover image, title, duration, view count and publish time.
 * A row click opens the item as a VOD through ContentClickListener, which also receives the
 * popBackStack flag given at construction.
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

/**
 * Adapter showing at most 4 videos
 */
public class MyVideoAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<CommonItem> items;
    private int videoType;
    /**
     * Passed unchanged to the ContentClickListener of every row.
     */
    private boolean popBackStack = false;

    public MyVideoAdapter(Context context, List<CommonItem> items, int videoType, boolean popBackStack) {
        this.items = items;
        this.context = context;
        this.videoType = videoType;
        this.popBackStack = popBackStack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ViewHolder) holder, position);
    }



    /**
     * Null entries are skipped, so only non-null items get text, an image and a click listener; an
     * index past the list throws from items.get.
     */
    public void bindItem(ViewHolder holder, int position) {

        final CommonItem content = items.get(position);

        if (content != null) {
            ImageLoader.loadImage(context, content.getCoverImage(), holder.mVideoImageView,true );
            holder.mTitleTextView.setText(content.getName());
            holder.mDurationTextView.setText(content.getDuration());
            // The view count is the play count, then a space, then the text_num_views string. For
            // example, 120 plays read as "120 " followed by that string.
            holder.mNumViewTextView.setText(content.getmPlayTimes() + " " +
                    context.getResources().getString(R.string.text_num_views) );

            holder.mPublishTimeTextView.setText(content.getPublishedTime());

            holder.itemView.setOnClickListener(new ContentClickListener(context, content,
                    BoxContent.Type.VOD, popBackStack));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count so the list shows at most four rows: 7 items give 4, 3 items give 3, and
        // an empty list gives 0.
        return items.size() <= 4 ? items.size() : 4;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_video_iv)
        public ImageView mVideoImageView;
        @Bind(R.id.item_video_duration)
        public TextView mDurationTextView;
        @Bind(R.id.item_video_title_tv)
        public TextView mTitleTextView;
        @Bind(R.id.item_video_num_view)
        public TextView mNumViewTextView;
        @Bind(R.id.item_video_publish_time)
        public TextView mPublishTimeTextView;

        /**
         * Refers to the same object as itemView and is stored once in the constructor.
         */
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
