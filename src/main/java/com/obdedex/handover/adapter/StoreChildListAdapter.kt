/*
 * Shows StoreChildModel.DataBean records through BaseListAdapter, with each row drawn by a
 * StoreChildItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.widget.StoreChildItemView

/**
 * 店铺商品列表
 */
class StoreChildListAdapter : BaseListAdapter<StoreChildModel.DataBean, StoreChildItemView>() {

    /**
     * Takes the same record type as MyStoreGoodsListAdapter but renders it with a different row
     * view.
     */
    override fun refreshItemView(itemView: StoreChildItemView, data: StoreChildModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): StoreChildItemView {
        return StoreChildItemView(context)
    }

}
