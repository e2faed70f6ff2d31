// Stand-in for MobSDK (not served; the real one reaches the network at init): keeps the privacy grant.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    /** The callback may be null; nothing is sent anywhere, so it is never called. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
