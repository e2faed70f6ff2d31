/*
 * Shows one selectable label as a chip whose look follows the model's isChoice flag, and nothing
 * but bindView applies that flag, so it must run again after the flag changes.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ProfessorLabelModel

import kotlinx.android.synthetic.main.fliter_professor_item_view.view.*

class FliterProfessorItemView : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context,R.layout.fliter_professor_item_view,this)
    }

    fun bindView(data: ProfessorLabelModel) {
        name.text=data.typeName
        // Selected labels get a filled background with white text, unselected ones an outlined
        // background with dark text, so each branch sets both properties.
        if (data.isChoice){
            item_linear.setBackgroundResource(R.drawable.yel_bg_cirlce)
            name.setTextColor(context.resources.getColor(R.color.white))
        }else{
            item_linear.setBackgroundResource(R.drawable.yel_bg_cirlce_line)
            name.setTextColor(context.resources.getColor(R.color.black_333333))
        }

    }
}
