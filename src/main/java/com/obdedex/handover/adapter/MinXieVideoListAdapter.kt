/*
 * Binds SocietyVideoModel.DataBean items to MinXieVideoListItemView rows through BaseListAdapter,
 * and the adapter only constructs views and forwards each record unchanged.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.SocietyVideoModel
import com.obdedex.handover.widget.MinXieVideoListItemView

class MinXieVideoListAdapter : BaseListAdapter<SocietyVideoModel.DataBean, MinXieVideoListItemView>(){
    override fun refreshItemView(itemView: MinXieVideoListItemView, data: SocietyVideoModel.DataBean) {
    itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MinXieVideoListItemView {
        return MinXieVideoListItemView(context)
    }
}
