package com.obdedex.handover.ui.pop

import android.app.Activity
import android.content.Intent
import android.view.View

import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.MoreAuctionReleaseActivity
import com.obdedex.handover.ui.activity.OneAuctionReleaseActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.UserInfoManager

/**
 * The main screen's "more" button: the publish chooser that the auction tab offers (single or
 * multi-item auction), behind the same login and certification checks.
 */
class PopupMenuUtil private constructor() {

    /**
     * anchor is the button that was tapped; the chooser itself is shown centred.
     */
    fun _show(activity: Activity, anchor: View) {
        if (!HandApp.instance.login) {
            activity.startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            return
        }
        if (UserInfoManager.getInstance().userInfo.status != "2") {
            DialogUtil.showNoAuthenticateDialog(activity, "您好,认证通过后才能在平台发布商品!")
            return
        }
        PopChoiceType(activity, object : PopChoiceType.OnNextclick {
            override fun onClick(type: Int) {
                when (type) {
                    0 -> activity.startActivity(Intent(activity, OneAuctionReleaseActivity::class.java))
                    1 -> activity.startActivity(Intent(activity, MoreAuctionReleaseActivity::class.java))
                }
            }
        }).show()
    }

    companion object {
        private val INSTANCE = PopupMenuUtil()

        fun getInstance(): PopupMenuUtil = INSTANCE
    }
}
