/*
 * Callbacks that ChildBundlePresenterImpl drives: installing the list adapter, the no-contents
 * message, end of paging, and the no-network empty state.
 */
package com.drararel.trangtv.screens.account.childlist;

import android.support.v7.widget.RecyclerView;

import com.drararel.trangtv.base.BaseView;

public interface ChildBundleView extends BaseView<ChildBundlePresenter> {

    void setAdapter(RecyclerView.Adapter adapter);

    void showUpdatingMessage();

    void onReachEnd();

    void onEmpty();
}
