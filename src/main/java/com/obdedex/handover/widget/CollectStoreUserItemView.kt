/*
 * Fills one collect_store_user_item_view row from a MyCollectStoreUserModel.DataBean with the
 * nickname, the avatar and a badge chosen by authenticateType.
 */
package com.obdedex.handover.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.MyCollectStoreUserModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.collect_store_user_item_view.view.*

class CollectStoreUserItemView @JvmOverloads constructor(context: Context?,attrs:
AttributeSet?=null): RelativeLayout(context,attrs){
    init {
        View.inflate(context,R.layout.collect_store_user_item_view,this)
    }

    @SuppressLint("SetTextI18n")
    fun bindView(data: MyCollectStoreUserModel.DataBean){
        name.text=data.nickName

        // A null avatar skips the load and leaves the image view as it was.
        if (data.avatar!=null){
            ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.avatar,image)
        }
        // This is a string comparison: exactly "1" picks vip_peo_icon, and any other value, null
        // included, picks vip_com_icon.
        if (data.authenticateType=="1"){
            rz_image.setImageResource(R.mipmap.vip_peo_icon)
        }else{
            rz_image.setImageResource(R.mipmap.vip_com_icon)
        }

    }
}
