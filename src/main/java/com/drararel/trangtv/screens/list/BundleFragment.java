/*
 * Shows a scrolling list of items for the id passed in its arguments and forwards user actions to
 * a BundlePresenter. setupViews reads the arguments, configures the recycler view, the toolbar, a
 * blocking progress dialog and, for the ids "history" and "favourite", a delete-all menu, then
 * calls loadContent to ask for the first page. The presenter answers through the BundleView
 * callbacks: showAdapter once, hideLoading on each page, onNoMoreData at the end, showError on
 * failure. Scrolling near the end calls loadMore; swipe refresh, a refreshed token and every
 * successful removal all go back through loadContent, which restarts from the first page. Removals
 * go through a confirm popup and keep the progress dialog up until the presenter reports the
 * result.
 */
package com.drararel.trangtv.screens.list;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.adapters.GridSpacingItemDecoration;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.screens.common.CommonHomeFragment;
import com.drararel.trangtv.screens.dialog.CustomPopup;
import com.drararel.trangtv.screens.dialog.PopupAction;
import com.drararel.trangtv.screens.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentBundle cho các phim được bó lại trong 1 id
 */

public class BundleFragment
        extends CommonHomeFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, BundleView {

    private static final String TAG = BundleFragment.class.getSimpleName();
    /**
     * Created in setupViews, shown when a removal is confirmed and dismissed by the four removal
     * result callbacks; it cannot be cancelled, so the user waits for the result.
     */
    private ProgressDialog progressDialog;

    @Bind(R.id.bundle_recycler_view)
    SuperRecyclerView mRecyclerView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Read from the arguments in loadContent and reapplied to the toolbar whenever the fragment
     * becomes visible again.
     */
    private String title;

    /**
     * Taken from the arguments in setupViews, with VOD when absent, and passed to the presenter
     * with the first-page request.
     */
    private BoxContent.Type boxType;

    @Override
    public Presenter getPresenter() {
        return createPresenter();
    }

    /**
     * The keys "box_type", "id" and "title" are read back in setupViews, loadContent and
     * onItemClick; the strings are stored with putSerializable, and getString still returns them
     * because the stored objects are Strings.
     */
    public static BundleFragment newInstance(BoxContent.Type boxType, String id, String title) {
        BundleFragment fragment = new BundleFragment();
        Bundle args = new Bundle();
        args.putSerializable("box_type", boxType);
        args.putSerializable("id", id);
        args.putSerializable("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bundle;
    }

    /**
     * Reached from setupViews, from swipe refresh and from clearData, so every reload takes this
     * path.
     */
    private void loadContent() {
        String id = getArguments().getString("id", null);
        if (id == null) {
            ((MainActivity) getHostActivity()).popBackStack();
        }
        // This must run on each reload because onNoMoreData removes the listener once the last
        // page has arrived.
        mRecyclerView.setupMoreListener(this, 1); //num before next page
        title = getArguments().getString("title");

        updateTitle();

        ((BundleContract) getCurrentPresenter())
                .loadFirstPage(boxType, id);
    }

    private void updateTitle() {
        mToolbar.setTitle(title);
    }

    /**
     * When the fragment is shown again through a show or hide transaction, onResume does not run,
     * so the title is reapplied here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) updateTitle();
    }

    /**
     * The onPlayerHidden call here is paired with onPlayerShown in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) updateTitle();
        MainActivity.getInstance().onPlayerHidden();
    }

    /**
     * This undoes onResume's player change and reports visibility back to the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getHostActivity()).onVisibilityChanged(true);
        MainActivity.getInstance().onPlayerShown();
    }

    @Override
    public void setupViews() {
        boxType = (BoxContent.Type) getArguments().getSerializable("box_type");
        if (boxType == null) {
            boxType = BoxContent.Type.VOD;
        }
        // The computed span count only sizes the spacing decoration; the grid manager itself is
        // built with one column.
        int spanCount = DisplayUtils.getSpanCount(getActivity(), boxType);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(layoutManager);

        // With clipToPadding off, items can scroll into the horizontal padding that showAdapter
        // sets.
        mRecyclerView.getRecyclerView().setClipToPadding(false);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration.createFromContext(getHostContext(), spanCount, false));
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).popBackStack();
            }
        });

        // This dialog is built once here and reused for every removal request.
        progressDialog = new ProgressDialog(getHostContext());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // Only the "history" and "favourite" lists get the delete-all menu, and the menu listener
        // captures this same id.
        final String id = getArguments().getString("id", null);
        if (id.equals("history") || id.equals("favourite")) {
            mToolbar.inflateMenu(R.menu.menu_delete);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_delete_all:
                            deleteAll(id);
                            return true;
                        default:
                            break;
                    }
                    // Any other menu item is not consumed, so the toolbar's default handling still
                    // applies.
                    return false;
                }
            });
        }

        loadContent();
    }

    /**
     * The menu exists only for "history" and "favourite", so the else branch here is always the
     * favourite list; "all" is sent as the id to remove everything.
     */
    private void deleteAll(String id) {
        if (id.equals("history")) {
            showRemoveHistoryPopup("all");
        } else {
            showRemoveFavouritePopup("all");
        }
    }

    /**
     * Builds an OK and Cancel popup. OK shows the progress dialog and asks the presenter to remove
     * the item, and the outcome arrives in onFavouriteRemoved or onFavouriteRemoveFailed. The id
     * "all" selects the remove-all message.
     */
    private void showRemoveFavouritePopup(final String film_id) {
        CustomPopup myPopup = new CustomPopup();
        List<PopupAction> items = new ArrayList<>();
        PopupAction confirmItem = new PopupAction(myPopup, R.string.ok) {
            @Override
            public void execute() {
                progressDialog.show();
                ((BundleContract) getCurrentPresenter())
                        .removeFavourite(film_id);
            }
        };
        items.add(confirmItem);
        items.add(PopupAction.createCancel(myPopup, R.color.popup_button_focus));
        if (film_id.equals("all")) {
            myPopup.setupPopup(getHostActivity(), getString(R.string.alert), getString(R.string.confirm_remove_all_favourites), items);
        } else {
            myPopup.setupPopup(getHostActivity(), getString(R.string.alert), getString(R.string.confirm_remove_one_favourites), items);
        }
        myPopup.showDialog(((MainActivity) getHostActivity()).getSupportFragmentManager());
    }

    /**
     * Same flow as the favourite popup, but for history; the result arrives in onHistoryRemoved or
     * onHistoryRemoveFailed.
     */
    private void showRemoveHistoryPopup(final String film_id) {
        CustomPopup myPopup = new CustomPopup();
        List<PopupAction> items = new ArrayList<>();
        PopupAction confirmItem = new PopupAction(myPopup, R.string.ok) {
            @Override
            public void execute() {
                progressDialog.show();
                ((BundleContract) getCurrentPresenter())
                        .removeHistory(film_id);
            }
        };
        items.add(confirmItem);
        items.add(PopupAction.createCancel(myPopup, R.color.popup_button_focus));
        if (film_id.equals("all")) {
            myPopup.setupPopup(getHostActivity(), getString(R.string.alert), getString(R.string.confirm_remove_all_histories), items);
        } else {
            myPopup.setupPopup(getHostActivity(), getString(R.string.alert), getString(R.string.confirm_remove_one_histories), items);
        }
        myPopup.showDialog(((MainActivity) getHostActivity()).getSupportFragmentManager());
    }

    /**
     * Only the recycler's progress view is shown here; hideLoading, showError and onEmpty hide it
     * again.
     */
    @Override
    protected void loadData() {
        mRecyclerView.showProgress();
    }

    public BundleContract createPresenter() {
        return new BundlePresenter(this);
    }

    /**
     * Called by the presenter once, on its first successful page. It replaces the layout manager,
     * pads both sides by the screen margin and attaches the adapter, which then follows the
     * presenter's list through its change notifications.
     */
    @Override
    public void showAdapter(RecyclerView.Adapter bundleVideoAdapter, BoxContent.Type mBoxType) {
        if (mBoxType == null) mBoxType = BoxContent.Type.VOD;
        DisplayUtils.getSpanCount(getActivity(), mBoxType);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(layoutManager);

        int mMargin = DisplayUtils.getScreenMargin(getActivity());
        mRecyclerView.setPadding(mMargin, 0, mMargin, 0);
        mRecyclerView.setAdapter(bundleVideoAdapter);
    }

    /**
     * The counts are ignored because the presenter tracks its own offset for the next request.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        ((BundleContract) getCurrentPresenter()).loadMore();
    }

    /**
     * A swipe refresh restarts from the first page.
     */
    @Override
    public void onRefresh() {
        loadContent();
    }

    /**
     * A 403 triggers a token refresh. If it succeeds, onTokenRefreshed reloads from the first
     * page; if it fails, onTokenRefreshFailed runs. Any other code stops the loading indicators
     * and the refresh spinner.
     */
    @Override
    public void showError(String errorCode, String errorMessage) {
        if (errorCode.equals("403")) {
            ((BundleContract) getCurrentPresenter()).refreshToken();
        } else {
            mRecyclerView.hideMoreProgress();
            mRecyclerView.hideProgress();
            mRecyclerView.setRefreshing(false);
        }
    }

    /**
     * Runs for every successful page, whether first or more, so it clears all three progress
     * indicators and marks the screen as having data.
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
     * Removing the more listener stops further page requests until loadContent registers it again.
     */
    @Override
    public void onNoMoreData() {
        mRecyclerView.hideMoreProgress();
        mRecyclerView.removeMoreListener();
    }

    /**
     * Despite its name, this reloads through loadContent. The presenter empties its list only when
     * the new first page arrives, so the old items stay on screen until then.
     */
    @Override
    protected void clearData() {
        loadContent();
    }

    /**
     * The presenter calls this when the network is unavailable, before any request is sent.
     */
    @Override
    public void onEmpty() {
        super.onEmpty();
        mRecyclerView.hideProgress();
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Reached when the token refresh started by a 403 error in showError fails.
     */
    @Override
    public void onTokenRefreshFailed() {
        DialogUtils.handleAuthFailure(getHostActivity());
    }

    /**
     * Reached after a successful token refresh; the new session is used by a reload from the first
     * page.
     */
    @Override
    public void onTokenRefreshed() {
        clearData();
    }

    /**
     * Reloads after a successful removal so the removed entries disappear from the list.
     */
    @Override
    public void onFavouriteRemoved() {
        progressDialog.dismiss();
        Toast.makeText(getHostContext(), getHostContext().getString(R.string.remove_video_ok), Toast.LENGTH_SHORT).show();
        clearData();
    }

    @Override
    public void onFavouriteRemoveFailed() {
        progressDialog.dismiss();
        Toast.makeText(getHostContext(), getHostContext().getString(R.string.remove_video_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHistoryRemoved() {
        progressDialog.dismiss();
        Toast.makeText(getHostContext(), getHostContext().getString(R.string.remove_video_ok), Toast.LENGTH_SHORT).show();
        clearData();
    }

    @Override
    public void onHistoryRemoveFailed() {
        Toast.makeText(getHostContext(), getHostContext().getString(R.string.remove_video_fail), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * Reached through the presenter's onMoreAction, which only the favourite adapter calls; ids
     * other than "history" are treated as favourites.
     */
    @Override
    public void onItemClick(CommonItem commonItem) {
        String id = getArguments().getString("id", null);
        if (id.equals("history")) {
            showRemoveHistoryPopup(commonItem.getId());
        } else {
            showRemoveFavouritePopup(commonItem.getId());
        }
    }
}
