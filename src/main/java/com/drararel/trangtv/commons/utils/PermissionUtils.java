/*
 * Checks the storage and camera permissions together, and asks for them through the fragment when
 * any is missing.
 */
package com.drararel.trangtv.commons.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * The fragment's onRequestPermissionsResult should match this code to pick out the answer.
     */
    public static final int REQUEST_PERMISSIONS = 123;

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * True when the storage and camera permissions are granted; otherwise asks for them (request
     * 123) through the fragment, which alone gets the answer, and returns false.
     */
    public static boolean checkPermission(Fragment fragment) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                // The first missing permission triggers a request for the whole array, and the
                // loop stops there.
                fragment.requestPermissions(PERMISSIONS, REQUEST_PERMISSIONS);
                return false;
            }
        }
        return true;
    }
}
