/*
 * Once re-shelving is confirmed, shows the progress dialog before asking presenter_detail to
 * shelve the activity's goodId.
 */
package com.obdedex.handover.ui.activity

import com.obdedex.handover.callback.CancerConfirmCallBack

internal class ReshelveConfirmCallBack(private val activity: StoreGoodDetailActivity) : CancerConfirmCallBack {
    override fun onConfirmCancer() {
        activity.showProgressDialog("上架中...")
        activity.presenter_detail.shelvesGood(activity.goodId)
    }
}
