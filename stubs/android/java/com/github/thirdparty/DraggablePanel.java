// Stand-in for the app's modified DraggablePanel, which can't be had here: pedrovgs' DraggablePanel
// 1.9 (which does the dragging) plus the live panel, play/full-screen flags, top height, bottom
// view, and close-and-detach the player screens use.
package com.github.thirdparty;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.github.pedrovgs.DraggableView;

public class DraggablePanel extends com.github.pedrovgs.DraggablePanel {
    private static DraggablePanel instance;

    private FragmentManager fragmentManager;
    private Fragment topFragment;
    private Fragment bottomFragment;
    private int topViewHeight;
    private com.github.pedrovgs.DraggableListener listener;
    private boolean canIsPlay;
    private boolean videoFullScreen;

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DraggablePanel getInstance() {
        return instance;
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        super.setFragmentManager(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void setTopFragment(Fragment topFragment) {
        super.setTopFragment(topFragment);
        this.topFragment = topFragment;
    }

    @Override
    public void setBottomFragment(Fragment bottomFragment) {
        super.setBottomFragment(bottomFragment);
        this.bottomFragment = bottomFragment;
    }

    @Override
    public void setTopViewHeight(int topViewHeight) {
        super.setTopViewHeight(topViewHeight);
        this.topViewHeight = topViewHeight;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        canIsPlay = false;
        videoFullScreen = false;
        instance = this;
    }

    /**
     * The view initializeView inflated, or null before that.
     */
    public DraggableView getDraggableView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof DraggableView) {
                return (DraggableView) getChildAt(i);
            }
        }
        return null;
    }

    public void setEnableDraggable(boolean enable) {
        getDraggableView().setTouchEnabled(enable);
    }

    public boolean getCanIsPlay() {
        return canIsPlay;
    }

    public void setCanIsPlay(boolean canIsPlay) {
        this.canIsPlay = canIsPlay;
    }

    public boolean getIsVideoFullScreen() {
        return videoFullScreen;
    }

    public void setVideoFullScreen(boolean videoFullScreen) {
        this.videoFullScreen = videoFullScreen;
    }

    public void setTopHeight(int height) {
        getDraggableView().setTopViewHeight(height);
    }

    public void restoreTopView() {
        getDraggableView().setTopViewHeight(topViewHeight);
    }

    public void showBottomView() {
        setBottomVisibility(View.VISIBLE);
    }

    public void hideBottomView() {
        setBottomVisibility(View.GONE);
    }

    private void setBottomVisibility(int visibility) {
        View view = bottomFragment.getView();
        if (view != null) {
            ((View) view.getParent()).setVisibility(visibility);
        }
    }

    /**
     * The listener is not told: every caller detaches right after, and a detach from the
     * listener would leave getInstance() null for that call.
     */
    public void closePanel() {
        DraggableView view = getDraggableView();
        view.setDraggableListener(null);
        view.closeToLeft();
        view.setDraggableListener(listener);
    }

    public void detachPanel() {
        fragmentManager.beginTransaction().remove(topFragment).remove(bottomFragment).commit();
        setVisibility(GONE);
        listener = null;
        setDraggableListener(null);
        instance = null;
    }

    public void setDraggableListenr(final DraggableListener draggableListener) {
        listener = new com.github.pedrovgs.DraggableListener() {
            @Override
            public void onMaximized() {
                draggableListener.onPanelResized();
            }

            @Override
            public void onMinimized() {
                draggableListener.onPanelMinimized();
            }

            @Override
            public void onClosedToLeft() {
                draggableListener.onPanelCollapsed();
            }

            @Override
            public void onClosedToRight() {
                draggableListener.onPanelExpanded();
            }
        };
        setDraggableListener(listener);
        getDraggableView().setDraggableListener(listener);
    }
}
