/*
 * Wraps the file path of one image shown in the picker grid and returned when picked.
 */
package com.drararel.trangtv.screens.account.pickerultils;

public class ImageItem {

    private String path;

    public ImageItem() {

    }

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
