/*
 * Callbacks that HomeAccountPresenterImpl drives: fill the channel header, update follow state and
 * count, no network, and login required.
 */
package com.drararel.trangtv.screens.account.home;

import com.drararel.trangtv.api.models.UserInfor;
import com.drararel.trangtv.base.BaseView;

public interface HomeAccountView extends BaseView<HomeAccountPresenter> {

    void showUserInfo(UserInfor content);
    void updateFollowState(int isFollow, int followCount);

    void showNoNetwork();

    void onLoginRequired();
}
