/*
 * Fills one collect_item_view row from a StoreChildModel.DataBean. Init inflates the layout, then
 * each bindView call writes the name, price, seller name, first picture, badges and sold-out
 * views. Both branches of each check set the view's state, so binding a new item onto the same
 * view leaves nothing from the previous one.
 */
package com.obdedex.handover.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils

import kotlinx.android.synthetic.main.collect_item_view.view.*

class CollectItemView @JvmOverloads constructor(context: Context?,attrs:
AttributeSet?=null):RelativeLayout(context,attrs){
   // This must run before bindView, because the synthetic references such as title and image are
   // looked up inside this inflated layout.
   init {
       View.inflate(context,R.layout.collect_item_view,this)
   }

    @SuppressLint("SetTextI18n")
   fun bindView(data:StoreChildModel.DataBean){
        title.text=data.name
       if (data.certificate!=null&&data.certificate!=""){
           zhengshu.visibility=View.VISIBLE
       }else{
           zhengshu.visibility=View.GONE
       }
       price.text="￥"+data.price
       // Nicknames that MUtils.isMobileNumber accepts are shown through MUtils.getPhoneNum, and
       // both branches wrap the name in 【】.
       if (MUtils.isMobileNumber(data.nickName)){
           salesVolume.text="【"+ MUtils.getPhoneNum(data.nickName)+"】"
       }else{
           salesVolume.text="【"+ data.nickName+"】"
       }
       if (data.picture!=null){
           // picture may hold several paths joined by ";". Only the first is shown, e.g.
           // "a.jpg;b.jpg" loads IMAGE_BASE_URL + "a.jpg". A null picture clears the earlier load.
           if (data.picture.contains(";")){
               val list=data.picture.split(";")
               ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+list[0],image)
           }else{
               ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.picture,image)
           }
       }else{
           Glide.clear(image)
       }
      data.isGenuine
       if(data.isGenuine){
           genuine.visibility=View.VISIBLE
       }else{
           genuine.visibility=View.GONE
       }
       // The video icon is hidden first, so it appears only when stock is above 0 and video is
       // non-empty. A stock of 0 or less shows both sold-out views instead.
       video_image.visibility=View.GONE
       if (data.stock>0){
           soldOut_linear.visibility=View.GONE
           soldOut_image.visibility=View.GONE
           if (data.video!=null&&data.video!=""){
               video_image.visibility=View.VISIBLE
           }
       }else{
           soldOut_linear.visibility=View.VISIBLE
           soldOut_image.visibility=View.VISIBLE
       }

   }
}
