package com.drararel.trangtv.base;

/**
 * Interface of Presenter
 */
public interface Presenter {

}
