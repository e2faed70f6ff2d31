package com.obdedex.handover.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听: on each connectivity change tells the listener whether a network is connected.
 * The state already current when it is registered is not reported.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetContentListener listener;

    public interface NetContentListener {
        void netContent(boolean isConnected);
    }

    public void setNetContentListener(NetContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast() || listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        listener.netContent(info != null && info.isConnected());
    }
}
