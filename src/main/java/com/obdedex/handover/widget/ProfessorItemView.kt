/*
 * Renders one expert entry: name, self description, an online or offline badge, the appraisal
 * count, a portrait loaded from the image base URL, and a tag cloud of appraisal kinds.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ProfessorModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.professor_item_view.view.*

class ProfessorItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.professor_item_view, this)
    }

    fun bindView(data: ProfessorModel.DataBean) {
        name.text=data.exportName
        description.text=data.selfDescription
        // Only state "1" counts as online; any other value, including null, shows the offline
        // badge.
        if(data.state=="1"){
            online.visibility= View.VISIBLE
            offline.visibility= View.GONE
        }else{
            online.visibility= View.GONE
            offline.visibility= View.VISIBLE
        }
        appraisalNum.text="已鉴宝贝${data.appraisalNum}件"
        ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.exportPicture,image)
        val list = ArrayList<String>()
        // One tag per kind entry, in list order; duplicates are passed on as they are.
        for(e in data.exportAppraisalKindList){
            list.add(e.kind)
        }
        tag_cloud_view.setTags(list)
    }
}
