/*
 * Connects InfoCollectReturnModel.DataBean items to InfoCollectionItemView rows through the create
 * and refresh hooks of BaseListAdapter.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.widget.InfoCollectionItemView

class InfoCollectionAdapter : BaseListAdapter<InfoCollectReturnModel.DataBean, InfoCollectionItemView>() {
    override fun refreshItemView(itemView: InfoCollectionItemView, data: InfoCollectReturnModel.DataBean) {
            // The record is passed on without any change here, so display rules live in bindView.
            itemView.bindView(data)
    }
    override fun getItemView(context: Context?): InfoCollectionItemView {
        return InfoCollectionItemView(context)
    }
}
