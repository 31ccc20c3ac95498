/*
 * Presenter type for home screens; it adds nothing to Presenter.
 */
package com.drararel.trangtv.screens.common;

import com.drararel.trangtv.base.Presenter;

public interface CommonHomeScreen extends Presenter {
}
