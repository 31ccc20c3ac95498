/*
 * Declares the login screen's view type, which is tied to LoginPresenter and adds no methods.
 */
package com.drararel.trangtv.screens.login;

import com.drararel.trangtv.base.BaseView;

public interface LoginView extends BaseView<LoginPresenter> {
}
