/*
 * Screen callbacks the trending presenter uses to hand over its adapter and to report missing
 * data, no further pages, or no network.
 */
package com.drararel.trangtv.screens.main.trending;

import android.support.v7.widget.RecyclerView;

import com.drararel.trangtv.base.BaseView;

public interface TrendingView extends BaseView<TrendingPresenter> {

    void showAdapter(RecyclerView.Adapter bundleVideoAdapter);
    void showUpdating();
    void showNoMore();
    void onEmpty();
}
