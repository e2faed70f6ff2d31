/*
 * Shows StoreChildModel.DataBean records through BaseListAdapter, with each row drawn by a
 * MyStoreGoodItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.widget.MyStoreGoodItemView

/**
 * 我的店铺 商品列表
 */
class MyStoreGoodsListAdapter : BaseListAdapter<StoreChildModel.DataBean, MyStoreGoodItemView>() {

    /**
     * Hands the record to the row unchanged; StoreChildListAdapter uses the same data type with a
     * different row view.
     */
    override fun refreshItemView(itemView: MyStoreGoodItemView, data: StoreChildModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MyStoreGoodItemView {
        return MyStoreGoodItemView(context)
    }
}
