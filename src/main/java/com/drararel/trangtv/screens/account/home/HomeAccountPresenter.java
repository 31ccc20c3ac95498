/*
 * Calls the account screen makes: load a channel's details, and send a follow request for a user.
 */
package com.drararel.trangtv.screens.account.home;

import com.drararel.trangtv.base.Presenter;

public interface HomeAccountPresenter extends Presenter {
    void loadChannel(String channelId);
    void followChannel(String userId);
}
