/*
 * Explains promotion and team-leader rewards in a long info dialog whose confirmation goes to
 * ForwardConfirmCallBack. A null model means the goods info was not loaded, so the user gets a
 * short retry toast instead.
 */
package com.obdedex.handover.ui.activity

import android.view.View
import android.widget.Toast

import com.obdedex.handover.util.DialogUtil

internal class ForwardPromoAction(private val activity: StoreGoodDetailActivity) {

    fun run(view: View?) {
        if (activity.model != null) {
            DialogUtil.showLongInfoDialog(
                activity,
                "推广奖励：\n用户通过“顺手”分享的海报或产品链接购买产品后，推广者将获得的推广奖励；您的客户或访客或是您自己购买，你也将获得推广奖励。\n\n团长奖励：\n推广者组建推广团队，并且成为团长，团队成员直接推广产品，团队成员获得推广奖励，团长获得产品对应的团长奖励。",
                ForwardConfirmCallBack(activity)
            )
        } else {
            Toast.makeText(activity, "未获取到商品信息，请重试", Toast.LENGTH_SHORT).show()
        }
    }
}
