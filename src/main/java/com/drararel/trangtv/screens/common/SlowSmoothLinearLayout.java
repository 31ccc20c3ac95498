/*
 * LinearLayoutManager whose smoothScrollToPosition animates more slowly than the default. Each
 * call builds a new LinearSmoothScroller that takes its direction from this manager and overrides
 * only the per-pixel speed.
 */
package com.drararel.trangtv.screens.common;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SlowSmoothLinearLayout extends LinearLayoutManager {
    /**
     * Kept because each smoothScrollToPosition call needs a Context to build its scroller.
     */
    private Context context;

    public SlowSmoothLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SlowSmoothLinearLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SlowSmoothLinearLayout.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            // Milliseconds per pixel; a higher value gives a slower scroll
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 420 dpi this gives 70/420 ≈ 0.17 ms per pixel, so a 600 px scroll takes about
                // 100 ms; the library default uses 25 instead of 70, so this scroll runs about 2.8
                // times slower.
                return 70f / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
