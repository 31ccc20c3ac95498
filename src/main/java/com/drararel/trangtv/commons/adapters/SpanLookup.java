/*
 * Tells GridSpacingItemDecoration which spans each adapter position covers within its row.
 */
package com.drararel.trangtv.commons.adapters;

public interface SpanLookup {

    int getSpanCount();
    int getSpanIndex(int itemPosition);
    int getSpanSize(int itemPosition);
}
