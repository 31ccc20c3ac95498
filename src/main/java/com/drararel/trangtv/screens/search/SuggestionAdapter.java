/*
 * Flattens a list of BoxContent into one suggestion row per content item. rebuildItems walks the
 * boxes in order, skips any box with null or empty contents, and adds one entry per CommonItem,
 * keeping the box type for the icon and the click. updateBoxes rebuilds the rows and then calls
 * notifyDataSetChanged. bindItem sets the icon and title, and the row kind decides the typeface,
 * the icon's visibility and whether tapping opens the content through ContentClickListener.
 * itemCount and items are changed together only inside rebuildItems, which getItemCount relies on.
 */
package com.drararel.trangtv.screens.search;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.screens.main.listeners.ContentClickListener;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter {
    /**
     * Row kind checked by bindItem: HEADER rows show the icon in bold with no click, ITEM rows are
     * clickable.
     */
    private enum ItemType {
        HEADER, ITEM
    }

    /**
     * Kept equal to items.size() by rebuildItems; getItemCount returns it.
     */
    private int itemCount;
    private Context context;
    /**
     * Set only by the constructor; updateBoxes rebuilds items without changing this field.
     */
    private List<BoxContent> boxes = new ArrayList<>();
    /**
     * Flat row list read by getItem; replaced with a new list on each rebuild.
     */
    private List<SuggestionItem> items;

    public SuggestionAdapter(Context context, List<BoxContent> boxes) {
        this.boxes = boxes;
        this.context = context;

        // A null list would throw in the loop. The fragment passes an empty list, giving zero
        // rows.
        rebuildItems(boxes);
    }

    private void rebuildItems(List<BoxContent> boxes) {
        // A fresh list and a reset count mean a rebuild replaces the old rows rather than adding
        // to them.
        items = new ArrayList<>();
        itemCount = 0;

        for (BoxContent box : boxes) {
            // A box with null or empty contents adds no rows. For example, boxes with 2 items,
            // null contents and 1 item give 3 rows and itemCount 3.
            if (box.getContents() == null
                    || box.getContents().size() == 0) {
                // No item in this box
            } else {
                // Add child items
                for (CommonItem content : box.getContents()) {
                    // The row shows the content's own name, and the content is kept for the click
                    // listener.
                    items.add(new SuggestionItem(ItemType.ITEM, box.getType(), content.getName(), content));
                    itemCount += 1;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSuggestionHolder(parent, viewType);
    }

    public SuggestionViewHolder createSuggestionHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false);

        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SuggestionViewHolder) holder, position);
    }

    public void bindItem(SuggestionViewHolder holder, int position) {
        SuggestionItem item = getItem(position);

        int icon;
        // boxType must not be null, because a switch on a null enum throws. Both branches pick the
        // same icon.
        switch (item.boxType) {
            case VOD:
                icon = R.drawable.ic_video;
                break;
            default:
                icon = R.drawable.ic_video;
                break;
        }
        holder.iconIv.setImageResource(icon);
        holder.titleTv.setText(item.name);

        // Each branch sets the icon's visibility, the listener and the typeface, so a recycled
        // holder keeps nothing from its previous row.
        if (item.type == ItemType.HEADER) {
            holder.iconIv.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.titleTv.setTypeface(null, Typeface.BOLD);
        } else {
            holder.iconIv.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new ContentClickListener(context, item.content, item.boxType));
            holder.titleTv.setTypeface(null, Typeface.NORMAL);
        }
    }

    public SuggestionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * notifyDataSetChanged makes the list rebind every visible row from the rebuilt entries.
     */
    public void updateBoxes(List<BoxContent> boxes) {
        rebuildItems(boxes);
        this.notifyDataSetChanged();
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleTv;
        ImageView iconIv;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            // This field hides the base class's itemView, but both point to the same row view.
            this.itemView = itemView;

            titleTv = ((TextView) itemView.findViewById(R.id.item_suggestion_tv));
            iconIv = (ImageView) itemView.findViewById(R.id.item_suggestion_icon);
        }
    }

    /**
     * One flat row: the kind decides how it is drawn, the box type sets the icon and is passed to
     * the click listener, and the content is what a tap opens.
     */
    private class SuggestionItem {
        BoxContent.Type boxType;
        ItemType type;
        String name;
        CommonItem content;

        public SuggestionItem(ItemType type, BoxContent.Type boxType, String name, CommonItem content) {
            this.type = type;
            this.name = name;
            this.content = content;
            this.boxType = boxType;
        }
    }
}
