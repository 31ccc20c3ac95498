/*
 * Paging contract for the trending feed: loadFeed starts a category from the top, and loadMore
 * continues it from where the last page ended.
 */
package com.drararel.trangtv.screens.main.trending;

import com.drararel.trangtv.base.Presenter;

public interface TrendingPresenter extends Presenter {
    void loadMore();
    void loadFeed(String id);
}
