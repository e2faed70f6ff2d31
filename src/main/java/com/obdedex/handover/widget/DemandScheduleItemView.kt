/*
 * Fills one demand_schedule_item_view row from a DemandModel.DataBean and wires its submit button.
 * bindView writes the title, price range, date, description, countdown and appraisal label. It
 * then shows either commitGood or my_release by comparing the poster with the signed-in user from
 * UserInfoManager.
 */
package com.obdedex.handover.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.DemandModel
import com.obdedex.handover.ui.activity.CommitGoodActivity
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.demand_schedule_item_view.view.*

class DemandScheduleItemView @JvmOverloads constructor(context: Context?, attrs:
AttributeSet?=null):RelativeLayout(context,attrs) {
    init {
        View.inflate(context, R.layout.demand_schedule_item_view, this)
    }

    @SuppressLint("SetTextI18n")
    fun bindView(data:DemandModel.DataBean){
        // Mobile-number nicknames go through MUtils.getPhoneNum before they are joined with
        // typeName into the title.
        val phone_num=if (MUtils.isMobileNumber(data.nickName)){
             MUtils.getPhoneNum(data.nickName)
         }else{
             data.nickName
         }
         title.text=phone_num+"       需求类别："+data.typeName
        price.text="￥${data.minPrice}"+" ~ ￥${data.maxPrice}"
        //date 时间格式化
        date.text=TimeUtil1.formatTime( TimeUtil1.parseTime(data.createTime,
                "yyyy-MM-dd HH:mm:ss"),"yyyy.MM.dd")
        description.text="        "+data.description
        // The countdown's start value comes from TimeUtil1.getValidityTerm, given createTime and
        // validityTerm as a string.
        time.start(TimeUtil1.getValidityTerm(data.createTime, data.validityTerm.toString()))
        // Only the exact string "1" shows the label, and anything else blanks it.
        if (data.isAppraisal=="1"){
            isAppraisal.text="需鉴定"
        }else{
            isAppraisal.text=""
        }
        val user_id=data.userId
        // userId is compared as a string with the signed-in user's id. A match hides commitGood
        // and shows my_release.
        if (user_id==UserInfoManager.getInstance().userInfo.id .toString())
        {
            commitGood.visibility=View.GONE
            my_release.visibility=View.VISIBLE
        }else{
            commitGood.visibility=View.VISIBLE
            my_release.visibility=View.GONE
        }
        // The listener is set again on every bind and replaces the earlier one, so a click sends
        // this item's id as the string extra demandId.
        commitGood.setOnClickListener {
           context.startActivity(Intent(context,CommitGoodActivity::class.java)
                   .putExtra("demandId","${data.id}"))

        }
    }
}
