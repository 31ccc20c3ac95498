/*
 * Lists CommonItem videos in item_video rows that show a cover image, title and duration. The
 * videoType chosen at construction decides what a row click does. Type 1 opens the item as a VOD
 * through ContentClickListener. Type 2 uses the inner PositionClickListener to switch the video
 * already loaded in the TopPlayerVideo instance.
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
import com.drararel.trangtv.screens.floatplay.TopPlayerVideo;
import com.drararel.trangtv.screens.main.listeners.ContentClickListener;
import com.drararel.trangtv.screens.videodetail.fragment.VideoDetailPresenter;

import java.util.List;

/**
 * Adapter danh sach video
 */
public class VideoAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<CommonItem> items;
    private int itemWidth;
    private int selectedPosition = -1;
    private int videoType;


    public VideoAdapter(Context context, List<CommonItem> items, int itemWidth ,int videoType) {
        this.items = items;
        this.context= context;
        this.itemWidth = itemWidth;
        this.videoType = videoType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ViewHolder) holder, position);
    }



    public void bindItem(ViewHolder holder, final int position) {

        // items.get throws for an out-of-range position, and a null entry leaves the row unbound.
        final CommonItem content = items.get(position);

        if (content != null) {
            ImageLoader.loadImage(context, content.getCoverImage(), holder.mImageView,true);
            holder.mTitleTextView.setText(content.getName());

            holder.mDurationTextView.setText(content.getDuration());

            // Any videoType other than 1 or 2 sets no click listener in this bind.
            if(videoType ==1) holder.itemView.setOnClickListener(new ContentClickListener(context, content, BoxContent.Type.VOD));
            else if(videoType ==2)
            {
                // The listener keeps the position from bind time and reads the item from items
                // only when the row is clicked.
                holder.itemView.setOnClickListener(new PositionClickListener(position));
            }

        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows zero rows instead of failing.
        return items != null ?  items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_video_iv)
        public ImageView mImageView;
        @Bind(R.id.item_video_title_tv)
        public TextView mTitleTextView;
        @Bind(R.id.item_video_duration)
        public TextView mDurationTextView;

        /**
         * Refers to the same object as itemView and is set once in the constructor.
         */
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }


    // class lắng nghe su kiện người dùng click chọn phim
    private class PositionClickListener implements View.OnClickListener {

        private int position;
        private PositionClickListener( int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {


            // Does nothing when no TopPlayerVideo instance exists. Otherwise, the instance's
            // presenter loads the detail for this item's id and TV show id.
            if(TopPlayerVideo.getInstance() != null)
            {
                CommonItem content = items.get(position);
                // change video
                TopPlayerVideo.getInstance().getPresenter().loadVideoDetail(0,content.getId(),content.getTvShowId(),true);

            }
        }
    }

}
