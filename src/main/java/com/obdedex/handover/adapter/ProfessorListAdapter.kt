/*
 * Shows ProfessorModel.DataBean records through BaseListAdapter, with each row drawn by a
 * ProfessorItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ProfessorModel
import com.obdedex.handover.widget.ProfessorItemView

/**
 * 大师列表适配器
 */
class ProfessorListAdapter : BaseListAdapter<ProfessorModel.DataBean, ProfessorItemView>() {

    override fun refreshItemView(itemView: ProfessorItemView, data: ProfessorModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * Creates a new row view each time it is asked, passing the nullable context straight through.
     */
    override fun getItemView(context: Context?): ProfessorItemView {
        return ProfessorItemView(context)
    }
}
