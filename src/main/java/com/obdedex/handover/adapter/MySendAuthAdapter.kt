/*
 * Shows MySendCollectionModel objects through BaseListAdapter, each row being a
 * MySendAuthItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.MySendCollectionModel
import com.obdedex.handover.widget.MySendAuthItemView

class MySendAuthAdapter : BaseListAdapter<MySendCollectionModel, MySendAuthItemView>() {

    /**
     * The item type is the model itself rather than a nested DataBean, and it is passed whole to
     * bindView.
     */
    override fun refreshItemView(itemView: MySendAuthItemView, data: MySendCollectionModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MySendAuthItemView {
        return MySendAuthItemView(context)
    }

}
