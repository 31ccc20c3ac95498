/*
 * Builds SpanLookup views for GridSpacingItemDecoration, either over a GridLayoutManager or as a
 * fixed one-column layout.
 */
package com.drararel.trangtv.commons.adapters;

import android.support.v7.widget.GridLayoutManager;

public class SpanLookupFactory {

    /**
     * Index 0, size 1, count 1 for every item, so each item is both first and last column.
     */
    static SpanLookup createDefault() {
        return new SpanLookup() {

            @Override
            public int getSpanCount() {
                return 1;
            }

            @Override
            public int getSpanIndex(int itemPosition) {
                return 0;
            }

            @Override
            public int getSpanSize(int itemPosition) {
                return 1;
            }

        };
    }

    /**
     * Each call reads the manager's current span count and SpanSizeLookup, so later changes to
     * either are picked up.
     */
    static SpanLookup createForGridLayout(final GridLayoutManager layoutManager) {
        return new SpanLookup() {

            @Override
            public int getSpanCount() {
                return layoutManager.getSpanCount();
            }

            @Override
            public int getSpanIndex(int itemPosition) {
                // Passes the live span count, since SpanSizeLookup computes an index for a given
                // count.
                return layoutManager.getSpanSizeLookup().getSpanIndex(itemPosition, getSpanCount());
            }

            @Override
            public int getSpanSize(int itemPosition) {
                return layoutManager.getSpanSizeLookup().getSpanSize(itemPosition);
            }
        };
    }

}
