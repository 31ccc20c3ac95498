/*
 * Lays out the home screen as a vertical list of boxes, each made of a channel header and a nested
 * list of that box's contents. setBoxes supplies the list, and RecyclerView drives
 * createItemViewHolder and bindItem. bindItem picks a child adapter and item width from the box
 * type. It then either fills the header and nested list through bindChannelBox or collapses them
 * through hideBox. Tapping a header opens the account screen in the hosting MainActivity.
 */
package com.drararel.trangtv.commons.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.account.home.HomeAccountFragment;
import com.drararel.trangtv.screens.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelAdapter extends RecyclerView.Adapter<HomeChannelAdapter.ViewHolder> {
    private final static String TAG = HomeChannelAdapter.class.getSimpleName();
    private Context context;
    /**
     * Starts empty, so getItemCount is zero until setBoxes is called.
     */
    private List<BoxContent> boxes = new ArrayList<BoxContent>();
    /**
     * Created lazily by getItemDecoration and shared by every nested list.
     */
    private RecyclerView.ItemDecoration decoration;
    private int containerPadding;

    public HomeChannelAdapter(Context context) {
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_channel_infor)
        public LinearLayout mLayoutUserInfor;

        @Bind(R.id.item_user_iv)
        public CircleImageView mImageUserView;

        @Bind(R.id.item_channel_title_tv)
        public TextView mchannelTitle;

        @Bind(R.id.item_channel_infor)
        public TextView mchannelInfor;

        @Bind(R.id.box_common_rv)
        public RecyclerView mRecyclerView;

        @Bind(R.id.item_box_home_recycler_view_container)
        LinearLayout mRecyclerViewContainer;

        @Bind(R.id.rlItemBox)
        RelativeLayout rlItemBox;

        @Bind(R.id.box_divider)
        View mDivider;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_home, parent, false);
        LinearLayout container = (LinearLayout) v.findViewById(R.id.item_box_home_recycler_view_container);

        // Recomputed on every holder creation. Only the left side is padded, so nested items start
        // at the screen margin.
        containerPadding = DisplayUtils.getScreenMargin(context);
        container.setPadding(containerPadding, 0, 0, 0);
        return new ViewHolder(v);
    }


    public void bindItem(ViewHolder holder, int position) {
        BoxContent box = getBox(position);
        // A null box or null type is hidden like a channel box, so a recycled holder does not keep
        // its previous state.
        if (null == box || null == box.getType()) {
            hideBox(holder, box, null);
        } else {
            // Width from DisplayUtils for the box kind, handed to the child adapter's constructor.
            int itemWidth;
            switch (box.getType()) {
                case CHANNEL:
                    // Channel boxes are not shown
                    itemWidth = DisplayUtils.getItemWidth(context, BoxContent.Type.CHANNEL);
                    hideBox(holder, box, new HotChanelAdapter(context, box.getContents(), itemWidth));
                    break;
                case NEWSFEED:
                    // Neu co kieu hien thi khac thi code bo sung them o day
                    itemWidth = DisplayUtils.getItemWidth(context, BoxContent.Type.VOD);
                    bindChannelBox(holder, box, new VideoSingleAdapter(context, box.getContents(), itemWidth), position);
                    break;
                default:
                    // Any other type, including VOD, is bound the same way as NEWSFEED.
                    itemWidth = DisplayUtils.getItemWidth(context, BoxContent.Type.VOD);
                    bindChannelBox(holder, box, new VideoSingleAdapter(context, box.getContents(), itemWidth), position);
                    break;
            }
        }
    }

    /**
     * Shows the header and nested list for a box. It resets what a recycled holder may carry over:
     * visibility, padding, scroll listener, layout manager and adapter. The caller builds a new
     * adapter on every bind.
     */
    private void bindChannelBox(ViewHolder holder, BoxContent box, RecyclerView.Adapter adapter, int position) {
        holder.mchannelTitle.setText(box.getName());
        // Gives a line like "12 <videos label> . 340 <follows label>" from the video and follow
        // counts.
        holder.mchannelInfor.setText(box.getVideoCount() + " " + context.getResources().getString(R.string.text_videos) + " . " + box.getFollowCount() + " " + context.getResources().getString(R.string.text_num_follows));
        ImageLoader.loadImage(context, box.getAvatarImage(), holder.mImageUserView, true);
        holder.mLayoutUserInfor.setVisibility(View.VISIBLE);
        // The click opens the account of the box bound now. The cast fails if context is not a
        // MainActivity.
        holder.mLayoutUserInfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).showCommonFragment(HomeAccountFragment.newInstance(box.getId()));
            }
        });
        // Removing the shared decoration first means a reused nested list never holds it twice.
        // Removing one that is absent changes nothing.
        holder.mRecyclerView.removeItemDecoration(getItemDecoration());
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        float px = context.getResources().getDimension(R.dimen.main_screen_margin);
        // Only adapter position 2 gets a top padding of main_screen_margin, truncated to whole
        // pixels (16.5 becomes 16). Other positions are reset to zero so recycled holders lose it.
        if (position == 2) {
            holder.mRecyclerView.setPadding(0, (int) px, 0, 0);
        } else {
            holder.mRecyclerView.setPadding(0, 0, 0, 0);
        }
        holder.mDivider.setVisibility(View.VISIBLE);
        // setOnScrollListener replaces the listener from an earlier bind rather than stacking
        // another one.
        holder.mRecyclerView.setOnScrollListener(new HideOnScrollListener(context) {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow(boolean isTop) {

            }
        });
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Collapses the header and nested list with GONE, so they take no space in the row.
     */
    private void hideBox(ViewHolder holder, BoxContent box, RecyclerView.Adapter adapter) {
        holder.mLayoutUserInfor.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Builds the SpaceItemDecoration once from the item spacing and then returns that same
     * instance, so it can be removed by identity.
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        if (null == decoration) {
            int spacingInPixels = DisplayUtils.getItemSpacing(context);
            decoration = new SpaceItemDecoration(spacingInPixels);
        }
        return decoration;
    }

    /**
     * Throws for a position outside the list given to setBoxes.
     */
    public BoxContent getBox(int position) {
        return boxes.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }

    /**
     * Keeps the caller's list itself and does not notify, so call notifyDataSetChanged afterwards.
     */
    public void setBoxes(List<BoxContent> boxes) {
        this.boxes = boxes;
    }

}
