/*
 * Connects MyCollectStoreUserModel.DataBean entries to CollectStoreUserItemView rows through the
 * BaseListAdapter hooks that construct a row view and bind one entry into it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.MyCollectStoreUserModel
import com.obdedex.handover.widget.CollectStoreUserItemView

class CollectStoreUserListAdapter : BaseListAdapter<MyCollectStoreUserModel.DataBean, CollectStoreUserItemView>() {
    override fun refreshItemView(itemView: CollectStoreUserItemView, data: MyCollectStoreUserModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): CollectStoreUserItemView{
        // The nullable context is handed to the view constructor unchanged; this adapter does no
        // null check of its own.
        return CollectStoreUserItemView(context)
    }

}
