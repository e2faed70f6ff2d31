// Stand-in for the Tencent X5 SDK (served, but it downloads its core from the network): no X5 core, so pages use the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private static TbsListener listener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Nothing is downloaded, so the listener is never called. */
    public static void setTbsListener(TbsListener tbsListener) {
        listener = tbsListener;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
