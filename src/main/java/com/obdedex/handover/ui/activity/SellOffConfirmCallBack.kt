/*
 * After sell-off is confirmed, shows a progress dialog, then asks presenter_detail to take goodId
 * off sale.
 */
package com.obdedex.handover.ui.activity

import com.obdedex.handover.callback.CancerConfirmCallBack

internal class SellOffConfirmCallBack(val activity: StoreGoodDetailActivity) : CancerConfirmCallBack {
    override fun onConfirmCancer() {
        activity.showProgressDialog("下架中...")
        activity.presenter_detail.sellOffGood(activity.goodId)
    }
}
