/*
 * Builds the vertical video list shown inside each non-channel home row of MainAdapter. Each row
 * inflates item_video_home and, when a width was given at construction, is forced to that fixed
 * width. bindItem fills the channel avatar, cover, title, a combined channel-and-stats line and
 * the duration. Tapping the avatar opens the channel's HomeAccountFragment in MainActivity, and
 * tapping anywhere else on the row starts the video through ContentClickListener.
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
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.screens.account.home.HomeAccountFragment;
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.screens.main.listeners.ContentClickListener;

import java.util.List;

/**
 * Adapter home
 */
public class VideoHomeAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<CommonItem> items;
    /**
     * Width in pixels for each row; a value of zero or less keeps the width from the inflated
     * layout.
     */
    private int itemWidth;


    public VideoHomeAdapter(Context context, List<CommonItem> items, int itemWidth) {
        this.items = items;
        this.context= context;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_home, parent, false);
        // A positive width replaces the row's layout params with that fixed width and a
        // wrap_content height.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ViewHolder) holder, position);
    }



    public void bindItem(ViewHolder holder, final int position) {

        // items.get throws for a position outside the list, and a null entry leaves the row
        // unbound.
        final CommonItem content = items.get(position);

        if (content != null) {
            ImageLoader.loadImage(context, content.getmChannelAvatarImage(), holder.mImageUserView,true);
            ImageLoader.loadImage(context, content.getCoverImage(), holder.mImageVideoView,true);
            holder.mTitleTextView.setText(content.getName());
            // The subtitle joins the channel name, the play count with the text_num_views string,
            // and the publish time, each separated by " . ". For example, channel A with 120 plays
            // reads "A . 120 <views text> . <publish time>".
            holder.mUserNameTextView.setText(content.getmChannelName() + " . " + content.getmPlayTimes() +
                    " " + context.getResources().getString(R.string.text_num_views) + " . " +content.getPublishedTime());
            holder.mDurationTextView.setText(content.getDuration());


            // click avatar kenh
            holder.mImageUserView.setOnClickListener(new View.OnClickListener() {
                // Converts the channel id to a String by concatenation and opens that channel's
                // HomeAccountFragment. The cast requires the adapter's context to be a
                // MainActivity.
                @Override
                public void onClick(View v) {

                    ((MainActivity) context).showCommonFragment(HomeAccountFragment.newInstance(content.getmChannelId()+""));

                }
            });

            // click bat dau play video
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
        @Bind(R.id.item_user_iv)
        public CircleImageView mImageUserView;
        @Bind(R.id.item_user_name)
        public TextView mUserNameTextView;
        @Bind(R.id.item_video_iv)
        public ImageView mImageVideoView;
        @Bind(R.id.item_video_duration)
        public TextView mDurationTextView;
        @Bind(R.id.item_video_title_tv)
        public TextView mTitleTextView;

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
