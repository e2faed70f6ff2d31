/*
 * Acts on the share-choice result. "1" builds the same entity as ShareAction's direct path and
 * shows SharePop. Any other value builds a link from mallGoodsId, tags it with the WeChat platform
 * name from ShareSDK, and shares through ShareManager without a popup.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Context

import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.obdedex.handover.callback.ResultConfirmCallBack
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.ShareManager

internal class ShareChoiceCallBack(private val activity: StoreGoodDetailActivity) : ResultConfirmCallBack {
    override fun onConfirm(result: String) {
        // This is an exact string match, so "0", "2" or an empty result all fall through to the
        // else branch.
        if (result== "1") {
            val shareEntity = ShareManager.ShareEntity()
            shareEntity.title = activity.model!!.name
            shareEntity.content = activity.model!!.description
            shareEntity.imageurl = activity.shareImage
            shareEntity.shareUrl = Api.SHARE_GOOD_DETAIL_NEW + activity.goodId
            SharePop(activity as Context).setShareEntity_2(shareEntity)
                .show()
        } else {
            val shareEntity = ShareManager.ShareEntity()
            shareEntity.title = activity.model!!.name
            shareEntity.content = activity.model!!.description
            shareEntity.imageurl = activity.shareImage
            // This link is keyed by mallGoodsId, unlike the popup branch, which uses goodId.
            shareEntity.shareUrl =
                "http://share.example/product/AttractionsInfo?id=" + activity.model!!.mallGoodsId
            val platform = ShareSDK.getPlatform(Wechat.NAME)
            shareEntity.Platform = platform.name
            ShareManager.getInstance().share(activity as Activity, shareEntity)
        }
    }
}
