/*
 * Shows one past demand: bindView sets its type, description and day, then picks a status label,
 * badge and price text from the numeric status.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.DemandCollectionModel
import com.obdedex.handover.util.TimeUtil1

import kotlinx.android.synthetic.main.history_demand_item_view.view.*

class HistoryDemondItemView : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context,R.layout.history_demand_item_view,this)
    }

    fun bindView(data: DemandCollectionModel.DataBean) {
        title.text=data.typeName
        description.text=data.description
        // createTime must match the pattern yyyy-MM-dd HH:mm:ss, and it is shown again as the day
        // alone, in yyyy.MM.dd form.
        time.text=TimeUtil1.formatTime(TimeUtil1.parseTime(data.createTime,"yyyy-MM-dd HH:mm:ss"),"yyyy.MM.dd")
        // Statuses 2 and 3 share a red badge and show the agreed price, falling back to minPrice
        // when price is null.
        if (data.status==2){
            status.text="交易中"
            status.setBackgroundResource(R.drawable.red_bg_cirlce_helf)
            if (data.price!=null) {
                price.text = "￥" + data.price
            }else{
                price.text = "￥" + data.minPrice
            }
        }else if (data.status==3){
            status.text="交易完成"
            status.setBackgroundResource(R.drawable.red_bg_cirlce_helf)
            if (data.price!=null) {
                price.text = "￥" + data.price
            }else{
                price.text = "￥" + data.minPrice
            }
        }
        // Status 4 gets a grey badge and the range minPrice--maxPrice, while other statuses set no
        // label or price.
        if (data.status==4){
            status.text="交易失败"
            status.setBackgroundResource(R.drawable.grey_bg_cirlce_helf)
            price.text = "￥" + data.minPrice+"--"+"￥" + data.maxPrice
        }

    }

}
