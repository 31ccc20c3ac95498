/*
 * Shows a channel's boxes in a pull-to-refresh list, with scope, path and title passed in through
 * the arguments set by newInstance. initView sets up the toolbar menu, the list and the scroll
 * listener, then calls loadChannel, which reads scope and path and asks the presenter to fetch
 * them. The presenter answers through the HomeChannelView methods, which stop the progress and
 * refresh indicators and install the adapter. A refresh, clearData, and a successful login result
 * on the "pages"/"home" channel all repeat loadChannel. The action bar title is reapplied whenever
 * the fragment becomes visible.
 */
package com.drararel.trangtv.screens.main.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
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
import com.drararel.trangtv.commons.adapters.HomeChannelAdapter;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.common.CommonHomeFragment;
import com.drararel.trangtv.screens.main.MainActivity;

public class HomeChannelFragment extends CommonHomeFragment implements
    SwipeRefreshLayout.OnRefreshListener, OnMoreListener, HomeChannelView {

  private static final String TAG = HomeChannelFragment.class.getSimpleName();

  /**
   * Assigned by the generated view binder and set back to null when it unbinds.
   */
  @Bind(R.id.toolbar)
  Toolbar                     mToolbar;
  @Bind(R.id.box_top100_recycler_view)
  SuperRecyclerView           mRecyclerView;
  private long                lastRefreshTime = 0L;
  /**
   * Filled from the arguments on every loadChannel call; onActivityResult compares them against
   * the "pages"/"home" channel.
   */
  private String              scope;
  private String              path;
  /**
   * Read from the arguments in initView before updateActionBarTitle applies it.
   */
  private String              title;

  @Override
  public HomeChannelPresenter createPresenter() {
    return newPresenter();
  }

  /**
   * Stores the three values under the keys that initView and loadChannel read back. For example,
   * newInstance("pages", "home", t) creates the channel that reloads after a login result.
   */
  public static HomeChannelFragment newInstance(String scope, String path,
      String title) {
    HomeChannelFragment fragment = new HomeChannelFragment();
    Bundle args = new Bundle();
    args.putString("scope", scope);
    args.putString("path", path);
    args.putString("title", title);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  /**
   * Order matters here: the title is read before updateActionBarTitle uses it, and the list has
   * its layout manager and refresh listener before loadChannel starts a request.
   */
  @Override
  public void initView() {
    ((MainActivity) getHostActivity()).setUseFragmentToolbar(true);

    mToolbar.inflateMenu(R.menu.menu_actions_home);
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        // Search is handed to the host activity, and the notify action is consumed with no other
        // effect. Any other id returns false, so the click is reported as not handled.
        switch (item.getItemId()) {
        case R.id.action_search:
          ((MainActivity) getBaseActivity()).showSearch();
          result = true;
          break;

        case R.id.action_notify:
          result = true;
          break;
        }
        return result;
      }
    });

    mToolbar.setTitle(getBaseActivity().getResources().getString(
        R.string.text_trang_tv));

    mRecyclerView.getRecyclerView().setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setRefreshListener(this);
    mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light,
        android.R.color.holo_blue_light, android.R.color.holo_green_light,
        android.R.color.holo_red_light);
    // Forwards the listener's show events to handleScroll and its hide events to loadMore.
    mRecyclerView.setOnScrollListener(new HideOnScrollListener(getActivity()) {
      @Override
      public void onShow(boolean isTop) {
        handleScroll(isTop);
      }

      @Override
      public void onHide() {
        loadMore();
      }
    });

    title = getArguments().getString("title");
    updateActionBarTitle();

    loadChannel();
  }

  private void loadMore() {
  }

  private void handleScroll(boolean isTop) {
  }

  /**
   * Only shows the list's progress view; the content itself arrives through loadChannel and
   * showChannel.
   */
  @Override
  protected void loadData() {
    mRecyclerView.showProgress();
  }

  /**
   * Touches the action bar only when the host activity has one.
   */
  private void updateActionBarTitle() {
    final ActionBar ab = ((MainActivity) getHostActivity()).getSupportActionBar();
    if (ab != null) {
      ab.setTitle(title);
    }
  }

  /**
   * Only a fragment that has just become visible sets the title, so a hidden instance does not
   * overwrite the title on screen.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      updateActionBarTitle();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The same visibility check applies on resume, because a hidden fragment is still resumed with
    // its activity.
    if (!isHidden()) {
      updateActionBarTitle();
    }
  }

  @Override
  public void onActivityResult(final int requestCode, int resultCode,
      final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads only for the login request with RESULT_OK on the "pages"/"home" channel. scope and
    // path must be non-null here, as set by loadChannel.
    if (resultCode == Activity.RESULT_OK && scope.equals("pages")
        && path.equals("home")) {
      if (requestCode == AuthenUtils.REQUEST_LOGIN) {
        loadChannel();
      }
    }
  }

  /**
   * Re-reads scope and path from the arguments on each call; Bundle.getString leaves them null if
   * they were never supplied. The fragment is registered as the list's more-listener with a
   * threshold of 1 before the request is made.
   */
  private void loadChannel() {
    Bundle bundle = getArguments();
    scope = bundle.getString("scope");
    path = bundle.getString("path");

    mRecyclerView.setupMoreListener(this, 1);
    ((HomeChannelPresenter) getPresenter()).loadChannel(scope, path);
  }

  public HomeChannelPresenter newPresenter() {
    return new HomeChannelPresenterImpl(this);
  }

  /**
   * The first result sets the adapter, and later loads swap it in. The presenter returns the same
   * lazily created adapter each time.
   */
  @Override
  public void showChannel(HomeChannelAdapter homeBoxAdapter) {
    mRecyclerView.setRefreshing(false);

    if (mRecyclerView.getAdapter() == null) {
      mRecyclerView.setAdapter(homeBoxAdapter);
    } else {
      mRecyclerView.swapAdapter(homeBoxAdapter, false);
    }

    setHasData(true);
  }

  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
      int maxLastVisiblePosition) {
  }

  @Override
  public void onRefresh() {
    loadChannel();
  }

  @Override
  protected void clearData() {
    loadChannel();
  }

  /**
   * Stops all three indicators (load-more, full progress and pull refresh), so whichever one
   * started the request is cleared.
   */
  @Override
  public void hideLoading() {
    mRecyclerView.hideMoreProgress();

    mRecyclerView.hideProgress();

    mRecyclerView.setRefreshing(false);

    setHasData(true);
  }

  @Override
  public void showError(String errorCode, String errorMessage) {
    super.showError(errorCode, errorMessage);

    // After the base class handles the error, the same three indicators are stopped as in
    // hideLoading.
    mRecyclerView.hideMoreProgress();

    mRecyclerView.hideProgress();

    mRecyclerView.setRefreshing(false);
  }

  @Override
  public void showUpdating() {
    Toast
        .makeText(getActivity(), getString(R.string.data_updating),
            Toast.LENGTH_LONG).show();

  }

  @Override
  public void hideLoadMore() {
    mRecyclerView.hideMoreProgress();
  }

  /**
   * The presenter calls this when no network is available, so the pull-refresh spinner has to be
   * stopped here too.
   */
  @Override
  public void onEmpty() {
    super.onEmpty();
    mRecyclerView.setRefreshing(false);
  }

}
