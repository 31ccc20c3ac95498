/*
 * Empty marker interface; ChildBundleFragment implements it and passes itself to
 * ChildBundlePresenterImpl.
 */
package com.drararel.trangtv.screens.account.childlist;

public interface ChildBundleListener {
}
