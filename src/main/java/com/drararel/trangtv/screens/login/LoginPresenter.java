/*
 * Declares the login screen's presenter type, which adds nothing to the base Presenter contract.
 */
package com.drararel.trangtv.screens.login;

import com.drararel.trangtv.base.Presenter;

public interface LoginPresenter extends Presenter {
}
