/*
 * Requests runtime permissions through one shared instance. chekPermissions stores the caller's
 * listener and asks the system only for permissions not yet granted. onRequestPermissionsResult,
 * which the activity forwards, reports to that listener once and then drops it. Only one request
 * can be pending, since a new call replaces the stored listener.
 */
package com.obdedex.handover.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome. The activity must pass its
 * onRequestPermissionsResult on to this class.
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;
    private static final PermissionsUtils INSTANCE = new PermissionsUtils();

    private IPermissionsResult permissionsResult;

    public static PermissionsUtils getInstance() {
        return INSTANCE;
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    /**
     * Reports pass at once when all are granted; otherwise asks for the missing ones.
     */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult result) {
        permissionsResult = result;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code are ignored, and so are results that arrive after the
        // listener was already used.
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // An empty result counts as refused, and one denial among several makes the whole request
        // refused.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        IPermissionsResult result = permissionsResult;
        // The listener is cleared before the callback, so a second result for the same request
        // reports nothing.
        permissionsResult = null;
        if (granted) {
            result.passPermissons();
        } else {
            result.forbitPermissons();
        }
    }
}
