/*
 * Asks the user to confirm re-shelving this item, and ReshelveConfirmCallBack sends the request
 * once the dialog confirms.
 */
package com.obdedex.handover.ui.activity

import android.view.View

import com.obdedex.handover.util.DialogUtil

internal class ReshelveAction(private val activity: StoreGoodDetailActivity) {

    fun run(view: View?) {
        DialogUtil.showConfirmDialog(
            activity,
            "是否确认重新上架此件艺术品!",
            ReshelveConfirmCallBack(activity)
        )
    }
}
