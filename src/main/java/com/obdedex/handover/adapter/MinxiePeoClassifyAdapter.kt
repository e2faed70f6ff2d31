/*
 * Lists SocietyCelebrityModel.DataBean entries via BaseListAdapter, each drawn by a
 * MinxiePeoClassifyItemView that is created from the given Context and filled by its bindView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.SocietyCelebrityModel
import com.obdedex.handover.widget.MinxiePeoClassifyItemView

class MinxiePeoClassifyAdapter : BaseListAdapter<SocietyCelebrityModel.DataBean, MinxiePeoClassifyItemView>(){
    override fun refreshItemView(itemView: MinxiePeoClassifyItemView, data: SocietyCelebrityModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * The Context is nullable and is passed on without a check.
     */
    override fun getItemView(context: Context?): MinxiePeoClassifyItemView {
        return MinxiePeoClassifyItemView(context)
    }
}
