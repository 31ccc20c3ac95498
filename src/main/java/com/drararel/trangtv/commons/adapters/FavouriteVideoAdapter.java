/*
 * Shows favourite videos as rows, each with a cover image, title, duration, view count and a
 * more-action button. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off
 * to createItemViewHolder and bindItem. The holder's views are bound by ButterKnife in its
 * constructor. Tapping a row opens the item as on-demand video through ContentClickListener, and
 * the more button reports the item to the OnItemActionListener given at construction.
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

public class FavouriteVideoAdapter extends RecyclerView.Adapter<FavouriteVideoAdapter.ViewHolder> {

    /**
     * Kept by reference. The item count and positions come straight from this list, so a caller
     * that changes it must notify the adapter.
     */
    private List<CommonItem> contents;
    private Context context;
    private OnItemActionListener listener;
    private int videoType;

    /**
     * Receives the item whose more-action button was tapped. It is called without a null check, so
     * a listener must be supplied.
     */
    public interface OnItemActionListener {
        void onMoreAction(CommonItem content);
    }

    /**
     * Forwarded unchanged to every row's ContentClickListener.
     */
    private boolean popBackStack = false;

    public FavouriteVideoAdapter(Context context, List<CommonItem> contents,
                                 int videoType, boolean popBackStack, OnItemActionListener listener) {
        this.contents = contents;
        this.context = context;
        this.videoType = videoType;
        this.popBackStack = popBackStack;
        this.listener = listener;
    }

    public FavouriteVideoAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favourite_video, parent, false);
        return new FavouriteVideoAdapter.ViewHolder(itemView);
    }

    public void bindItem(FavouriteVideoAdapter.ViewHolder holder, int position) {
        final CommonItem content = contents.get(position);
        // A null entry is skipped and nothing is set on the holder for that position.
        if (content != null) {
            ImageLoader.loadImage(context, content.getCoverImage(), holder.mVideoImageView, true);
            holder.mTitleTextView.setText(content.getName());
            holder.mDurationTextView.setText(content.getDuration());
            // The count and the localized label are joined with a space; for example, a play count
            // of 120 gives "120 " followed by the label text.
            holder.mPublisherTextView.setText(content.getmPlayTimes() + " " + context.getResources().getString(R.string.text_num_views));

            // A new listener is set on each bind and replaces the one from the holder's previous
            // item, so the click reports the item now shown.
            holder.mVideoMoreAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMoreAction(content);
                }
            });

            // The whole row is clickable and opens the item typed as VOD, passing the back-stack
            // flag along.
            holder.itemView.setOnClickListener(
                    new ContentClickListener(context, content, BoxContent.Type.VOD, popBackStack));
        }
    }

    @Override
    public FavouriteVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        @Bind(R.id.item_video_iv)
        public ImageView mVideoImageView;

        @Bind(R.id.item_video_duration)
        public TextView mDurationTextView;

        @Bind(R.id.item_video_title_tv)
        public TextView mTitleTextView;

        @Bind(R.id.item_video_publisher)
        public TextView mPublisherTextView;

        @Bind(R.id.item_video_more_action)
        public ImageView mVideoMoreAction;

        public ViewHolder(View v) {
            super(v);
            // Binding happens before rootView is set, and it throws if any annotated id is missing
            // from item_favourite_video.
            ButterKnife.bind(this, v);
            rootView = v;
        }
    }
}
