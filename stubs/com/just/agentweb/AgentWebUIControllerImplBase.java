// Stand-in for AgentWeb (not served): the default web UI controller the app's UIController extends.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {
    protected static final String TAG = "AgentWebUIController";

    public void onShowMessage(String message, String from) {
        Log.i(TAG, from + ": " + message);
    }

    /** Lets the user pick one of the items; the callback gets the chosen index as Message.what. */
    public void onSelectItemsPrompt(WebView view, String url, String[] items, final Handler.Callback callback) {
        new AlertDialog.Builder(view.getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message message = Message.obtain();
                        message.what = which;
                        callback.handleMessage(message);
                    }
                })
                .show();
    }
}
