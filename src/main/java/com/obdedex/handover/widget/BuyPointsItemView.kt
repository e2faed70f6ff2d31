/*
 * Displays one purchasable points gift: construction inflates buy_points_item_view, then bindView
 * fills name, level, points and price from an IntergralGiftModel.DataBean.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.IntergralGiftModel
import kotlinx.android.synthetic.main.buy_points_item_view.view.*

class BuyPointsItemView constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.buy_points_item_view, this)
    }

    fun bindView(data: IntergralGiftModel.DataBean) {

        giftName.setText(data.giftName)
        // The level is wrapped in full-width parentheses, so a level of 3 shows as （3）; the points
        // and price get the 积分 and ￥…元 labels.
        giftLevel.setText("（" + data.giftLevel + "）")
        integral.setText(data.giftIntegral + "积分")
        money.setText("￥" + data.giftPrice + "元")

    }


}
