// Stand-in for ExoPlayer 1's SubtitleLayout, which can't be had here: a plain view.
package com.google.android.exoplayer.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows no cues, unlike ExoPlayer's class, which draws those given to setCues.
 */
public class SubtitleLayout extends View {

    public SubtitleLayout(Context context) {
        super(context);
    }

    public SubtitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
