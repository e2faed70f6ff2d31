/*
 * Shows one order from a seller's store order list as a card and lets the seller act on it.
 * bindView fills the card's texts and picture from a StoreOrderModel.DataBean, picks the visible
 * buttons from the order status, and wires those buttons to that order. Delete asks for
 * confirmation and then calls deleteOrder, which reports back only through toasts and EventBus
 * events and never edits the card. The other two buttons open the delivery-confirmation screen or
 * a logistics web page.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.mvp.model.StoreOrderModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.RefreshStoreOrder
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.ui.activity.ConfirmDeliveryActivity
import com.obdedex.handover.ui.activity.WebDetailActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.VariableUtil

import org.greenrobot.eventbus.EventBus

/**
 * The layout is inflated into this view itself, so every findViewById below searches that one
 * card.
 */
class SellStoreOrderItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context,R.layout.sell_store_order_item_view,this)
    }
    /**
     * May be called again on the same view with other data. Each call resets the texts, visibility
     * and listeners, and setOnClickListener replaces the earlier listener, so clicks act on the
     * data of the latest bind.
     */
    fun bindView(data: StoreOrderModel.DataBean) {
        // A null picture clears the earlier load, so the image view shows no old picture.
        if (data.picture != null){
            // several pictures are separated by ';', only the first one is shown
            if (data.picture.contains(";")){
                // For example "a.jpg;b.jpg" splits into two parts, and only "a.jpg" is appended to
                // the image base URL.
                val list = data.picture.split(";")
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+list[0],findViewById(R.id.image))
            }else{
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.picture,findViewById(R.id.image))
            }
        }else{
            Glide.clear(findViewById<View>(R.id.image))
        }
        findViewById<TextView>(R.id.title).text = data.name
        findViewById<TextView>(R.id.price).text = "￥"+data.goodsAmount
        findViewById<TextView>(R.id.description).text = data.description
        findViewById<TextView>(R.id.time).text = data.createTime
        findViewById<TextView>(R.id.orderNum).text = "订单号："+data.orderNumber
        findViewById<TextView>(R.id.orderPrice).text = "￥"+data.orderAmount
        findViewById<TextView>(R.id.sell_num).text = "x"+data.quantity
        // Status 0 hides the whole button row, 1 shows only confirm-delivery, 2 only
        // view-logistics, and 3 and 4 only delete. Any other value changes neither the buttons nor
        // the status text, so they keep what an earlier bind set.
        when(data.status){
            0 -> {
                // Only the row is hidden here, and the single buttons keep whatever an earlier
                // bind gave them. That is why statuses 1 to 4 set every button explicitly.
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.GONE
                findViewById<TextView>(R.id.status).text = "待买家支付"
            }
            1 -> {
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.confirm_deliver).visibility = View.VISIBLE
                findViewById<TextView>(R.id.status).text = "待卖家发货"
            }
            2 -> {
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_logistics).visibility = View.VISIBLE
                findViewById<TextView>(R.id.confirm_deliver).visibility = View.GONE
                findViewById<TextView>(R.id.status).text = "待买家收货"
            }
            3 -> {
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.confirm_deliver).visibility = View.GONE
                findViewById<TextView>(R.id.status).text = "交易已完成"
            }
            4 -> {
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.confirm_deliver).visibility = View.GONE
                findViewById<TextView>(R.id.status).text = "订单已关闭"
            }
        }
        findViewById<TextView>(R.id.delete).setOnClickListener {
            // The deletion is started only from the dialog's onConfirmCancer callback, not
            // directly by the click.
            DialogUtil.showConfirmDialog(context,"确认删除此订单？",object : CancerConfirmCallBack{
                override fun onConfirmCancer() {
                    deleteOrder(data.id.toString()+"")
                }
            })
        }
        // Passes the same store order type constant that deleteOrder sends, together with the
        // order id as a string extra.
        findViewById<TextView>(R.id.confirm_deliver).setOnClickListener {
            context.startActivity(Intent(context,ConfirmDeliveryActivity::class.java).putExtra("orderType", VariableUtil.ORDER_TYPE_STORE).putExtra("orderId",data.id.toString()+""))
        }
        findViewById<TextView>(R.id.view_logistics).setOnClickListener {
            // The page URL is the logistics base URL followed directly by the order number.
            context.startActivity(Intent(context,WebDetailActivity::class.java).putExtra("title","物流信息").putExtra("url",Api.LOGISTICS_INFORMATION+data.orderNumber))
        }
    }
    /**
     * Posts the JSON of a DeleteOrderParam with the id and the store order type. On return code
     * "200" it shows a success toast and posts RefreshStoreOrder, leaving any reload to the
     * event's receivers. Any other code shows the server's msg.
     */
    internal fun deleteOrder(id:String){
        RequestUtil.sendRequestPost(Gson().toJson(DeleteOrderParam(id, VariableUtil.ORDER_TYPE_STORE)).toString(),Api.SELLER_DELETE_ORDER,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,GeneralModel::class.java)
                if (model.returnCode == "200"){
                    Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefreshStoreOrder())
                }else{
                    // Code "40003" also marks the app as logged out and posts TapeOut before the
                    // message toast is shown.
                    if (model.returnCode == "40003"){
                        HandApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context,model.msg,Toast.LENGTH_SHORT).show()
                }
            }

            // A failed request shows the callback's error text, which is typed as nullable.
            override fun onFail(error: String?) {
                Toast.makeText(context,error,Toast.LENGTH_SHORT).show()
            }

        })
    }
}
