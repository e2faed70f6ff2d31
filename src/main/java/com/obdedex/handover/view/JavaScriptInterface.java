package com.obdedex.handover.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.liji.imagezoom.util.ImageZoom;

/**
 * Added to web pages as "imageListener": a page calls imageListener.openImage(url) to show that
 * image full screen.
 */
public class JavaScriptInterface {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(final String img) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageZoom.show(context, img);
            }
        });
    }
}
