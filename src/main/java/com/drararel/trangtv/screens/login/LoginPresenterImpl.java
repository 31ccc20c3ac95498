/*
 * Presenter for the login screen that passes its LoginView to BasePresenter and adds no behaviour
 * of its own.
 */
package com.drararel.trangtv.screens.login;

import com.drararel.trangtv.base.BasePresenter;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

    public LoginPresenterImpl(LoginView view) {
        super(view);
    }

}
