/*
 * Stores the Application object in a static field during onCreate; getInstance returns null before
 * that runs.
 */
package com.drararel.trangtv;

import android.app.Application;

public class TrangApp extends Application {
    private static TrangApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static TrangApp getInstance() {
        return instance;
    }
}
