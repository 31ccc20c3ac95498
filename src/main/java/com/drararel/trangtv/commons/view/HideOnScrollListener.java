/*
 * Pauses image loading while a RecyclerView scrolls and resumes it when scrolling stops. It also
 * turns vertical scrolling into hide and show callbacks for subclasses. onScrolled adds up
 * movement toward the opposite state and flips the state once the total passes 120 pixels, then
 * resets the total to zero.
 */
package com.drararel.trangtv.commons.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.drararel.trangtv.commons.utils.ImageLoader;

public abstract class HideOnScrollListener extends RecyclerView.OnScrollListener {

    private final Context context;
    private int scrollOffset = 0;
    private boolean visible = true;
    private boolean showOnTop = false;

    public HideOnScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageLoader.resumeRequests(context);
        } else {
            ImageLoader.pauseRequests(context);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The check runs before dy is added, so from visible, scrolls of 50, 50 and 50 reach 150
        // and onHide fires on the next event.
        if (scrollOffset > 120 && visible) {
            onHide();
            visible = false;
            scrollOffset = 0;
        } else if (scrollOffset < -120 && !visible) {
            onShow(false);
            visible = true;
            showOnTop = true;
            scrollOffset = 0;
        }

        // showOnTop stays true once set, so later scrolls at the very top also call onShow(true).
        if (!recyclerView.canScrollVertically(-1) && showOnTop) {
            onShow(true);
        }

        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrollOffset += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow(boolean isTop);
}
