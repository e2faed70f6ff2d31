// Stand-in for the UnionPay plugin (not served): startPay answers unpaid ("cancel") to the Activity's onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    /** The plugin answers the caller with this request code, as the real plugin does. */
    public static final int REQUEST_CODE = 10;
    /** Only test code sets this; the app always gets an unpaid answer. */
    public static volatile boolean paidForTests;

    public static int startPay(Context context, String spId, String sysProvide, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_VALID;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent().putExtra("pay_result", paidForTests ? "success" : "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return PLUGIN_VALID;
    }

    /** There is no plugin to install here. */
    public static void installUPPayPlugin(Context context) {
    }
}
