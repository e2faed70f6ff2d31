/*
 * Shows one service kind from professor detail data as a row with a name and a check image.
 * bindView sets the text, then picks the text colour and image from the item's availability and
 * choice flags.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ProfessorDetailModel

class ProfessorSerTypeItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        // Inflating with this as the root attaches the layout's views to this RelativeLayout, so
        // bindView can find typeName and type_image by id.
        View.inflate(context, R.layout.professor_ser_type_item_view,this)
    }

    fun bindView(data:ProfessorDetailModel.DataBean.OtherServiceKindListBean){
        findViewById<TextView>(R.id.typeName).text = data.serviceKind
        // When available is "0", the text is grey and the image is the normal one whatever
        // isChoice says. Any other value uses the label colour and lets isChoice choose between
        // the pressed and normal images.
        if(data.available == "0"){
            findViewById<TextView>(R.id.typeName).setTextColor(context.resources.getColor(R.color.text_gray))
            findViewById<ImageView>(R.id.type_image).setImageResource(R.mipmap.check_pro_normal)
        }else{
            findViewById<TextView>(R.id.typeName).setTextColor(context.resources.getColor(R.color.label_text))
            if(data.isChoice){
                findViewById<ImageView>(R.id.type_image).setImageResource(R.mipmap.check_pro_press)
            }else{
                findViewById<ImageView>(R.id.type_image).setImageResource(R.mipmap.check_pro_normal)
            }
        }

    }
}
