// Stand-in for the TabView library (not served): one tab, with its icons, title and fragment.
package com.ycl.tabview.library;

import android.support.v4.app.Fragment;

public class TabViewChild {
    final int imageViewSelIcon;
    final int imageViewUnSelIcon;
    final String textViewText;
    final Fragment fragment;

    public TabViewChild(int imageViewSelIcon, int imageViewUnSelIcon, String textViewText, Fragment fragment) {
        this.imageViewSelIcon = imageViewSelIcon;
        this.imageViewUnSelIcon = imageViewUnSelIcon;
        this.textViewText = textViewText;
        this.fragment = fragment;
    }
}
