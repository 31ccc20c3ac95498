/*
 * Shows CommonItem videos in RecyclerView rows inflated from item_video_single_new. Each row shows
 * a cover image, title, duration and one combined line of channel, play count and publish time.
 * Taps open the item through ContentClickListener as VOD. An optional item width, fixed at
 * construction, is applied to every inflated row, which suits horizontal strips of equal-width
 * cards. ViewHolder binds its views once through ButterKnife, and each bind only sets content.
 */
package com.drararel.trangtv.commons.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.screens.main.listeners.ContentClickListener;

import java.util.List;

public class VideoSingleAdapter extends RecyclerView.Adapter<VideoSingleAdapter.ViewHolder> {
    private List<CommonItem> items;
    private Context context;
    /**
     * A positive value fixes every row's width in pixels; zero or less keeps the width from the
     * layout file.
     */
    private int itemWidth;

    public VideoSingleAdapter(Context context, List<CommonItem> contents, int itemWidth) {
        this.items = contents;
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public VideoSingleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_single_new, parent, false);

        // For example, 300 gives rows 300 px wide whose height wraps content. Only width and
        // height are set on the replacement params.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoSingleAdapter.ViewHolder holder, int position) {
        final CommonItem content = items.get(position);

        // Null entries are skipped, so no content or listener is set on that row.
        if (content != null) {
            ImageLoader.loadImage(context, content.getCoverImage(), holder.mImageVideoView, true);

            holder.mTitleTextView.setText(content.getName());

            //content->nguoi dang+View
            holder.mUserNameTextView.setText(content.getmChannelName() + " . " + content.getmPlayTimes() + " "
                    + context.getResources().getString(R.string.text_num_views) + " . " + content.getPublishedTime());

            holder.mDurationTextView.setText(content.getDuration());

            //List item click
            holder.itemView.setOnClickListener(new ContentClickListener(context, content, BoxContent.Type.VOD));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_user_infor)
        public LinearLayout mLayoutUserInfor;

        @Bind(R.id.item_user_name)
        public TextView mUserNameTextView;

        @Bind(R.id.item_video_iv)
        public ImageView mImageVideoView;

        @Bind(R.id.item_video_duration)
        public TextView mDurationTextView;

        @Bind(R.id.item_video_title_tv)
        public TextView mTitleTextView;

        public View rootView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            rootView = v;
        }
    }
}
