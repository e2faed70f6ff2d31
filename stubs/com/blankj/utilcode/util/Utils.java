// Stand-in for AndroidUtilCode (served only as an AndroidX build): finds the Application and the live activities for the other utils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Utils {
    private Utils() {
    }

    /**
     * Unlike the library, this class offers no init call and needs none, because it asks the
     * framework for the current Application by reflection.
     */
    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application", e);
        }
    }

    /** The activities the process's ActivityThread holds. */
    static List<Activity> getActivities() {
        List<Activity> activities = new ArrayList<>();
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            Field records = thread.getClass().getDeclaredField("mActivities");
            records.setAccessible(true);
            for (Object record : ((Map<?, ?>) records.get(thread)).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                activity.setAccessible(true);
                activities.add((Activity) activity.get(record));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("activities not readable", e);
        }
        return activities;
    }
}
