/*
 * Requests the list screen sends its presenter: load the first page for an id, load the next page,
 * refresh the session token, and remove favourite or history entries.
 */
package com.drararel.trangtv.screens.list;

import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.base.Presenter;

public interface BundleContract extends Presenter {

    void loadFirstPage(BoxContent.Type boxType, String id);

    void loadMore();

    void refreshToken();

    void removeFavourite(String id);

    void removeHistory(String id);
}
