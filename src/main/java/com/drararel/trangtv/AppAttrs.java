package com.drararel.trangtv;

/**
 * The app's custom view attributes, read by CTextView, CEditText and TabView.
 */
public class AppAttrs {
    public static class Styleable {
        public static final int[] CTextView = R.styleable.CTextView;
        public static final int[] TabView = R.styleable.TabView;
    }
}
