/*
 * Unlike the other adapters here, its item type is the top-level ProfessorLabelModel itself rather
 * than a nested bean or a String; each item is rendered by a FliterProfessorItemView through
 * bindView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ProfessorLabelModel
import com.obdedex.handover.widget.FliterProfessorItemView

class FliterProfessorAdapter : BaseListAdapter<ProfessorLabelModel, FliterProfessorItemView>() {
    override fun refreshItemView(itemView: FliterProfessorItemView, data: ProfessorLabelModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): FliterProfessorItemView {
        return FliterProfessorItemView(context)
    }
}
