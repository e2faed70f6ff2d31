/*
 * Handles the video button's permission check: when permissions are granted it shows the
 * media-choice dialog wired to ReleaseChoiceCallback, otherwise it shows a toast.
 */
package com.obdedex.handover.ui.activity

import android.widget.Toast

import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.PermissionsUtils

class ReleasePermissionsResult(val activity: OneAuctionReleaseActivity) : PermissionsUtils.IPermissionsResult {
    override fun passPermissons() {
        DialogUtil.showChoiceMedioMethedDialog(activity, ReleaseChoiceCallback(this))
    }

    override fun forbitPermissons() {
        Toast.makeText(activity,"此功能允许权限才能使用", Toast.LENGTH_SHORT).show()
    }
}
