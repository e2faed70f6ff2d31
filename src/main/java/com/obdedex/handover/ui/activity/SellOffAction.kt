/*
 * Asks the user to confirm taking this item off sale, and SellOffConfirmCallBack sends the request
 * once the dialog confirms.
 */
package com.obdedex.handover.ui.activity

import android.view.View

import com.obdedex.handover.util.DialogUtil

internal class SellOffAction(private val activity: StoreGoodDetailActivity) {
    fun run(view: View?) {
        DialogUtil.showConfirmDialog(
            activity,
            "是否确认下架此件艺术品!",
            SellOffConfirmCallBack(activity)
        )
    }
}
