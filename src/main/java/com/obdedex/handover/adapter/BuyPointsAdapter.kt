/*
 * Connects IntergralGiftModel.DataBean entries to BuyPointsItemView rows by overriding
 * BaseListAdapter's hooks for creating and filling a row.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.IntergralGiftModel
import com.obdedex.handover.widget.BuyPointsItemView

class BuyPointsAdapter : BaseListAdapter<IntergralGiftModel.DataBean, BuyPointsItemView>() {
    override fun refreshItemView(itemView: BuyPointsItemView, data: IntergralGiftModel.DataBean) {
        // The entry goes unchanged to the view's bindView, which holds all display logic.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BuyPointsItemView {
        return BuyPointsItemView(context)
    }

}
