/*
 * Lists channels as items with a circular avatar and a name. Tapping an item opens that channel's
 * account screen in MainActivity. Rows are inflated from item_hot_cate, optionally forced to a
 * fixed width, and filled by bindItem from the CommonItem at each position.
 */
package com.drararel.trangtv.commons.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.screens.account.home.HomeAccountFragment;
import com.drararel.trangtv.screens.main.MainActivity;

import java.util.List;

public class HotChanelAdapter extends RecyclerView.Adapter<HotChanelAdapter.ViewHolder> {

    private List<CommonItem> contents;
    private Context context;
    /**
     * Pixel width for each row. Zero or negative leaves sizing to the layout.
     */
    private int itemWidth;

    public HotChanelAdapter(Context context, List<CommonItem> contents, int itemWidth) {
        this.contents = contents;
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        @Bind(R.id.item_cate_iv)
        public CircleImageView mImageView;

        @Bind(R.id.item_cate_title_tv)
        public TextView mTitleTextView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            rootView = v;
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_cate, parent, false);
        // A width of zero or less keeps the layout's own params. Otherwise the row gets exactly
        // that width and wraps its height, for example 240 gives a row 240 pixels wide.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }

        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder, int position) {
        final CommonItem content = contents.get(position);
        // A null entry returns early and nothing on the holder is changed.
        if (content == null) return;
        ImageLoader.loadImage(context, content.getAvatarImage(), holder.mImageView, false);
        holder.mTitleTextView.setText(content.getName());
        // The item is captured as final, so a tap opens the account for the id bound now. The cast
        // requires the context to be a MainActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).showCommonFragment(HomeAccountFragment.newInstance(content.getId()));
            }
        });
    }

    @Override
    public HotChanelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
}
