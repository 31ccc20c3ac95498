/*
 * Loads an id's content from getMoreData in pages of 18 and keeps every loaded item in one list
 * that a single adapter displays. The offset and loadingMore fields decide whether a response
 * replaces the list or extends it and where the next page starts; all page requests share one
 * callback that holds this logic. It also refreshes the session token and removes favourite or
 * history entries, reporting each outcome to the view.
 */
package com.drararel.trangtv.screens.list;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.AuthenData;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.adapters.FavouriteVideoAdapter;
import com.drararel.trangtv.commons.adapters.VideoAdapter;
import com.drararel.trangtv.commons.adapters.VideoOfCategoryAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.commons.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BundlePresenter
        extends BasePresenter<BundleView>
        implements FavouriteVideoAdapter.OnItemActionListener, BundleContract {

    private static final String TAG =
            BundlePresenter.class.getSimpleName();

    /**
     * Counts the items received so far and is used as the skip value for the next loadMore.
     */
    private int offset = 0;

    private String id;
    /**
     * The adapter is built over this list, so it must be changed in place with clear and addAll,
     * never replaced.
     */
    private List<CommonItem> items = new ArrayList<>();
    /**
     * Created from the first successful response and kept for all later pages.
     */
    private RecyclerView.Adapter adapter;

    private BoxContent.Type boxType;

    /**
     * When true, a response is appended to the list; when false, it replaces the list's contents.
     */
    private boolean loadingMore = false;

    public BundlePresenter(BundleView view) {
        super(view);
    }

    /**
     * Stores the box type and id for fetchPage and createAdapter. Without a network it calls
     * onEmpty and leaves offset as it was.
     */
    @Override
    public void loadFirstPage(BoxContent.Type boxType, String id) {
        this.boxType = boxType;
        this.id = id;
        // Check network
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            view.onEmpty();
            return;
        }

        // Resetting both fields makes the response replace the list and makes offset start again
        // from 0.
        loadingMore = false;
        offset = 0;
        fetchPage(0, 18);
    }

    /**
     * Requests the page that starts at the current offset. Without a network it reports onEmpty
     * instead.
     */
    @Override
    public void loadMore() {
        // Check network
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            view.onEmpty();
            return;
        }
        // This is set before the request so the shared callback appends the results; it stays true
        // until the next loadFirstPage.
        loadingMore = true;
        fetchPage(offset, 18);
    }

    /**
     * Trades the stored refresh token for a new session. On success the session is saved before
     * the view reloads; any error goes to the view's onTokenRefreshFailed.
     */
    @Override
    public void refreshToken() {
        String refreshToken = UserPrefs.getRefreshToken(getActivity());
        // Only the grant kind and the stored refresh token are sent; the other authorize arguments
        // are null.
        ApiClient.getService()
                .authorize(null, "refresh-token", null, null, null, refreshToken, null)
                .enqueue(new ApiCallback<AuthenData>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        view.onTokenRefreshFailed();
                    }

                    @Override
                    public void onSuccess(AuthenData data) {
                        UserPrefs.saveSession(getActivity(), data.getAccessToken(), data.getRefressToken(), data.getFullname(), data.getAvatar(), data.getCover(), data.getDescription(), data.getExpiredTime(), data.getUserId());
                        view.onTokenRefreshed();
                    }
                });
    }

    /**
     * The id is one item's id, or "all" when the fragment's delete-all menu asked for it.
     */
    @Override
    public void removeFavourite(String id) {
        String header = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService()
                .removeFavourite(header, id)
                .enqueue(new ApiCallback<Object>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        view.onFavouriteRemoveFailed();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        view.onFavouriteRemoved();
                    }
                });
    }

    /**
     * Same contract as removeFavourite, using the history endpoint and the history callbacks.
     */
    @Override
    public void removeHistory(String id) {
        String header = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService()
                .removeHistory(header, id)
                .enqueue(new ApiCallback<Object>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        view.onHistoryRemoveFailed();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        view.onHistoryRemoved();
                    }
                });
    }

    /**
     * Reads the current authorization header on every call, so a page requested after a token
     * refresh uses the new session.
     */
    private void fetchPage(int skip, int limit) {
        String header = UserPrefs.getAuthorizationHeader(getActivity());
        Log.e("code4fun", "bundle " + id);

        ApiClient.getService()
                .getMoreData(header, id, skip, limit)
                .enqueue(callback);
    }

    /**
     * This one callback serves every page request. It relies on the offset, loadingMore, items and
     * adapter fields instead of per-request state.
     */
    private ApiCallback<BoxContent> callback =
            new ApiCallback<BoxContent>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    view.showError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(BoxContent box) {
                    // The indicators are stopped before the body is checked, so they also stop
                    // when the response carries no contents.
                    view.hideLoading();

                    // The adapter is created only on the first non-null response; later pages only
                    // change items and notify it.
                    if (adapter == null && box != null) {
                        // The type reported by the server replaces the one passed to loadFirstPage
                        // and selects the adapter.
                        boxType = box.getType();
                        adapter = createAdapter(items);
                        view.showAdapter(adapter, boxType);
                    }

                    if (box != null && box.getContents() != null) {

                        int dataSize = box.getContents().size();

                        // A short page marks the end. For example, 18 items followed by 10 items
                        // means the second response ends paging.
                        if (dataSize < 18) {
                            view.onNoMoreData();
                        }

                        // A first-page response clears the old items only now, so a reload keeps
                        // showing them until new data arrives.
                        if (!loadingMore)
                            items.clear();

                        items.addAll(box.getContents());

                        Logger.warn(TAG, "SS==== " + items.size());

                        adapter.notifyDataSetChanged();

                        // Example: the first page returns 18 items and offset goes from 0 to 18; a
                        // loadMore then returns 10 items, offset becomes 28 and onNoMoreData stops
                        // paging.
                        if (loadingMore || offset == 0) {
                            offset += dataSize;
                        }
                    } else {
                        // A missing body or contents shows the updating message and stops paging.
                        view.showUpdatingMessage();
                        view.onNoMoreData();
                    }
                }
            };

    /**
     * A VOD box for "history" or "favourite" gets FavouriteVideoAdapter, whose item actions come
     * back to onMoreAction. Any other VOD box gets VideoOfCategoryAdapter, and every other type
     * gets VideoAdapter sized to the computed item width.
     */
    private RecyclerView.Adapter createAdapter(List<CommonItem> items) {
        int mColumnWidth = DisplayUtils.getItemWidth(getActivity(), boxType);
        RecyclerView.Adapter adapter;
        switch (boxType) {
            case VOD:
                if (id.equals("history") || id.equals("favourite"))
                    adapter = new FavouriteVideoAdapter(getActivity(), items, 1, true, this);
                else
                    adapter = new VideoOfCategoryAdapter(getActivity(), items, 1, true);
                break;
            default:
                adapter = new VideoAdapter(getActivity(), items, mColumnWidth, 1);
                break;
        }

        return adapter;
    }

    /**
     * Passes an action on a favourite adapter item to the view, which opens the remove popup.
     */
    @Override
    public void onMoreAction(CommonItem commonItem) {
        view.onItemClick(commonItem);
    }
}
