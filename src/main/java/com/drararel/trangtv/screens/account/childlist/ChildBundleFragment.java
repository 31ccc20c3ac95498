/*
 * Shows one paged list of items for a box inside a swipe-refreshable SuperRecyclerView. initView
 * reads the box type, sets up a one-column grid and calls loadData, which passes the box type, id
 * and back-stack flag to ChildBundlePresenter.loadBundle. The presenter answers through
 * ChildBundleView: setAdapter once per fresh load, then hideLoading, showError, onEmpty or
 * onReachEnd, which stop the spinners. Pull-to-refresh, clearData and, for some box types,
 * becoming visible all rerun loadData, which restarts paging from the first page.
 */
package com.drararel.trangtv.screens.account.childlist;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.drararel.trangtv.R;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.adapters.GridSpacingItemDecoration;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.common.CommonHomeFragment;
import com.drararel.trangtv.screens.main.MainActivity;

/**
 * Use the {@link ChildBundleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChildBundleFragment extends CommonHomeFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, ChildBundleView, ChildBundleListener {
    private static final String TAG = ChildBundleFragment.class.getSimpleName();
    @Bind(R.id.child_bundle_recycler_view)
    SuperRecyclerView mRecyclerView;

    /**
     * Box type read from the arguments in initView; loadData passes it on, so it must be set
     * before the first load.
     */
    private String mBoxType;
    /**
     * Set in initView so setUserVisibleHint only reloads once the views are bound and mBoxType is
     * known.
     */
    private boolean mInitialized = false;
    public ChildBundleFragment() {
        // Required empty public constructor
    }

    @Override
    public ChildBundlePresenter createPresenter() {
        return createChildBundlePresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static ChildBundleFragment newInstance(String boxType,String id,String title) {
        // id and title are stored with putSerializable, but loadData reads id back with getString,
        // which works because the stored value is a String. is_pop_backstack is left unset here,
        // so loadData falls back to false.
        ChildBundleFragment fragment = new ChildBundleFragment();
        Bundle args = new Bundle();
        args.putString("box_type", boxType);
        args.putSerializable("id",id);
        args.putSerializable("title", title);
        fragment.setArguments(args);
        return fragment;
    }
    public static ChildBundleFragment newInstance(String boxType,String id,String title,boolean isPopBackStack) {
        ChildBundleFragment fragment = new ChildBundleFragment();
        Bundle args = new Bundle();
        args.putString("box_type", boxType);
        args.putSerializable("id",id);
        args.putSerializable("title", title);
        args.putSerializable("is_pop_backstack", isPopBackStack);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_bundle;
    }

    protected void loadData() {

        // A missing id means nothing can be requested, so the fragment pops itself off
        // MainActivity's back stack and stops.
        String id = getArguments().getString("id",null);
        if (id == null) {
            ((MainActivity) getBaseActivity()).popBackStack();
            return;
        }
        showRetryView(View.GONE, false);
        // Registers onMoreAsked as the paging callback with a threshold of 1. onReachEnd removes
        // it, so registering again on every load lets a refresh page again after the end was
        // reached.
        mRecyclerView.setupMoreListener(this, 1);

        ((ChildBundlePresenter)getPresenter()).loadBundle(mBoxType ,id , getArguments().getBoolean("is_pop_backstack",false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)getBaseActivity()).onVisibilityChanged(true);
    }

    @Override
    public void initView() {
        mInitialized = true;
        mBoxType = getArguments().getString("box_type");

        GridLayoutManager manager;
        // Both branches build a one-column grid with the same spacing. Only "new_video" also gets
        // a HideOnScrollListener, whose callbacks go to loadMore and onScrolledToTop.
        if (mBoxType.equals("new_video")) {
            manager = new GridLayoutManager(getActivity(), 1);
            mRecyclerView.addItemDecoration(GridSpacingItemDecoration.createFromContext(getHostContext(), 1, false));
            mRecyclerView.setOnScrollListener(new HideOnScrollListener(getActivity()) {
                @Override
                public void onHide() {
                    loadMore();
                }

                @Override
                public void onShow(boolean isTop) {
                    onScrolledToTop(isTop);
                }
            });
        } else {
            mRecyclerView.addItemDecoration(GridSpacingItemDecoration.createFromContext(getHostContext(), 1, false));
             manager = new GridLayoutManager(getActivity(), 1);
        }

        mRecyclerView.setLayoutManager(manager);
        // With clip-to-padding off, items scroll through the side padding that setAdapter adds
        // instead of being cut at it.
        mRecyclerView.getRecyclerView().setClipToPadding(false);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);

        loadData();
    }

    private void loadMore() {

    }

    private void onScrolledToTop(boolean isTop) {

    }

    @Override
    protected void resetListView() {
        mRecyclerView.showProgress();
    }

    public ChildBundlePresenter createChildBundlePresenter() {
        return new ChildBundlePresenterImpl(this, this);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The side margins are applied as padding each time the presenter installs an adapter,
        // which happens once per fresh load.
        int margin = DisplayUtils.getScreenMargin(getActivity());
        mRecyclerView.setPadding(margin, 0, margin, 0);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Forwards SuperRecyclerView's request for more items to the presenter, which asks for the
     * next 18 from its current offset.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        ((ChildBundlePresenter)getPresenter()).loadMore();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Stops the load-more, full-list and swipe-refresh spinners so a failed request leaves none of
     * them running.
     */
    @Override
    public void showError(String errorCode, String errorMessage) {
        super.showError(errorCode, errorMessage);
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
        mRecyclerView.setRefreshing(false);
        Logger.verbose(TAG, "Error " + errorMessage);
    }

    /**
     * The presenter calls this first on each successful response, before the adapter is set or
     * data is added.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
        mRecyclerView.setRefreshing(false);
        setHasData(true);
    }

    @Override
    public void showUpdatingMessage() {
        Toast.makeText(getActivity(), getString(R.string.data_updating), Toast.LENGTH_LONG).show();
    }

    /**
     * Called when a page brings fewer than 18 items or no contents. Removing the more listener
     * stops onMoreAsked until loadData registers it again.
     */
    @Override
    public void onReachEnd() {
        mRecyclerView.hideMoreProgress();
        mRecyclerView.removeMoreListener();
    }

    @Override
    protected void clearData() {
        loadData();
    }

    /**
     * The presenter calls this when the network is unavailable.
     */
    @Override
    public void onEmpty() {
        super.onEmpty();
        mRecyclerView.setRefreshing(false);
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible, but only for "top_member" and
        // "follow_member" boxes and only after initView has run.
        if (isVisibleToUser && mInitialized) {
            String boxType = getArguments().getString("box_type", null);
            if (boxType.equals("top_member") || boxType.equals("follow_member")) {
                loadData();
            }
        }
    }
}
