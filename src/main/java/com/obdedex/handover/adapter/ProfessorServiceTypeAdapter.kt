/*
 * Shows the OtherServiceKindListBean entries nested in ProfessorDetailModel.DataBean through
 * BaseListAdapter, each drawn by a ProfessorSerTypeItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ProfessorDetailModel
import com.obdedex.handover.widget.ProfessorSerTypeItemView

class ProfessorServiceTypeAdapter : BaseListAdapter<ProfessorDetailModel.DataBean.OtherServiceKindListBean, ProfessorSerTypeItemView>() {

    /**
     * Each nested service entry goes unchanged to the row's bindView; the adapter never reads the
     * outer DataBean.
     */
    override fun refreshItemView(itemView: ProfessorSerTypeItemView, data: ProfessorDetailModel.DataBean.OtherServiceKindListBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ProfessorSerTypeItemView {
        return ProfessorSerTypeItemView(context)
    }

}
