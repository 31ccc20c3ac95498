/*
 * View type for home screens; it adds nothing to BaseView.
 */
package com.drararel.trangtv.screens.common;

import com.drararel.trangtv.base.BaseView;

public interface CommonHomeView extends BaseView {
}
