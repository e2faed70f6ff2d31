/*
 * Shows one auction record as a list row. bindView fills the image, name, type, start price,
 * latest bid and status from a HistoryAuctionModel.DataBean, and sets two click handlers. The
 * arrow shows or hides a detail section. The action button's label, chosen by status, decides
 * whether confirming cancels the bid or deletes the record. Either request posts the record id as
 * JSON and reads a GeneralModel reply: "200" shows a toast and posts RefreshBidEvent on EventBus,
 * while "40003" clears the login flag and posts TapeOut before the server message is shown.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.iwgang.countdownview.CountdownView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.RefreshBidEvent
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CancerAuctionParam
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class InAuctionItemView : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs){
        // The layout is inflated with this view as its parent, so every findViewById below
        // searches that inflated tree.
        View.inflate(context,R.layout.in_auction_item_view,this)
    }

    /**
     * Every field is written again on each call, so a reused row shows only the new record;
     * listeners set here replace the ones from the earlier bind.
     */
    fun bindView(data: HistoryAuctionModel.DataBean) {

        if (data.picture!=null){
            // picture may hold several names split by ";", and only the first is shown. For
            // example "a.jpg;b.jpg" loads IMAGE_BASE_URL + "a.jpg". When picture is null the
            // earlier load is cleared.
            if (data.picture!!.contains(";")){
                var list = data.picture!!.split(";")
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL +list[0],findViewById<ImageView>(R.id.image))
            }else{
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL +data.picture,findViewById<ImageView>(R.id.image))
            }


        }else{
            Glide.clear(findViewById<ImageView>(R.id.image))
        }
        findViewById<TextView>(R.id.goodName).text = data.name
        findViewById<TextView>(R.id.type).text = data.typeName
        findViewById<TextView>(R.id.price).text = "起拍价：￥"+data.startPrice

        // Missing bidder, time or price fall back to "--" placeholders instead of keeping the text
        // of the record shown before.
        if (data.bidUserName!=null){
            findViewById<TextView>(R.id.offer_name).text = data.bidUserName
        }else{
            findViewById<TextView>(R.id.offer_name).text = "--"
        }
        if (data.bidTime!=null){
            findViewById<TextView>(R.id.offer_time).text = data.bidTime
        }else{
            findViewById<TextView>(R.id.offer_time).text = "--"
        }
        if (data.price!=null){
            findViewById<TextView>(R.id.offer_price).text = data.price
        }else{
            findViewById<TextView>(R.id.offer_price).text = "￥--"
        }

        // The countdown row is hidden before the status switch so that a row reused from an "in
        // progress" record does not keep showing it; only status 1 makes it visible again.
        findViewById<LinearLayout>(R.id.time_linear).visibility = View.GONE
        // Statuses other than -1, 1, 2 and 3 set neither the status text nor the button label, so
        // those keep whatever the previous bind left.
        when(data.status){
            -1->{
                findViewById<TextView>(R.id.status).text = "已失效"
                findViewById<TextView>(R.id.status).setTextColor(context.resources.getColor(R.color.text_gray))
                findViewById<TextView>(R.id.cancer).text = "删除记录"
            }
            1->{
                findViewById<TextView>(R.id.status).text = "进行中"
                findViewById<TextView>(R.id.status).setTextColor(context.resources.getColor(R.color.yel))
                findViewById<LinearLayout>(R.id.time_linear).visibility = View.VISIBLE
                // validityTerm is joined to an empty string before it is passed on, and the
                // returned value starts the CountdownView.
                findViewById<CountdownView>(R.id.time).start(TimeUtil1.getValidityTerm(data.createTime,""+data.validityTerm))
                findViewById<TextView>(R.id.cancer).text = "取消竞买"
            }
            2->{
                findViewById<TextView>(R.id.status).text = "已成交"
                findViewById<TextView>(R.id.status).setTextColor(context.resources.getColor(R.color.text_gray))
                findViewById<TextView>(R.id.cancer).text = "删除记录"
            }
            3->{
                findViewById<TextView>(R.id.status).text = "已结束"
                findViewById<TextView>(R.id.status).setTextColor(context.resources.getColor(R.color.text_gray))
                findViewById<TextView>(R.id.cancer).text = "删除记录"
            }
        }

        // Open or closed state is not stored; it is read from hide_linear's visibility on each
        // tap, and the arrow icon is switched to match.
        findViewById<ImageView>(R.id.arrows).onClick {
            if (findViewById<LinearLayout>(R.id.hide_linear).visibility == View.VISIBLE){
                findViewById<ImageView>(R.id.arrows).setImageResource(R.mipmap.down_arrows)
                findViewById<LinearLayout>(R.id.hide_linear).visibility = View.GONE
            }else{
                findViewById<ImageView>(R.id.arrows).setImageResource(R.mipmap.up_arrows)
                findViewById<LinearLayout>(R.id.hide_linear).visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(R.id.cancer).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {


                // The action is chosen by comparing the button text with the label set for status
                // 1, so both strings must stay identical; any other label leads to the delete
                // dialog.
                if ("取消竞买"==findViewById<TextView>(R.id.cancer).text.toString()){


                    DialogUtil.showConfirmDialog(context,"确认取消此次竞买？",object: CancerConfirmCallBack {
                        override fun onConfirmCancer() {
                            // data.id is captured when bindView runs, so the request targets the
                            // record bound at that time.
                            cancerOrder("${data.id}")
                        }

                    })
                }else{
                    DialogUtil.showConfirmDialog(context,"确认删除此记录？",object: CancerConfirmCallBack {
                        override fun onConfirmCancer() {
                            deleteOrder("${data.id}")
                        }

                    })
                }
            }

        })

    }

    /**
     * 删除拍卖
     */
    private fun deleteOrder(auctionGoodsId: String){
        // The id is wrapped in DeleteOrderParam, serialized with Gson and posted to
        // DELETE_AUCTION; the reply arrives in the NetPostCallBack.
        RequestUtil.sendRequestPost(Gson().toJson(DeleteOrderParam(auctionGoodsId)),Api.DELETE_AUCTION,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                var baseModel = Gson().fromJson(result, GeneralModel::class.java)
                if (baseModel?.returnCode == "200"){
                    Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show()
                    // The row does not change itself after success; listeners of RefreshBidEvent
                    // are expected to reload the list.
                    EventBus.getDefault().post(RefreshBidEvent())
                }else{
                    // Code "40003" is handled as a lost login: the app-wide isLogin flag is
                    // cleared and TapeOut is posted, then the server message is still shown.
                    if (baseModel.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context,baseModel.msg,Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFail(error: String?) {
                Toast.makeText(context,error,Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * 取消竞拍
     */
    private fun cancerOrder(auctionGoodsId: String){
        // Follows the same reply handling as deleteOrder, but sends CancerAuctionParam to
        // GIVE_UP_AUCTION and shows a cancel message on success.
        RequestUtil.sendRequestPost(Gson().toJson(CancerAuctionParam(auctionGoodsId)),Api.GIVE_UP_AUCTION,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                var baseModel = Gson().fromJson(result, GeneralModel::class.java)
                if (baseModel?.returnCode == "200"){
                    Toast.makeText(context,"取消成功",Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefreshBidEvent())
                }else{
                    if (baseModel.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context,baseModel.msg,Toast.LENGTH_SHORT).show()

                }
            }

            override fun onFail(error: String?) {
                Toast.makeText(context,error,Toast.LENGTH_SHORT).show()
            }

        })
    }
}
