/*
 * Presenter that can request a new access token on demand.
 */
package com.drararel.trangtv.screens.common;

import com.drararel.trangtv.base.Presenter;

public interface TokenRefresher extends Presenter {
    void refreshToken();
}
