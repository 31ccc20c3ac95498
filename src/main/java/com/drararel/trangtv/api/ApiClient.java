/*
 * Creates the service on the first getService call and keeps it in a static field, so every later
 * call returns that same instance; Gson maps JSON bodies onto the model classes.
 */
package com.drararel.trangtv.api;

import android.os.Handler;
import android.os.Looper;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TrangApp;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one TrangTVService of the app. The server's address is the api_base_url setting, and
 * answers are handed to their callbacks on the main thread.
 */
public class ApiClient {
    private static TrangTVService service;

    /**
     * synchronized stops two threads that call at once from each building a service, with one
     * overwriting the other.
     */
    public static synchronized TrangTVService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(TrangApp.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            // Retrofit passes each response callback to this executor, so the
                            // callback runs later on the main thread and not on the network
                            // thread.
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(TrangTVService.class);
        }
        return service;
    }
}
