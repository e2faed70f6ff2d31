/*
 * Shares the current good. If it has no mallGoodsId, the share popup opens at once with a
 * goods-detail link built from goodId. Otherwise a choice dialog appears first, and
 * ShareChoiceCallBack handles its result.
 */
package com.obdedex.handover.ui.activity

import android.content.Context
import android.view.View

import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ShareManager

internal class ShareAction(private val activity: StoreGoodDetailActivity) {

    fun run(view: View?) {
        // Null and empty mallGoodsId are treated alike. model must be non-null here, because !!
        // throws otherwise.
        if (this.activity.model!!.mallGoodsId == null || "" == this.activity.model!!.mallGoodsId) {
            var shareEntity = ShareManager.ShareEntity()
            shareEntity.title = this.activity.model!!.name
            shareEntity.content = this.activity.model!!.description
            shareEntity.imageurl = this.activity.shareImage
            shareEntity.shareUrl = Api.SHARE_GOOD_DETAIL_NEW + this.activity.goodId
            SharePop(this.activity as Context).setShareEntity_2(shareEntity)
                .show()
        } else {
            DialogUtil.showShareChoiceDialog(activity,ShareChoiceCallBack(activity))
        }
    }

}
