/*
 * Shows one bid history entry: construction inflates bidprice_his_item_view, and bindView copies
 * the bidder name, bid time and price from a BidRecordModel.DataBean.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.BidRecordModel
import kotlinx.android.synthetic.main.bidprice_his_item_view.view.*

class BidPriceHisItemView constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.bidprice_his_item_view, this)
    }

    fun bindView(data: BidRecordModel.DataBean) {
        userName.text = data.bidUserName
        bidTime.text = data.createTime
        // The full-width yen sign is prepended as text, so the price appears exactly as the model
        // holds it.
        bidPrice.text = "￥" + data.price
    }


}
