/*
 * Gives every item half the given space on each side, except that the item at layout position 0
 * gets no left offset.
 */
package com.drararel.trangtv.commons.adapters;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        // Integer halving: 9 becomes 4, so two neighbours end up 8 apart.
        this.space = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.top = space;
        outRect.right = space;
        outRect.bottom = space;
        // Uses layout position, so the zero left edge follows whichever item is laid out first.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
        } else {
            outRect.left =
                    space;
        }
    }

}
