/*
 * Shows KongAuctionDetailModel.DataBean.ListAuctionGoodsBean entries, a type nested inside the
 * model's data bean, as KongAuctionDetailItemView rows through BaseListAdapter.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.KongAuctionDetailModel
import com.obdedex.handover.widget.KongAuctionDetailItemView

class KongAcutionDetailAdapter : BaseListAdapter<KongAuctionDetailModel.DataBean.ListAuctionGoodsBean, KongAuctionDetailItemView>(){
    /**
     * Each entry goes to bindView unchanged.
     */
    override fun refreshItemView(itemView: KongAuctionDetailItemView, data: KongAuctionDetailModel.DataBean.ListAuctionGoodsBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): KongAuctionDetailItemView {
        return KongAuctionDetailItemView(context)
    }
}
