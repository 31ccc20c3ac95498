/*
 * Shows one category's trending videos in a single-column list, with a search action in the
 * toolbar, pull-to-refresh and paging as the user scrolls. initView sets up the list and starts
 * the first fetch. The fetch hands the category id from the fragment arguments to a
 * TrendingPresenterImpl, which gets this fragment as both its listener and its view. The presenter
 * answers through the TrendingView methods: it calls showAdapter once, then hideLoading,
 * showError, onEmpty or showNoMore, and each of these stops the matching progress indicators.
 * Scrolling near the end calls onMoreAsked, which asks the presenter for the next page.
 */
package com.drararel.trangtv.screens.main.trending;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import com.drararel.trangtv.screens.account.childlist.ChildBundleListener;
import com.drararel.trangtv.screens.common.CommonHomeFragment;
import com.drararel.trangtv.screens.main.MainActivity;

public class TrendingFragment extends CommonHomeFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, ChildBundleListener, TrendingView {
    private static final String TAG = TrendingFragment.class.getSimpleName();

    private boolean initialized = false;

    @Bind(R.id.child_bundle_recycler_view)
    SuperRecyclerView mRecyclerView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public TrendingPresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trending;
    }


    private void fetchData() {
        // The id is read again on every fetch, so refresh and clearData reload the same category.
        // If the id is missing, the host pops the back stack and nothing is requested.
        String id = getArguments().getString("id", null);
        if(id==null){
            ((MainActivity)getHostActivity()).popBackStack();
            return;
        }

        showRetryView(View.GONE, false);
        // Registers the load-more listener again on each fetch, because showNoMore removes it
        // after the last page; a refresh can then page again from the start.
        mRecyclerView.setupMoreListener(this, 1);
        ((TrendingPresenter) getPresenter()).loadFeed(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getHostActivity()).onVisibilityChanged(true);
    }

    @Override
    public void initView() {
        mToolbar.inflateMenu(R.menu.menu_actions);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handle = false;
                // Only the search item is consumed; any other item returns false and is left to
                // default handling.
                switch (item.getItemId()) {
                    case R.id.action_search:
                        ((MainActivity) getContext()).showSearch();
                        handle = true;
                        break;
                    default:
                        break;
                }
                return handle;
            }
        });
        mToolbar.setTitle(((MainActivity)getHostActivity()).getResources().getString(R.string.tab_trending));

        initialized = true;
        // A span count of 1 makes the grid a single column, and the spacing decoration is built
        // with the same count so its gaps match.
        int spanCount = 1;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration.createFromContext(getContext(), spanCount, false));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().setClipToPadding(false);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        // Pull-to-refresh calls onRefresh, which reruns fetchData and so restarts paging from
        // offset 0 in the presenter.
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        fetchData();

    }

    @Override
    protected void loadData() {
        // The spinner shown here is hidden again by hideLoading, showError or onEmpty, whichever
        // the presenter calls first.
        mRecyclerView.showProgress();
    }


    public TrendingPresenter newPresenter() {
        return new TrendingPresenterImpl(this,this);
    }

    @Override
    public void showAdapter(RecyclerView.Adapter bundleVideoAdapter) {
        // The side padding works with setClipToPadding(false) from initView, so items scroll under
        // the margins instead of being cut off at them.
        int mMargin = DisplayUtils.getScreenMargin(getActivity());
        mRecyclerView.setPadding(mMargin, 0, mMargin, 0);
        mRecyclerView.setAdapter(bundleVideoAdapter);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        ((TrendingPresenter) getPresenter()).loadMore();
    }

    @Override
    public void onRefresh() {
        fetchData();
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // All three indicators (load-more, main progress and pull-to-refresh) are stopped, so that
        // none keeps spinning after a failed page.
        super.showError(errorCode, errorMessage);
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
        mRecyclerView.setRefreshing(false);
        Logger.verbose(TAG, "Error " + errorMessage);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
        mRecyclerView.setRefreshing(false);
        // Marks the screen as having content, which the base class can use to decide later loads.
        setHasData(true);
    }


    @Override
    public void showUpdating() {
        Toast.makeText(getActivity(), getString(R.string.data_updating), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNoMore() {
        // With the listener removed, scrolling to the end no longer calls onMoreAsked until
        // fetchData registers it again.
        mRecyclerView.hideMoreProgress();
        mRecyclerView.removeMoreListener();
    }

    @Override
    protected void clearData() {
        fetchData();
    }



    @Override
    public void onEmpty() {
        // Reached when there is no network as well, so every indicator is cleared just as on an
        // error.
        super.onEmpty();
        mRecyclerView.setRefreshing(false);
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
    }


}
