// Stand-in for ImmersionBar (not served): collects the bar settings and applies them to the window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<String, Bundle> TAGS = new HashMap<>();
    private final Activity activity;
    private Bundle params = new Bundle();
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    private ImmersionBar set(String key, boolean value) {
        params.putBoolean(key, value);
        return this;
    }

    public ImmersionBar transparentStatusBar() { return set("transparentStatus", true); }
    public ImmersionBar transparentNavigationBar() { set("fullScreen", true); return set("transparentNavigation", true); }
    public ImmersionBar transparentBar() { transparentStatusBar(); return transparentNavigationBar(); }
    public ImmersionBar statusBarAlpha(float alpha) { params.putFloat("statusAlpha", alpha); return this; }
    public ImmersionBar navigationBarAlpha(float alpha) { params.putFloat("navigationAlpha", alpha); return this; }
    public ImmersionBar barAlpha(float alpha) { statusBarAlpha(alpha); return navigationBarAlpha(alpha); }
    public ImmersionBar statusBarDarkFont(boolean dark) { return set("darkFont", dark); }
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) { params.putInt("flymeFontColor", colorRes); return this; }
    public ImmersionBar fullScreen(boolean fullScreen) { return set("fullScreen", fullScreen); }
    public ImmersionBar hideBar(BarHide barHide) { return set("hideBar", barHide == BarHide.FLAG_HIDE_BAR); }
    public ImmersionBar fitsSystemWindows(boolean fits) { return set("fitsSystemWindows", fits); }
    /**
     * Stored but never read by init, as is the Flyme font color, and removeSupportAllView does
     * nothing, so none of these three has an effect here, unlike in the library.
     */
    public ImmersionBar supportActionBar(boolean support) { return set("supportActionBar", support); }
    public ImmersionBar removeSupportAllView() { return this; }
    public ImmersionBar keyboardEnable(boolean enable) { return set("keyboardEnable", enable); }
    public ImmersionBar keyboardMode(int softInputMode) { params.putInt("keyboardMode", softInputMode); return this; }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public ImmersionBar addTag(String tag) {
        TAGS.put(tag, new Bundle(params));
        return this;
    }

    public ImmersionBar getTag(String tag) {
        Bundle saved = TAGS.get(tag);
        if (saved != null) params = new Bundle(saved);
        return this;
    }

    /** Clears every setting made so far. */
    public ImmersionBar reset() {
        params = new Bundle();
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (params.getBoolean("transparentStatus")) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(alpha(params.getFloat("statusAlpha")));
        }
        if (params.getBoolean("transparentNavigation")) {
            window.setNavigationBarColor(alpha(params.getFloat("navigationAlpha")));
        }
        if (params.getBoolean("fullScreen")) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (params.getBoolean("darkFont")) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (params.getBoolean("hideBar")) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(params.getBoolean("fitsSystemWindows"));
        }
        if (params.containsKey("keyboardMode")) window.setSoftInputMode(params.getInt("keyboardMode"));
        // Keyboard support in this stub only tells the listener the height below the visible
        // frame, counting the keyboard as open above a fifth of the window; unlike the library, it
        // never pads or resizes the content.
        if (params.getBoolean("keyboardEnable") && keyboardListener != null && layoutListener == null) {
            final View root = decor;
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                private int lastHeight;

                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    root.getWindowVisibleDisplayFrame(visible);
                    int height = root.getHeight() - visible.bottom;
                    if (height != lastHeight) {
                        lastHeight = height;
                        keyboardListener.onKeyboardChange(height > root.getHeight() / 5, height);
                    }
                }
            };
            root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void destroy() {
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    private static int alpha(float alpha) {
        return Color.argb((int) (alpha * 255), 0, 0, 0);
    }
}
