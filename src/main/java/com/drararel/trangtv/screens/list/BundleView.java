/*
 * The presenter drives its screen only through these calls: it hands over a built adapter with its
 * box type, and it reports paging, token refresh, removal results and item taps as separate
 * callbacks.
 */
package com.drararel.trangtv.screens.list;

import android.support.v7.widget.RecyclerView;

import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BaseView;

/**
 * What the bundle presenter tells its screen.
 */
public interface BundleView extends BaseView<BundleContract> {
    void showAdapter(RecyclerView.Adapter adapter, BoxContent.Type boxType);

    void showUpdatingMessage();

    void onNoMoreData();

    void onEmpty();

    void onTokenRefreshFailed();

    void onTokenRefreshed();

    void onFavouriteRemoved();

    void onFavouriteRemoveFailed();

    void onHistoryRemoved();

    void onHistoryRemoveFailed();

    void onItemClick(CommonItem commonItem);
}
