/*
 * Turns on JPush debug mode, initialises it with HandApp.instance's application context, keeps one
 * latest notification, and returns the registration ID read right after init, logging it.
 */
package com.obdedex.handover.jpush;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.obdedex.handover.app.HandApp;

public class JpushInit {

    public static String initJpush(){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(HandApp.instance.getApplicationContext());
        String regId = JPushInterface.getRegistrationID(HandApp.instance.getApplicationContext());
        Log.d("regID","regID1: "+regId);
        JPushInterface.setLatestNotificationNumber(HandApp.instance.getApplicationContext(),1);
        return regId;
    }

}
