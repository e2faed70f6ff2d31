// Stand-in for Album 1.x (served only with the 2.x API): starts the picking Activity and reads back the chosen paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class Album {
    static final String KEY_PATHS = "album_paths";
    static final String KEY_TITLE = "album_title";
    static final String KEY_SELECT_COUNT = "album_select_count";
    static final String KEY_COLUMN_COUNT = "album_column_count";
    static final String KEY_TOOLBAR_COLOR = "album_toolbar_color";
    static final String KEY_STATUS_BAR_COLOR = "album_status_bar_color";
    static final String KEY_NAVIGATION_BAR_COLOR = "album_navigation_bar_color";

    private final Activity activity;
    private final Fragment fragment;
    private final Intent intent;
    private int requestCode;

    private Album(Activity activity, Fragment fragment, Context context) {
        this.activity = activity;
        this.fragment = fragment;
        intent = new Intent(context, AlbumActivity.class);
    }

    public static Album album(Activity activity) {
        return new Album(activity, null, activity);
    }

    public static Album album(Fragment fragment) {
        return new Album(null, fragment, fragment.getContext());
    }

    /** The paths the user chose, from the result of the picking Activity. */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(KEY_PATHS);
        return paths == null ? new ArrayList<String>() : paths;
    }

    public Album requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Album toolBarColor(int color) {
        intent.putExtra(KEY_TOOLBAR_COLOR, color);
        return this;
    }

    public Album statusBarColor(int color) {
        intent.putExtra(KEY_STATUS_BAR_COLOR, color);
        return this;
    }

    public Album navigationBarColor(int color) {
        intent.putExtra(KEY_NAVIGATION_BAR_COLOR, color);
        return this;
    }

    public Album title(String title) {
        intent.putExtra(KEY_TITLE, title);
        return this;
    }

    public Album selectCount(int count) {
        intent.putExtra(KEY_SELECT_COUNT, count);
        return this;
    }

    public Album columnCount(int count) {
        intent.putExtra(KEY_COLUMN_COUNT, count);
        return this;
    }

    /** There is no camera here, so the picker offers the images on the device only. */
    public Album camera(boolean camera) {
        // The argument is ignored, unlike Album 1.x, where true adds a camera item to the picker
        // grid.
        return this;
    }

    public void start() {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
