/*
 * Shows ArtMasterModel.DataBean.ListCelebrityBean entries through BaseListAdapter: getItemView
 * makes a FamousIntroductionItemView and refreshItemView binds one entry to it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ArtMasterModel
import com.obdedex.handover.widget.FamousIntroductionItemView

class FamousIntroductionAdapter : BaseListAdapter<ArtMasterModel.DataBean.ListCelebrityBean, FamousIntroductionItemView>(){
    override fun refreshItemView(itemView: FamousIntroductionItemView, data: ArtMasterModel.DataBean.ListCelebrityBean) {
        itemView.bindView(data)
    }

    /**
     * A fresh view is built on every call from a Context that may be null.
     */
    override fun getItemView(context: Context?): FamousIntroductionItemView {
        return FamousIntroductionItemView(context)
    }
}
