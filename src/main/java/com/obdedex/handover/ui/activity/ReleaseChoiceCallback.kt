/*
 * Handles the media-choice dialog's answer: a result of "1" opens YWRecordVideoActivity, and any
 * other value opens VideoSelectActivity, both from the owner's activity.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent

import com.obdedex.handover.callback.ResultConfirmCallBack

class ReleaseChoiceCallback(private val owner: ReleasePermissionsResult) : ResultConfirmCallBack {
    override fun onConfirm(result: String) {
        if (result == "1") {
            owner.activity.startActivity(Intent(owner.activity, YWRecordVideoActivity::class.java))
        } else {
            owner.activity.startActivity(Intent(owner.activity, VideoSelectActivity::class.java))
        }
    }
}
