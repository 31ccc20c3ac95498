/*
 * Shows a toolbar and a swipe-to-refresh list of content boxes for the scope and path passed in
 * the fragment arguments. initView sets up the toolbar and list, then calls loadHomeData, which
 * reads scope and path and asks the current HomePresenter to load them. The presenter answers
 * through showBoxes, hideLoading, showError, showUpdatingMessage, hideLoadMore and onEmpty, which
 * update the list's progress indicators and adapter. Pull-to-refresh, clearData and a successful
 * login result all run loadHomeData again.
 */
package com.drararel.trangtv.screens.main.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.drararel.trangtv.R;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.adapters.MainAdapter;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.common.CommonHomeFragment;
import com.drararel.trangtv.screens.main.MainActivity;

public class HomeFragment extends CommonHomeFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener, HomeView {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * The "scope", "path" and "title" keys are read back by loadHomeData and initView; the
     * argument Bundle is kept by the fragment across recreation.
     */
    public static HomeFragment newInstance(String scope, String path, String title) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("scope", scope);
        bundle.putString("path", path);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.box_top100_recycler_view)
    SuperRecyclerView mRecyclerView;

    private String title;
    private String scope;
    private String path;
    private long lastUpdate = 0L;

    /**
     * Builds a new HomePresenterImpl on every call; loadHomeData works through getCurrentPresenter
     * instead.
     */
    @Override
    public Presenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {

        ((MainActivity) getHostActivity()).setPortraitOrientation(true);
        // Search is handed to MainActivity, and notify is consumed without doing anything. Other
        // items return false so they can be handled elsewhere.
        mToolbar.inflateMenu(R.menu.menu_actions_home);
        mToolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean isEventConsumed = true;
                        switch (item.getItemId()) {
                            case R.id.action_search:
                                ((MainActivity) getHostActivity()).showSearch();
                                break;

                            case R.id.action_notify:
                                break;

                            default:
                                isEventConsumed = false;
                                break;
                        }
                        return isEventConsumed;
                    }
                });
        mToolbar.setTitle(getHostActivity().getResources().getString(R.string.text_trang_tv));



        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        // The vertical linear layout stacks one box per row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        // Scroll-driven hide and show events are forwarded to onLoadMore and onScrollTopChanged.
        mRecyclerView.setOnScrollListener(new HideOnScrollListener(getActivity()) {
            @Override
            public void onHide() {
                onLoadMore();
            }

            @Override
            public void onShow(boolean isFirstItemVisible) {
                onScrollTopChanged(isFirstItemVisible);
            }
        });

        // The title must be stored before updateActionBarTitle, which reads the field.
        title = getArguments().getString("title");
        updateActionBarTitle();

        // This runs last because loadHomeData calls setupMoreListener on the list that was
        // configured above.
        loadHomeData();
    }

    private void onLoadMore() {
    }

    private void onScrollTopChanged(boolean isFirstItemVisible) {
    }

    /**
     * Only shows the list's full-screen progress; the request itself is started by loadHomeData.
     */
    @Override
    protected void loadData() {
        mRecyclerView.showProgress();
    }


    /**
     * Sets the host activity's support action bar title, separate from the toolbar title set in
     * initView. Without an action bar it does nothing.
     */
    private void updateActionBarTitle() {
        android.support.v7.app.ActionBar actionBar = ((MainActivity) getHostActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * A hidden fragment may be shown again after another fragment has changed the shared action
     * bar title, so the title is restored here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateActionBarTitle();
        }
    }

    /**
     * The isHidden check keeps a hidden instance from overwriting the title of the fragment on
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden()) {
            updateActionBarTitle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Reloads only when the login request succeeds and this instance shows the pages/home
            // content. scope and path are set by loadHomeData, which initView calls.
            if (scope.equals("pages") && path.equals("home")) {
                if (requestCode == AuthenUtils.REQUEST_LOGIN) {
                    loadHomeData();
                }
            }
        }
    }

    /**
     * Arguments are read again on every load, so refresh and login reloads use the same scope and
     * path that initView used.
     */
    private void loadHomeData() {
        Bundle bundle = getArguments();
        scope = bundle.getString("scope");
        path = bundle.getString("path");
        // Re-registers this fragment for load-more callbacks from the list, passing 1.
        mRecyclerView.setupMoreListener(this, 1);
        ((HomePresenter) getCurrentPresenter()).loadHome(scope, path);
    }

    public HomePresenter createPresenter() {
        return new HomePresenterImpl(this);
    }

    /**
     * The first result installs the adapter. Later results go through swapAdapter with false,
     * which keeps existing item views rather than recycling them.
     */
    @Override
    public void showBoxes(MainAdapter homeBoxAdapter) {
        mRecyclerView.setRefreshing(false);
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(homeBoxAdapter);
        } else {
            mRecyclerView.swapAdapter(homeBoxAdapter, false);
        }
        setHasData(true);
    }

    /**
     * All three indicators are cleared (load-more footer, full progress and swipe spinner) and the
     * screen is marked as having data.
     */
    @Override
    public void hideLoading() {
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
        mRecyclerView.setRefreshing(false);
        setHasData(true);
    }

    /**
     * Unlike hideLoading, this does not mark the screen as having data.
     */
    @Override
    public void showError(String errorCode, String error) {
        super.showError(errorCode, error);
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    }



    /**
     * Pull-to-refresh reloads the same scope and path from the arguments.
     */
    @Override
    public void onRefresh() {
        loadHomeData();
    }

    @Override
    protected void clearData() {
        loadHomeData();
    }

    /**
     * Shown by the presenter when a load-more reply has no contents.
     */
    @Override
    public void showUpdatingMessage() {
        Toast.makeText(getActivity(), getString(R.string.data_updating), Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoadMore() {
        mRecyclerView.hideMoreProgress();
    }

    /**
     * The presenter calls this when no network is available; the swipe spinner is stopped so it
     * does not keep turning.
     */
    @Override
    public void onEmpty() {
        super.onEmpty();
        mRecyclerView.setRefreshing(false);
    }
}
