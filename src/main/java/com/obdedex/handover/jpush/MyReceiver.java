/*
 * Handles JPush broadcasts: registration IDs, custom messages, notification arrivals and taps,
 * rich-push callbacks and connection changes, logging each one. Custom messages are matched by
 * substring markers in their JSON extra. Each match becomes an "ExitLogin" broadcast or an
 * EventBus refresh event for subscribers elsewhere in the app. Tapped notifications parse the same
 * extra with Gson and open the sell-order, buy-order, appraisal or bid page, depending on the
 * marker and on whether the app is in the foreground. The checks are independent ifs, so one extra
 * holding several markers triggers each of them.
 */
package com.obdedex.handover.jpush;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.obdedex.handover.R;
import com.obdedex.handover.mvp.model.JsonJpush;
import com.obdedex.handover.net.event.DemandReturnEvent;
import com.obdedex.handover.net.event.RefreshAuctionOrderEvent;
import com.obdedex.handover.net.event.RefreshBidEvent;
import com.obdedex.handover.net.event.RefreshDemandOrderEvent;
import com.obdedex.handover.net.event.RefreshStoreOrder;
import com.obdedex.handover.net.event.RefushAuthEvent;
import com.obdedex.handover.ui.activity.BidPriceActivity;
import com.obdedex.handover.ui.activity.LaunchActivity;
import com.obdedex.handover.ui.activity.MyAuthenticateActivity;
import com.obdedex.handover.ui.activity.MyBuyOrderActivity;
import com.obdedex.handover.ui.activity.MySellOrderActivity;
import com.obdedex.handover.util.MUtils;
import com.obdedex.handover.util.NotifyUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器：处理极光推送的注册、自定义消息、通知及连接状态广播
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Tag for every log line in this receiver except the raw extra dump, which is logged under
     * "test".
     */
    private static final String TAG = "JPush";

    /**
     * Every exception is caught and logged by the outer catch, so a missing or malformed extra
     * ends handling for that broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null extras bundle makes printBundle throw at keySet before any action is checked,
            // so the broadcast is only logged as failed.
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // Exactly one branch runs per broadcast; actions not matching any JPush constant fall
            // to the final else, which only logs them.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                // The ID is only logged here; this receiver does not store it.
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                Log.d("test", bundle.getString(JPushInterface.EXTRA_EXTRA));
                String messageString = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                // extraString must be non-null, because every check below calls contains on it; a
                // message without an extra throws, and the outer catch skips all events.
                String extraString = bundle.getString(JPushInterface.EXTRA_EXTRA);
                System.out.println("收到了自定义消息@@消息内容是:" + messageString);
                System.out.println("收到了自定义消息@@消息extra是:" + extraString);
                // Markers are plain substring matches on the raw JSON text, so a marker anywhere
                // in a key or value triggers. The ifs are not chained, so Kickout does not stop
                // the refresh checks that follow.
                if (extraString.contains("Kickout")) {
                    // Kickout goes out as a broadcast with action ExitLogin rather than an
                    // EventBus event, so only receivers registered for that action see it.
                    Intent intentKickout = new Intent("ExitLogin");
                    context.sendBroadcast(intentKickout);  // 发送广播
                }

                if (extraString.contains("SCSubmitOrder")) {
                    EventBus.getDefault().post(new RefreshStoreOrder());
                }

                if (extraString.contains("PMCreateOrder")) {
                    EventBus.getDefault().post(new RefreshAuctionOrderEvent());
                }
                if (extraString.contains("PMConfirmOrder")) {
                    EventBus.getDefault().post(new RefreshAuctionOrderEvent());
                }
                if (extraString.contains("XQSubmitOrder")) {
                    EventBus.getDefault().post(new RefreshDemandOrderEvent());
                }
                if (extraString.contains("PMBid")) {
                    EventBus.getDefault().post(new RefreshBidEvent());
                }

                // Together with the identical check above, one PMCreateOrder message posts two
                // RefreshAuctionOrderEvent instances.
                if (extraString.contains("PMCreateOrder")) {
                    EventBus.getDefault().post(new RefreshAuctionOrderEvent());
                }

                if (extraString.contains("SCDeliverGoods")) {
                    EventBus.getDefault().post(new RefreshStoreOrder());
                }

                if (extraString.contains("PMDeliverGoods")) {
                    EventBus.getDefault().post(new RefreshAuctionOrderEvent());
                }

                if (extraString.contains("XQDeliverGoods")) {
                    EventBus.getDefault().post(new RefreshDemandOrderEvent());
                }

                if (extraString.contains("XQResponse")) {
                    EventBus.getDefault().post(new DemandReturnEvent());
                }
                // The three appraisal markers share one condition, so an extra holding more than
                // one of them still posts a single RefushAuthEvent.
                if (extraString.contains("AOAppraisalOrder") || extraString.contains("SupplementAppraisalOrder") || extraString.contains("SendAppraisalOrder")) {
                    EventBus.getDefault().post(new RefushAuthEvent());
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the extra is absent, so a missing ID is logged as 0.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

                // The extra is parsed before any marker check because bidintent needs the id. If
                // the extra is absent or empty, Gson returns null and json.getId() throws, so no
                // page opens.
                String messageExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Gson gson = new Gson();
                JsonJpush json = gson.fromJson(messageExtra, JsonJpush.class);
                //打开自定义的Activity
                Intent sellintent = new Intent(context, MySellOrderActivity.class);
                sellintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Intent buyintent = new Intent(context, MyBuyOrderActivity.class);
                buyintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Intent authintent = new Intent(context, MyAuthenticateActivity.class);
                // The same type value of 1 is sent for all three appraisal markers.
                authintent.putExtra("type", 1);
                authintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Intent bidintent = new Intent(context, BidPriceActivity.class);
                // The id is converted to a String and stored under the key spelled "acutionId";
                // any reader must use that exact spelling.
                bidintent.putExtra("acutionId", json.getId() + "");
                bidintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                // Each marker follows the same pattern. In the foreground, the page starts unless
                // MUtils reports an activity of that name already in the foreground. In the
                // background, it starts only when MUtils.isAppAlive returns 2; otherwise nothing
                // opens. Example: an SCSubmitOrder tap while MySellOrderActivity is showing starts
                // nothing.
                if (messageExtra.contains("SCSubmitOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MySellOrderActivity")) {
                            context.startActivity(sellintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(sellintent);
                        }
                    }
                }
                // PMCreateOrder opens the sell list here and is matched again further down for the
                // buy list, so one tap can run both startActivity calls, each guarded by its own
                // activity check.
                if (messageExtra.contains("PMCreateOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MySellOrderActivity")) {
                            context.startActivity(sellintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(sellintent);
                        }
                    }
                }

                if (messageExtra.contains("PMConfirmOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MySellOrderActivity")) {
                            context.startActivity(sellintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(sellintent);
                        }
                    }
                }
                // XQSubmitOrder also routes to MySellOrderActivity, like SCSubmitOrder and the PM
                // order markers above.
                if (messageExtra.contains("XQSubmitOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MySellOrderActivity")) {
                            context.startActivity(sellintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(sellintent);
                        }
                    }
                }

                // PMBid is the only marker whose page uses the parsed id, passing it to
                // BidPriceActivity.
                if (messageExtra.contains("PMBid")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "BidPriceActivity")) {
                            context.startActivity(bidintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(bidintent);
                        }
                    }
                }

                // "PMSalerCreateOrder" does not contain the substring "PMCreateOrder", so it
                // reaches only this sell-list branch.
                if (messageExtra.contains("PMSalerCreateOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MySellOrderActivity")) {
                            context.startActivity(sellintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(sellintent);
                        }
                    }
                }

                if (messageExtra.contains("PMCreateOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MyBuyOrderActivity")) {
                            context.startActivity(buyintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(buyintent);
                        }
                    }
                }
                // The three DeliverGoods markers all open MyBuyOrderActivity.
                if (messageExtra.contains("SCDeliverGoods")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MyBuyOrderActivity")) {
                            context.startActivity(buyintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(buyintent);
                        }
                    }
                }

                if (messageExtra.contains("PMDeliverGoods")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MyBuyOrderActivity")) {
                            context.startActivity(buyintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(buyintent);
                        }
                    }
                }

                if (messageExtra.contains("XQDeliverGoods")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MyBuyOrderActivity")) {
                            context.startActivity(buyintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(buyintent);
                        }
                    }
                }
                if (messageExtra.contains("XQResponse")){

                }

                // Unlike the single combined check for custom messages, each appraisal marker is
                // tested separately here, so an extra holding two of them runs two start attempts.
                if (messageExtra.contains("AOAppraisalOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MyAuthenticateActivity")) {
                            context.startActivity(authintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(authintent);
                        }
                    }
                }
                if (messageExtra.contains("SupplementAppraisalOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MyAuthenticateActivity")) {
                            context.startActivity(authintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(authintent);
                        }
                    }
                }
                if (messageExtra.contains("SendAppraisalOrder")){
                    if (AppUtils.isAppForeground()) {

                        if (!MUtils.isActivityForeground(context, "MyAuthenticateActivity")) {
                            context.startActivity(authintent);
                        }
                    } else {
                        if (MUtils.isAppAlive(context)==2) {
                            context.startActivity(authintent);
                        }
                    }
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // getBooleanExtra defaults to false, so a missing flag is logged as false.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] failed to handle intent - " + intent.getAction(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, reading the notification ID with getInt and the connection
        // flag with getBoolean; other keys go through getString, and EXTRA_EXTRA is expanded as
        // JSON.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing EXTRA_EXTRA adds no line to the output, only an info log.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Expands the extra JSON into one line per top-level entry. For example,
                    // {"a":"1","b":"2"} adds two lines ending in [a - 1] and [b - 2]. Malformed
                    // JSON adds nothing for this key, and the loop continues with the remaining
                    // keys.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for a key holding a non-String value, so such
                // values print as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 普通推送，自定义小通知
     */
    private void notify_normal_singLine(Context context, String title, String text) {
        // The tap action opens LaunchActivity; SINGLE_TOP reuses an instance already on top
        // instead of stacking another.
        Intent resultIntent = new Intent(context, LaunchActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Calls using request code 2 with an equal intent share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras instead of creating a new one.
        PendingIntent resultPendinginent = PendingIntent.getActivity(context, 2, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotifyUtil notifyUtil = new NotifyUtil(context, 1);
        // The heading is fixed text meaning "you have a new notification"; title and text are
        // passed through unchanged.
        notifyUtil.notify_normal_singline(resultPendinginent, R.mipmap.app_icon, "您有一条新通知", title,
                text, true, true, false);
    }

}
