// Stand-in for AndroidUtilCode (served only as an AndroidX build): finishes activities.
package com.blankj.utilcode.util;

import android.app.Activity;

public class ActivityUtils {
    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /** Finishes every live activity of that class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : Utils.getActivities()) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
