/*
 * Runs when the promotion-reward dialog confirms. It then opens a second dialog that returns two
 * strings, shows a progress dialog, and passes goodId and both strings to setUpFXGood.
 */
package com.obdedex.handover.ui.activity

import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.callback.ResultConfirmCallBack2
import com.obdedex.handover.util.DialogUtil

internal class ForwardConfirmCallBack(private val activity: StoreGoodDetailActivity) : CancerConfirmCallBack {
    override fun onConfirmCancer() {
        // model!!.price is read when this callback fires, not when it is built, so model must
        // still be non-null at confirm time.
        DialogUtil.showForwardConvenientDialog(
            activity,
            object : ResultConfirmCallBack2 {
                override fun onConfirm(result1: String, result2: String) {
                    activity.showProgressDialog("同步中...")
                    activity.presenter_detail.setUpFXGood(activity.goodId,result1,result2)
                }
            },
            activity.model!!.price
        )
    }
}
