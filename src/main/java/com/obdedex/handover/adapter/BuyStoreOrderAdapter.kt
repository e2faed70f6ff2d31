/*
 * Connects StoreOrderModel.DataBean entries to BuyStoreOrderItemView rows by overriding the
 * BaseListAdapter hooks that build a row and bind one entry into it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.StoreOrderModel
import com.obdedex.handover.widget.BuyStoreOrderItemView

class BuyStoreOrderAdapter : BaseListAdapter<StoreOrderModel.DataBean, BuyStoreOrderItemView>() {

    override fun refreshItemView(itemView: BuyStoreOrderItemView, data: StoreOrderModel.DataBean) {
        // The adapter does no mapping of its own; bindView on the view does it all.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BuyStoreOrderItemView {
        return BuyStoreOrderItemView(context)
    }
}
