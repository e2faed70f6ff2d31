/*
 * Shows a list of strings as plain labels laid out by LinearLayout.
 */
package com.obdedex.handover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tag labels, one TextView per tag.
 */
public class TagCloudView extends LinearLayout {

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags) {
        // Every call replaces the earlier labels; a null list throws on iteration. Padding is in
        // raw pixels.
        removeAllViews();
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setPadding(8, 4, 8, 4);
            addView(view);
        }
    }
}
