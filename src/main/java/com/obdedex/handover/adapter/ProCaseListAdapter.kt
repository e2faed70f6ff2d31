/*
 * Shows ProfessorCaseModel.DataBean records through BaseListAdapter, and a ProCaseItemView draws
 * each one.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ProfessorCaseModel
import com.obdedex.handover.widget.ProCaseItemView

class ProCaseListAdapter : BaseListAdapter<ProfessorCaseModel.DataBean, ProCaseItemView>() {

    /**
     * The record goes to bindView untouched, so all display rules live in ProCaseItemView.
     */
    override fun refreshItemView(itemView: ProCaseItemView, data: ProfessorCaseModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ProCaseItemView {
        return ProCaseItemView(context)
    }
}
