/*
 * Base fragment for home screens that shows a retry panel when the first load comes back empty or
 * fails. The dataLoaded flag gates the panel: onEmpty and showError show it only while no data has
 * been loaded, and subclasses set the flag through setHasData. retry hides the panel, then calls
 * clearData before loadData, so the reload starts from an empty state.
 */
package com.drararel.trangtv.screens.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drararel.trangtv.R;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;

public abstract class CommonHomeFragment<P extends Presenter, A extends BaseActivity>
        extends BaseFragment<P, A> {

    @Bind(R.id.retry_view_ll)
    LinearLayout mRetryLl;
    @Bind(R.id.retry_icon_tv)
    TextView mRetryIconTv;
    /**
     * Stays false until a subclass calls setHasData(true); after that, later empty or error
     * results leave the current content on screen.
     */
    protected boolean dataLoaded = false;

    public void onEmpty() {
        if (!dataLoaded) {
            showRetryView(View.VISIBLE, true);
        }
    }

    @OnClick(R.id.retry_button)
    public void retry() {
        showRetryView(View.GONE, false);
        clearData();
        loadData();
    }

    protected abstract void loadData();
    protected abstract void clearData();

    /**
     * showEmpty picks the variant: true shows the icon for an empty result, and false hides it for
     * an error or while a retry is in progress.
     */
    protected void showRetryView(int visible, boolean showEmpty) {
        mRetryLl.setVisibility(visible);
        if (showEmpty) {
            mRetryIconTv.setVisibility(View.VISIBLE);
        } else {
            mRetryIconTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorCode, String message) {
        super.showError(errorCode, message);
        if (!dataLoaded) {
            showRetryView(View.VISIBLE, false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    public void setHasData(boolean has) {
        this.dataLoaded = has;
    }
}
