/*
 * Thin wrappers over Glide, which ties each request to the given context's lifecycle and cancels
 * the view's earlier request.
 */
package com.drararel.trangtv.commons.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads images from URLs into views with Glide.
 */
public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView, boolean centerCrop) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (centerCrop) {
            request.centerCrop();
        }
        request.into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderId) {
        // The same drawable serves as placeholder and as error image, so a failed load leaves the
        // placeholder showing.
        Glide.with(context).load(url).placeholder(placeholderId).error(placeholderId).into(imageView);
    }

    public static void pauseRequests(Context context) {
        // Requests paused here stay queued until resumeRequests is called with the same context.
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
