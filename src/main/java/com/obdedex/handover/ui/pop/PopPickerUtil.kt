/*
 * Builds and shows a two-button AlertDialog. Its positive button picks the settings screen by API
 * level and starts it from the given activity.
 */
package com.obdedex.handover.ui.pop

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Small prompts of the main screen.
 */
object PopPickerUtil {

    /**
     * Says why notifications are wanted and offers to open this app's notification settings.
     */
    fun showNotifyDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启") { _, _ ->
                    val intent = if (Build.VERSION.SDK_INT >= 26) {
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    } else {
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                    }
                    activity.startActivity(intent)
                }
                .show()
    }
}
