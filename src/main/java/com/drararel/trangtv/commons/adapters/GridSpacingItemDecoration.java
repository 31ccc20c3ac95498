/*
 * Sets the offsets around each item of a RecyclerView grid so that neighbouring items are about
 * one spacing apart and the outer left and right edges get none. The factories turn the spacing
 * and span count into three horizontal margins. getItemOffsets asks a SpanLookup, chosen from the
 * layout manager, where each position sits in its row and picks margins by column. Vertically, the
 * first row gets the full spacing on top, other rows get half on top, and every row but the last
 * gets half on the bottom.
 */
package com.drararel.trangtv.commons.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.utils.DisplayUtils;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Outer columns give largeMargin on their inner side, the second and second-to-last columns
     * give smallMargin toward them, and inner pairs give evenMargin each, so both large+small and
     * even+even come to about one spacing. With spacing 12 and 3 spans there are 2 gaps and a
     * total of 24, so even is 6, large is 8 and small is 4. Column 0 gets right 8, column 1 gets
     * left 4 and right 4, column 2 gets left 8, leaving 12 between each pair.
     */
    public static GridSpacingItemDecoration createWithSpacing(int horizontalSpacing, int verticalSpacing, int spanCount) {
        final int maxNumberOfSpaces = (spanCount - 1);
        final int totalSpaceToSplitBetweenItems = (horizontalSpacing * maxNumberOfSpaces);
        final int itemSplitMarginEven = (int) (0.5f * horizontalSpacing);
        final int itemSplitMarginLarge = (totalSpaceToSplitBetweenItems / spanCount);
        final int itemSplitMarginSmall = (horizontalSpacing - itemSplitMarginLarge);
        return new GridSpacingItemDecoration(itemSplitMarginEven, itemSplitMarginLarge, itemSplitMarginSmall, verticalSpacing);
    }

    /**
     * Takes the item spacing from DisplayUtils and uses it as both the horizontal and the vertical
     * gap.
     */
    public static GridSpacingItemDecoration createFromContext(Context context, int spanCount, boolean sameSpacing) {
        final int spacing = DisplayUtils.getItemSpacing(context);
        //set Vertical spacing
        int verticalSpacing;
        if (true) {
            verticalSpacing = spacing;
        } else {
            verticalSpacing = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18f, context.getResources().getDisplayMetrics());
        }
        return createWithSpacing(spacing, verticalSpacing, spanCount);
    }

    private final int evenMargin;
    private final int largeMargin;
    private final int smallMargin;
    private final int verticalSpacing;

    private GridSpacingItemDecoration(int itemSplitMarginEven, int itemSplitMarginLarge, int itemSplitMarginSmall, int verticalSpacing) {
        super();
        this.evenMargin = itemSplitMarginEven;
        this.largeMargin = itemSplitMarginLarge;
        this.smallMargin = itemSplitMarginSmall;
        this.verticalSpacing = verticalSpacing;
        Logger.verbose("itemSplitMarginEven " + itemSplitMarginEven);
        Logger.verbose("itemSplitMarginLarge " + itemSplitMarginLarge);
        Logger.verbose("itemSplitMarginSmall " + itemSplitMarginSmall);
        Logger.verbose("verticalSpacing " + verticalSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The count comes from the adapter, so the row checks below scan every adapter position,
        // not only attached children.
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int itemPosition = layoutParams.getViewPosition();
        final int childCount = parent.getAdapter().getItemCount();
        final SpanLookup spanLookup = getSpanLookup(view, parent);
        applyHorizontalOffsets(spanLookup, itemPosition, outRect);
        applyVerticalOffsets(outRect, itemPosition, childCount, spanLookup.getSpanCount(), spanLookup);
    }

    /**
     * Protected so subclasses can supply their own lookup. Any manager other than
     * GridLayoutManager is treated as a single full-width column, which yields zero left and right
     * offsets.
     */
    protected SpanLookup getSpanLookup(View view, RecyclerView parent) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ?
                SpanLookupFactory.createForGridLayout((GridLayoutManager) layoutManager) : SpanLookupFactory.createDefault();
    }

    private void applyVerticalOffsets(Rect outRect, int itemPosition, int childCount, int spanCount, SpanLookup spanLookup) {
        outRect.top = getTopOffset(spanLookup, verticalSpacing, itemPosition, spanCount, childCount);
        outRect.bottom = getBottomOffset(spanLookup, verticalSpacing, itemPosition, childCount);
    }

    private void applyHorizontalOffsets(SpanLookup spanLookup, int itemPosition, Rect offsets) {
        // The single-column test has to come first, because an item spanning the whole row also
        // passes both the first-column and the last-column tests.
        if (isSingleColumn(spanLookup, itemPosition)) {//only column
            offsets.left = 0;
            offsets.right = 0;
        } else if (isFirstColumn(spanLookup, itemPosition)) {//first column
            offsets.left = 0;
            offsets.right = largeMargin;
        } else if (isLastColumn(spanLookup, itemPosition)) {//last column
            offsets.left = largeMargin;
            offsets.right = 0;
        } else {//mid
            if (isSecondColumn(spanLookup, itemPosition)) {
                offsets.left = smallMargin;
            } else {
                offsets.left = evenMargin;
            }
            if (isSecondToLastColumn(spanLookup, itemPosition)) {
                offsets.right = smallMargin;
            } else {
                offsets.right = evenMargin;
            }
        }
    }

    /**
     * True when the item before starts at span 0. The first-column test short-circuits first, so
     * position 0 never looks up position -1.
     */
    private static boolean isSecondColumn(SpanLookup spanLookup, int itemPosition) {
        return !isFirstColumn(spanLookup, itemPosition)
                && isFirstColumn(spanLookup, itemPosition - 1);
    }

    private static boolean isSecondToLastColumn(SpanLookup spanLookup, int itemPosition) {
        return !isLastColumn(spanLookup, itemPosition)
                && isLastColumn(spanLookup, itemPosition + 1);
    }

    private static boolean isSingleColumn(SpanLookup spanLookup, int itemPosition) {
        return isFirstColumn(spanLookup, itemPosition)
                && isLastColumn(spanLookup, itemPosition);
    }

    private static boolean isFirstColumn(SpanLookup spanLookup, int itemPosition) {
        return spanLookup.getSpanIndex(itemPosition) == 0;
    }

    /**
     * For example, with 3 spans an item at index 2 with size 1, or at index 1 with size 2, ends at
     * 3 and counts as last.
     */
    private static boolean isLastColumn(SpanLookup spanLookup, int itemPosition) {
        return (spanLookup.getSpanIndex(itemPosition) + spanLookup.getSpanSize(itemPosition)) == spanLookup.getSpanCount();
    }

    /**
     * A later row's half top plus the previous row's half bottom gives one full gap, e.g. 16
     * becomes 8 + 8.
     */
    private static int getTopOffset(SpanLookup spanLookup, int verticalSpacing, int itemPosition, int spanCount, int childCount) {
        return isFirstRow(spanLookup, itemPosition, spanCount, childCount) ? (int) (1f * verticalSpacing) : (int) (0.5f * verticalSpacing);
    }

    /**
     * Walks from position 0 until an item ends on the last span, which closes the first row. With
     * 3 spans of size 1 the walk stops at 2, so positions 0 to 2 are first row. If no item reaches
     * the last span, every item counts as first row.
     */
    private static boolean isFirstRow(SpanLookup spanLookup, int itemPosition, int spanCount, int childCount) {
        int latestCheckedPosition = 0;
        for (int i = 0; i < childCount; i++) {
            latestCheckedPosition = i;
            final int spanEndIndex = spanLookup.getSpanIndex(i) + spanLookup.getSpanSize(i) - 1;
            if (spanEndIndex == spanCount - 1) {
                break;
            }
        }
        return itemPosition <= latestCheckedPosition;
    }

    private static int getBottomOffset(SpanLookup spanLookup, int verticalSpacing, int itemPosition, int childCount) {
        return isLastRow(spanLookup, itemPosition, childCount) ? 0 : (int) (0.5f * verticalSpacing);
    }

    /**
     * Walks back from the last position to the nearest item at span 0, which opens the last row.
     * With 7 items in 3 spans of size 1 it stops at 6, so only position 6 loses its bottom offset.
     */
    private static boolean isLastRow(SpanLookup spanLookup, int itemPosition, int childCount) {
        int latestCheckedPosition = 0;
        for (int i = childCount - 1; i >= 0; i--) {
            latestCheckedPosition = i;
            final int spanIndex = spanLookup.getSpanIndex(i);
            if (spanIndex == 0) {
                break;
            }
        }
        return itemPosition >= latestCheckedPosition;
    }

}
