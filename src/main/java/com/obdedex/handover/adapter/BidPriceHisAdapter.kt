/*
 * Connects BidRecordModel.DataBean entries to BidPriceHisItemView rows by overriding
 * BaseListAdapter's hooks for building and filling a row.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.BidRecordModel
import com.obdedex.handover.widget.BidPriceHisItemView

class BidPriceHisAdapter : BaseListAdapter<BidRecordModel.DataBean, BidPriceHisItemView>() {
    override fun refreshItemView(itemView: BidPriceHisItemView, data: BidRecordModel.DataBean) {
        // All mapping from the entry to the view happens in bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BidPriceHisItemView {
        return BidPriceHisItemView(context)
    }
}
