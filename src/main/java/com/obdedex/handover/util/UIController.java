/*
 * AgentWeb UI controller that keeps the base behaviour, also logs every message passed to
 * onShowMessage, and forwards the item-selection prompt unchanged to the base class.
 */
package com.obdedex.handover.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {
    private Activity mActivity;

    public UIController(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
        Log.i(TAG, "message:" + message);
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] items, final Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, items, callback);
    }

}
