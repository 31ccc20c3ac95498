/*
 * Base for the fragment shown under the video in the draggable panel. Any scroll, page selection
 * or scroll-state change in a ViewPager that uses it hides the keyboard. initView hands off to the
 * subclass's loadContent, and a "show all" request from the sub-comment adapter goes to the
 * subclass's onPageChanged.
 */
package com.drararel.trangtv.screens.floatplay;

import android.support.v4.view.ViewPager;

import com.github.thirdparty.DraggablePanel;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.screens.comment.SubCommentAdapter;

public abstract class BottomPlayerBase extends BaseFragment<Presenter, BaseActivity> implements ViewPager.OnPageChangeListener , SubCommentAdapter.ShowAllListener {

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        getBaseActivity().hideKeyboard();
    }

    @Override
    public void onPageSelected(int position) {
        getBaseActivity().hideKeyboard();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        getBaseActivity().hideKeyboard();
    }

    @Override
    public void initView() {
            loadContent();
    }

    public abstract void loadContent();
    public abstract BottomPlayerBase getInstance();

    @Override
    public void onShowAll() {
        onPageChanged();
    }

    public abstract void onPageChanged();

    /**
     * Showing the panel's bottom view is the portrait layout and hiding it is fullscreen.
     * TopPlayerBase.onConfigurationChanged calls these through getInstance.
     */
    public void collapse() {
        DraggablePanel.getInstance().showBottomView();
    }

    public void expand() {
        DraggablePanel.getInstance().hideBottomView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
