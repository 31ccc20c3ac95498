/*
 * Adapter that shows one BoxContent per row: a title plus a nested grid of the box's contents.
 * onCreateViewHolder inflates the row layout, and the ViewHolder constructor binds its fields
 * through Butter Knife. onBindViewHolder passes to bindBox, which builds a VideoAdapter whose item
 * width depends on the box type. bindBoxRow then sets the title, centres the grid container, and
 * gives the inner RecyclerView a grid manager and a spacing decoration with a span count taken
 * from the same type. The see-all view gets a click listener only when the context is
 * MainActivity.
 */
package com.drararel.trangtv.screens.search;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import com.drararel.trangtv.commons.adapters.GridSpacingItemDecoration;
import com.drararel.trangtv.commons.adapters.VideoAdapter;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.screens.main.listeners.MoreClickListener;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * Stored as passed, not copied. Changes made by the caller need a notify call before the list
     * shows them.
     */
    private List<BoxContent> items;
    private Context context;

    public SearchResultAdapter(Context context, List<BoxContent> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return createBoxHolder(parent, viewType);
    }

    public ViewHolder createBoxHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_search, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBox((ViewHolder) holder, position);
    }

    public void bindBox(final ViewHolder holder, int position) {
        // A position outside the list makes items.get throw.
        BoxContent boxContent = getItem(position);
        // A null box, or one with no type, clears the title and grid a recycled holder showed.
        if (boxContent == null || boxContent.getType() == null) {
            holder.mTitleTv.setVisibility(View.GONE);
            holder.mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // The item width comes from the box type; both branches of the switch below use it.
        int spanWidth = DisplayUtils.getItemWidth(context, boxContent.getType());
        RecyclerView.Adapter adapter;
        // Both branches currently build the same VideoAdapter, so the type changes only the item
        // width and the span count.
        switch (boxContent.getType()) {
            case VOD:
                adapter = new VideoAdapter(context, boxContent.getContents(), spanWidth, 1);
                break;
            default:
                adapter = new VideoAdapter(context, boxContent.getContents(), spanWidth, 1);
                break;
        }
        bindBoxRow(holder, boxContent, adapter);
    }

    private void bindBoxRow(final ViewHolder holder, BoxContent box, RecyclerView.Adapter adapter) {
        // Made visible again because an earlier bind of a null box may have hidden these views on
        // this recycled holder.
        holder.mRecyclerView.setVisibility(View.VISIBLE);

        holder.mTitleTv.setVisibility(View.VISIBLE);
        holder.mSeeAllTv.setVisibility(View.VISIBLE);

        holder.mTitleTv.setText(box.getName());
        holder.mSeeAllTv.setVisibility(android.view.View.GONE);

        // New params on each bind centre the grid container inside its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.mRecyclerViewContainer.setLayoutParams(layoutParams);

        // The same span count feeds the grid manager and the spacing decoration, so columns and
        // gaps agree.
        int spanCount = DisplayUtils.getSpanCount(context, box.getType());
        // MoreClickListener needs a MainActivity; in any other context the see-all view is hidden
        // instead. The arguments 0 and 1 are passed as they stand.
        if (context instanceof MainActivity) {
            holder.mSeeAllTv.setOnClickListener(new MoreClickListener(
                    (MainActivity)context, box, 0, 1));
        } else {
            holder.mSeeAllTv.setVisibility(View.GONE);
        }

        // Bind data to recycler view
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        // A new manager on each bind replaces the one from an earlier bind.
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(adapter);

        // The decoration of an earlier bind is removed first, so a recycled holder keeps only one.
        while (holder.mRecyclerView.getItemDecorationCount() > 0) {
            holder.mRecyclerView.removeItemDecorationAt(0);
        }
        holder.mRecyclerView.addItemDecoration(GridSpacingItemDecoration.createFromContext(context, spanCount, false));
    }

    public BoxContent getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one view type and one holder kind.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Public fields are read directly by the adapter. They are filled by Butter Knife in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.box_common_see_all_tv)
        public TextView mSeeAllTv;
        @Bind(R.id.box_common_title_tv)
        public TextView mTitleTv;
        @Bind(R.id.box_common_rv)
        public RecyclerView mRecyclerView;
        @Bind(R.id.item_box_home_recycler_view_container)
        LinearLayout mRecyclerViewContainer;
        @Bind(R.id.rlItemBox)
        RelativeLayout rlItemBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
