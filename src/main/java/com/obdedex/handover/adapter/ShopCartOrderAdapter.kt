/*
 * Shows the ListCardsGoodsBean entries nested in CalculatedCardsPriceModel.DataBean through
 * BaseListAdapter, each drawn by a ShopCartOrderItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.CalculatedCardsPriceModel
import com.obdedex.handover.widget.ShopCartOrderItemView

class ShopCartOrderAdapter : BaseListAdapter<CalculatedCardsPriceModel.DataBean.ListCardsGoodsBean, ShopCartOrderItemView>() {
    /**
     * Each nested goods entry is bound on its own, and the adapter never reads the outer price
     * data.
     */
    override fun refreshItemView(itemView: ShopCartOrderItemView, data: CalculatedCardsPriceModel.DataBean.ListCardsGoodsBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ShopCartOrderItemView {
        return ShopCartOrderItemView(context)
    }
}
