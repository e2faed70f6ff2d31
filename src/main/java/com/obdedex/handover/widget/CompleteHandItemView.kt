/*
 * Fills one complete_hand_item_view row from a HistoryAuctionModel.DataBean: the first picture,
 * name, description, creation date, and a status label with its background and price. The three
 * status checks are separate ifs. A status other than 2, 3 or -1 sets neither status nor price, so
 * those views keep their earlier content.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1

import kotlinx.android.synthetic.main.complete_hand_item_view.view.*

class CompleteHandItemView @JvmOverloads constructor(context: Context?, attrs:
AttributeSet?=null): RelativeLayout(context,attrs){
    init {
        View.inflate(context,R.layout.complete_hand_item_view,this)
    }

    fun bindView(data: HistoryAuctionModel.DataBean) {
        //具体的数据绑定
        if (data.picture!=null){
            // Only the part before the first ";" is loaded. A null picture clears the image
            // through Glide.
            if (data.picture.contains(";")){
                val list=data.picture.split(";")
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+list[0],image)
            }else{
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.picture,image)
            }
        }else{
            Glide.clear(image)
        }
        title.text=data.name
        description.text=data.description

        // createTime must match "yyyy-MM-dd HH:mm:ss". Only its date part is shown, with dots in
        // place of dashes.
        time.text= TimeUtil1.formatTime(TimeUtil1.parseTime(data.createTime,
                "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd")
        if (data.status==2){
            status.text="已完成"
            status.setBackgroundResource(R.drawable.red_bg_cirlce_helf)
            // Status 2 shows price, falling back to startPrice when price is null. Statuses 3 and
            // -1 always show startPrice.
            if (data.price!=null){
                price.text="￥"+data.price
            }else{
                price.text="￥"+data.startPrice
            }
        }
        if (data.status==3){
            status.text="已结束"
            status.setBackgroundResource(R.drawable.grey_bg_cirlce_helf)
            price.text="￥"+data.startPrice
        }
        if (data.status==-1){
            status.text="已取消"
            status.setBackgroundResource(R.drawable.grey_bg_cirlce_helf)
            price.text="￥"+data.startPrice
        }
    }
}
