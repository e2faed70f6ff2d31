/*
 * Shows StoreOrderModel.DataBean records through BaseListAdapter, with each row drawn by a
 * SellStoreOrderItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.StoreOrderModel
import com.obdedex.handover.widget.SellStoreOrderItemView

class SellStoreOrderAdapter : BaseListAdapter<StoreOrderModel.DataBean, SellStoreOrderItemView>() {

    /**
     * Passes the order record whole to the row; this adapter adds nothing beyond that call.
     */
    override fun refreshItemView(itemView: SellStoreOrderItemView, data: StoreOrderModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): SellStoreOrderItemView {
        return SellStoreOrderItemView(context)
    }

}
