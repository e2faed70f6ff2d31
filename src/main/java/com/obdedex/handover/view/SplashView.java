/*
 * Covers the activity's content with a full-screen picture and a skip label, counting down once a
 * second on the main thread. showSplashView builds it, adds it over android.R.id.content and posts
 * the first tick; each tick updates the label or, at zero, calls dismiss. dismiss stops the timer,
 * removes the view and reports once, whether the timer or the skip tap triggered it. Picture and
 * link come from preferences written by updateSplashData, so new data shows only on a later
 * showSplashView.
 */
package com.obdedex.handover.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The start-up picture laid over a screen for a few seconds, with a "跳过" (skip) count-down. It
 * shows the picture that updateSplashData stored on an earlier start, or the default image.
 */
public class SplashView extends FrameLayout {

    public interface OnSplashViewActionListener {
        /** initiativeDismiss is true when the user skipped, false when the time ran out. */
        void onSplashViewDismiss(boolean initiativeDismiss);

        void onSplashImageClick(String actionUrl);
    }

    private static final String PREFS = "splash";
    private static final String KEY_IMAGE = "image_url";
    private static final String KEY_ACTION = "action_url";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView skipView;
    private final OnSplashViewActionListener listener;
    private int secondsLeft;
    /**
     * Makes the listener hear one dismiss even if the skip tap and the last tick both arrive.
     */
    private boolean dismissed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example with seconds 3: the label reads 3s, then 2s after one second, 1s after two,
            // and the third tick reaches 0 and dismisses; 1 or less dismisses on the first tick.
            secondsLeft--;
            if (secondsLeft <= 0) {
                dismiss(false);
            } else {
                skipView.setText("跳过 " + secondsLeft + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Private, so only showSplashView creates it, and that is also what starts the countdown.
     */
    private SplashView(Activity activity, int seconds, int defaultImage, OnSplashViewActionListener listener) {
        super(activity);
        this.listener = listener;
        this.secondsLeft = seconds;
        setBackgroundColor(Color.WHITE);
        // Clickable so touches stop here and don't reach the screen beneath.
        setClickable(true);

        SharedPreferences prefs = prefs(activity);
        final String imageUrl = prefs.getString(KEY_IMAGE, null);
        final String actionUrl = prefs.getString(KEY_ACTION, null);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (TextUtils.isEmpty(imageUrl)) {
            image.setImageResource(defaultImage);
        } else {
            // The default image also covers loading and a failed load.
            Glide.with(activity).load(imageUrl).placeholder(defaultImage).error(defaultImage).into(image);
        }
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored link the tap does nothing; a tap never dismisses the splash or
                // stops the timer.
                if (!TextUtils.isEmpty(actionUrl) && SplashView.this.listener != null) {
                    SplashView.this.listener.onSplashImageClick(actionUrl);
                }
            }
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        skipView = new TextView(activity);
        skipView.setText("跳过 " + seconds + "s");
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(Color.parseColor("#99000000"));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        skipView.setPadding(pad * 2, pad, pad * 2, pad);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        skipParams.setMargins(pad, pad * 4, pad * 2, pad);
        addView(skipView, skipParams);
    }

    /**
     * Lays the splash over the activity's content for `seconds` seconds.
     */
    public static void showSplashView(Activity activity, int seconds, int defaultImage,
                                      OnSplashViewActionListener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        SplashView splash = new SplashView(activity, seconds, defaultImage, listener);
        content.addView(splash, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The first tick is a second away, so the starting count stays up for a full second.
        splash.handler.postDelayed(splash.tick, 1000);
    }

    /**
     * Remembers the picture and its link for the next start.
     */
    public static void updateSplashData(Context context, String imageUrl, String actionUrl) {
        // apply writes in the background; a null value removes the key, which the constructor
        // reads as empty and so falls back to the default image or no link.
        prefs(context).edit().putString(KEY_IMAGE, imageUrl).putString(KEY_ACTION, actionUrl).apply();
    }

    private void dismiss(boolean initiative) {
        if (dismissed) return;
        dismissed = true;
        handler.removeCallbacks(tick);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onSplashViewDismiss(initiative);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If the view leaves the window before dismiss, the countdown stops and the listener gets
        // no dismiss call.
        handler.removeCallbacks(tick);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
