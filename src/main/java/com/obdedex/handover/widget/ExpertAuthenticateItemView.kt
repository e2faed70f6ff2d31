/*
 * Shows one photo appraisal record as a list row: the constructor inflates the row layout into
 * this view, and bindView, called afterwards for each record, fills its text, first picture and
 * status label.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ExpertAutModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.expert_authenticate_item_view.view.*

class ExpertAuthenticateItemView : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.expert_authenticate_item_view, this)
    }

    fun bindView(data: ExpertAutModel.DataBean.ListContentBean) {
        detail.text = data.description
        dateTime.text = data.createTime
        authenticateType.text = "鉴定类型：照片鉴定"
        sendNum.visibility=View.GONE
        if(data.pictureUrl!=null&&data.pictureUrl!=""){
            image.visibility=View.VISIBLE
            // Several pictures are joined by semicolons and only the first is shown, so
            // "a.jpg;b.jpg" loads IMAGE_BASE_URL + "a.jpg".
            if(data.pictureUrl.contains(";")){
                var pictures=data.pictureUrl.split(";")
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+pictures[0],image)
            }else{
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.pictureUrl,image)
            }

        }else{
            image.visibility=View.GONE
        }
        // Statuses 1 and 4 get the same label, and a value outside 1 to 4 matches no branch, so
        // the status text keeps whatever it held before.
        when(data.status){
            
           1-> status.text="待鉴定"
           2->status.text="已鉴定"
           3->status.text="待补鉴"
           4->status.text="待鉴定"
        }

    }
}
