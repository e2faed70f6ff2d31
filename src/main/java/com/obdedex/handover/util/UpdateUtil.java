/*
 * Checks for an app update through RequestUtil and acts on the activity. onSuccess parses the
 * reply and isNewer compares its versionName with this build's version from MUtils. A newer
 * version opens showUpdateDialog, whose confirm button hands downloadUrl to an app that can view
 * it.
 */
package com.obdedex.handover.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obdedex.handover.callback.NetPostCallBack;
import com.obdedex.handover.net.Api;
import com.obdedex.handover.net.RequestUtil;

import org.json.JSONObject;

/**
 * Asks the server for the newest version ({data: {versionName, downloadUrl, description}}) and,
 * when it is newer than this build, offers to open its download link.
 */
public class UpdateUtil {

    /**
     * type 1 checks quietly (only a newer version is shown); type 0 also reports "up to date"
     * and failures.
     */
    public static void updateVerSion(final Activity activity, final Context context, final int type) {
        RequestUtil.INSTANCE.sendRequestGet(Api.APP_VERSION, new NetPostCallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = null;
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a returnCode of "200" counts. Any other code, a body that is not JSON,
                    // or a missing data object leaves data null, which is treated as a failed
                    // check.
                    if ("200".equals(json.optString("returnCode"))) {
                        data = json.optJSONObject("data");
                    }
                } catch (Exception e) {
                    data = null;
                }
                // The reply can arrive after the screen has closed. A finishing activity gets
                // neither a toast nor a dialog, since a dialog needs a live activity window.
                if (activity.isFinishing()) {
                    return;
                }
                if (data == null) {
                    if (type == 0) Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newest = data.optString("versionName");
                // An equal or older server version only shows a toast, and only when type is 0.
                if (isNewer(newest, MUtils.getLocalVersionName(context))) {
                    showUpdateDialog(activity, newest, data.optString("description"), data.optString("downloadUrl"));
                } else if (type == 0) {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String error) {
                if (type == 0 && !activity.isFinishing()) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void showUpdateDialog(final Activity activity, String version, String description, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + version)
                .setMessage(description)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If the URL cannot be parsed or no installed app can open it, the
                            // exception ends in a toast instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            Toast.makeText(activity, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Compares dotted numbers part by part: "1.2.10" is newer than "1.2.9".
     */
    static boolean isNewer(String remote, String local) {
        // A null version counts as having no parts, so each of its parts reads as 0. For example,
        // null against "1.0" compares 0 with 1 and returns false.
        String[] r = remote == null ? new String[0] : remote.split("\\.");
        String[] l = local == null ? new String[0] : local.split("\\.");
        // Missing trailing parts count as 0, so "1.2" against "1.2.0" is equal and returns false.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? parse(r[i]) : 0;
            int b = i < l.length ? parse(l[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A part that is not a number, such as "beta", reads as 0, so "1.2.beta" equals "1.2".
            return 0;
        }
    }
}
