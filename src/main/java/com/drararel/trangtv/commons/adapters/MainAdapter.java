/*
 * Turns a list of BoxContent boxes into home-screen rows, each with a title header and a nested
 * RecyclerView. onCreateViewHolder inflates the row and indents its list container.
 * onBindViewHolder hands the box to bindItem, which picks a horizontal channel strip or a vertical
 * video list and fills the nested list with a fresh HotChanelAdapter or VideoHomeAdapter. Holders
 * are recycled between row kinds, so each bind path resets visibility, padding, the layout manager
 * and the one shared spacing decoration that this adapter creates lazily.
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
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.common.SlowSmoothLinearLayout;
import com.drararel.trangtv.screens.list.BundleFragment;
import com.drararel.trangtv.screens.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Show content adapter
 */
public class MainAdapter extends RecyclerView.Adapter {

    private static final String TAG = MainAdapter.class.getSimpleName();
    /**
     * Starts as an empty list, so getItemCount is 0 until setItems supplies one.
     */
    private List<BoxContent> items = new ArrayList<>();
    private Context context;
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Holds the last margin read from DisplayUtils in createItemHolder; it is overwritten each
     * time a holder is created.
     */
    private int leftPadding;

    public MainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_main, parent, false);

        LinearLayout container = (LinearLayout) view.findViewById(R.id.item_box_home_recycler_view_container);
        // Indents the nested list container by the screen margin so that every row's content
        // starts at the same left offset.
        leftPadding = DisplayUtils.getScreenMargin(context);
        container.setPadding(leftPadding, 0, 0, 0);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Picks the row style from the box type. CHANNEL gets a horizontal channel strip, while
     * NEWSFEED and every other type get a vertical video list. A null box or a box with no type
     * hides the header and list that the recycled holder showed before.
     */
    public void bindItem(ViewHolder holder, final int position) {

        final BoxContent box = getItem(position);

        if (box == null || box.getType() == null) {
            holder.mLayoutUserInfor.setVisibility(View.GONE);
            holder.mRecyclerView.setVisibility(View.GONE);
            return;
        }

        switch (box.getType()) {
            case CHANNEL:
                // Channel strips size their cells with the CHANNEL width, while both video cases
                // below use the VOD width.
                int itemWidth = DisplayUtils.getItemWidth(context, BoxContent.Type.CHANNEL);
                bindChannelRow(holder, box, new HotChanelAdapter(context, box.getContents(), itemWidth));
                break;
            case NEWSFEED:
                itemWidth = DisplayUtils.getItemWidth(context, BoxContent.Type.VOD);
                bindVideoRow(holder, box, new VideoHomeAdapter(context, box.getContents(), itemWidth), position);
                break;
            default:
                itemWidth = DisplayUtils.getItemWidth(context, BoxContent.Type.VOD);
                bindVideoRow(holder, box, new VideoHomeAdapter(context, box.getContents(), itemWidth), position);

                break;
        }
    }

    // row kiểu video
    private void bindVideoRow(ViewHolder holder, final BoxContent box, final RecyclerView.Adapter adapter, int position) {

        holder.mchannelTitle.setText(box.getName());
        holder.mLayoutUserInfor.setVisibility(View.VISIBLE);

        // The header click opens a NEWSFEED BundleFragment for this box's id and name. The cast
        // requires the adapter's context to be a MainActivity.
        holder.mLayoutUserInfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).showCommonFragment(BundleFragment.newInstance( BoxContent.Type.NEWSFEED,box.getId() , box.getName()));
            }
        });

        // Removes the shared spacing decoration that an earlier channel binding may have left on
        // this recycled list. Removal matches the same instance that getSpacingDecoration returns,
        // and video rows do not add it back.
        holder.mRecyclerView.removeItemDecoration(getSpacingDecoration());
        holder.mRecyclerView.setVisibility(View.VISIBLE);

        float margin = context.getResources().getDimension(R.dimen.main_screen_margin);
        // Only the row at adapter position 2 gets a top padding of main_screen_margin. Every other
        // position resets the padding to zero, because a recycled holder would otherwise keep the
        // padding from an earlier bind.
        if(position == 2){
            holder.mRecyclerView.setPadding(0, (int) margin, 0, 0);
        }else {
            holder.mRecyclerView.setPadding(0, 0, 0, 0);
        }

        holder.mDivider.setVisibility(View.VISIBLE);
        holder.mRecyclerView.setOnScrollListener(new HideOnScrollListener(context) {
            @Override
            public void onShow(boolean isTop) {
            }

            @Override
            public void onHide() {

            }
        });

        // A new vertical manager on each bind replaces the horizontal one that a channel binding
        // may have set on this holder.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.mRecyclerView.setLayoutManager(layoutManager);

        holder.mRecyclerView.setAdapter(adapter);
    }

    // row kiểu channel
    private void bindChannelRow(ViewHolder holder, BoxContent box,
                                RecyclerView.Adapter adapter) {
        // Channel rows show no header, and the bottom padding of screen_margin separates the strip
        // from the next row.
        holder.mLayoutUserInfor.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        float margin = context.getResources().getDimension(R.dimen.screen_margin);
        holder.mRecyclerView.setPadding(0, 0, 0, (int) margin);
        holder.mDivider.setVisibility(View.VISIBLE);

        holder.mRecyclerView.setLayoutManager(createLayoutManager());
        holder.mRecyclerView.setAdapter(adapter);

        // Removing before adding keeps exactly one copy of the decoration. If this holder was
        // already bound as a channel row, a plain add would stack the spacing twice.
        holder.mRecyclerView.removeItemDecoration(getSpacingDecoration());
        holder.mRecyclerView.addItemDecoration(getSpacingDecoration());
    }

    /**
     * Creates the SpaceItemDecoration once, using the spacing from DisplayUtils, and returns that
     * same instance afterwards; the remove calls in both bind paths depend on it being the same
     * instance.
     */
    private RecyclerView.ItemDecoration getSpacingDecoration() {
        if (itemDecoration == null) {
            int spacingInPixels = DisplayUtils.getItemSpacing(context);
            itemDecoration = new SpaceItemDecoration(spacingInPixels);
        }
        return itemDecoration;
    }

    /**
     * Returns a horizontal, non-reversed layout for channel strips. Each call makes a new instance
     * because a layout manager can belong to only one RecyclerView.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new SlowSmoothLinearLayout(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. The entries themselves may
     * be null, and bindItem handles that case.
     */
    public BoxContent getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type 0, so all rows share one holder layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the caller's list reference and sends no notification, so the caller must call
     * notifyDataSetChanged or a related method before the rows update.
     */
    public void setItems(List<BoxContent> items) {
        this.items = items;
    }

    /**
     * ButterKnife.bind fills these fields through MainAdapter$ViewHolder$$ViewBinder, which needs
     * every listed id to be present in item_box_main.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_channel_infor)
        public LinearLayout mLayoutUserInfor;
        @Bind(R.id.item_channel_title_tv)
        public TextView mchannelTitle;
        @Bind(R.id.box_common_rv)
        public RecyclerView mRecyclerView;
        @Bind(R.id.item_box_home_recycler_view_container)
        LinearLayout mRecyclerViewContainer;
        @Bind(R.id.rlItemBox)
        RelativeLayout rlItemBox;
        @Bind(R.id.box_divider)
        View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
