/*
 * Connects SocietyCelebrityInfoModel.DataBean entries to CelebrityListItemView rows by overriding
 * BaseListAdapter's hooks for creating a row and filling it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.SocietyCelebrityInfoModel
import com.obdedex.handover.widget.CelebrityListItemView

class CelebrityListAdapter : BaseListAdapter<SocietyCelebrityInfoModel.DataBean, CelebrityListItemView>() {
    override fun refreshItemView(itemView: CelebrityListItemView, data: SocietyCelebrityInfoModel.DataBean) {
        // The adapter only forwards the entry; all display logic lives in the view's bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): CelebrityListItemView {
        return CelebrityListItemView(context)

    }
}
