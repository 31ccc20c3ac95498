/*
 * Callbacks through which a TokenRefresher reports the outcome of a token refresh and shows
 * progress.
 */
package com.drararel.trangtv.screens.common;

import com.drararel.trangtv.base.BaseView;

public interface TokenRefreshView<T extends TokenRefresher> extends BaseView<T> {

    void showRefreshError(String error);

    void onTokenRefreshed();

    void onTokenRefreshFailed();

    void showLoading();
}
