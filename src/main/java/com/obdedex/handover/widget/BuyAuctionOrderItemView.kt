/*
 * Shows one auction order in the buyer's order list and turns taps on it into navigation or server
 * requests. bindView fills the texts, uses data.status to choose which rows, buttons and
 * countdowns show, loads the order pictures into a three-column grid, and installs click handlers
 * that capture that same data. Cancel, confirm-receipt and delete each go through a confirmation
 * dialog and then call cancerOrder, complete or deleteOrder. Those methods post the order id with
 * the auction order type and, on a 200 return code, post RefreshAuctionOrderEvent rather than
 * changing this view. The pay, confirm, details and logistics buttons only start activities with
 * extras taken from the bound data.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.iwgang.countdownview.CountdownView

import com.google.gson.Gson
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.model.AuctionOrderModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.RefreshAuctionOrderEvent
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.ui.activity.AuctionCommitOrderActivity
import com.obdedex.handover.ui.activity.AuctionOrderDetailActivity
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.ui.activity.WebDetailActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.VariableUtil

import org.greenrobot.eventbus.EventBus

/**
 * The nullable context is passed straight to RelativeLayout, and attrs defaults to null, so the
 * view can be built from code as well as from XML.
 */
class BuyAuctionOrderItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Inflates the layout with this view as the root and attaches it, so every findViewById below
     * searches only this item's own children.
     */
    init {
        View.inflate(context, R.layout.buyer_auction_order_item_view, this)
    }

    /**
     * Can be called again on the same view, as happens with a reused list row. Each call
     * overwrites the texts, visibilities, grid adapter and every listener, so the handlers always
     * act on the data from the latest call. Views are looked up by id on each use rather than
     * cached.
     */
    fun bindView(data: AuctionOrderModel.DataBean){
        findViewById<TextView>(R.id.goodName).text = data.name
        findViewById<TextView>(R.id.description).text = data.description
        findViewById<TextView>(R.id.orderNum).text = "订单号：${data.orderNumber}"
        findViewById<TextView>(R.id.orderPrice).text = "￥${data.orderAmount}"
        findViewById<TextView>(R.id.orderTime).text = data.createTime
        // Each branch sets visibility only for the rows and buttons it handles. A status outside
        // -1 to 4 matches no branch, so the label and button visibilities stay as an earlier bind
        // left them.
        when(data.status){
            -1 -> {//待确认
                // Awaiting confirmation: the confirm row with its countdown and the cancel button
                // show. The whole btn_linear row is hidden, which also hides delete, logistics and
                // pay without setting each one.
                findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
                findViewById<LinearLayout>(R.id.confirm_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.complete).visibility = View.GONE
                // The countdown gets the value TimeUtil1.getOrderLimitTime derives from the
                // creation time and the payment time limit, with the limit passed as a string. The
                // pay branch below starts its own countdown on pay_time the same way.
                findViewById<CountdownView>(R.id.confirm_time).start(TimeUtil1.getOrderLimitTime(data.createTime,"${data.paymentTimeLimit}"))
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "待确认"
            }

            // Awaiting payment: the pay row shows the unpaid fee (unpayFee, not orderAmount), the
            // btn_linear row shows only the pay button, and cancel stays visible.
            0 -> {//待支付
                findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.confirm_linear).visibility = View.GONE
                findViewById<TextView>(R.id.complete).visibility = View.GONE
                findViewById<TextView>(R.id.cancer).visibility = View.VISIBLE
                findViewById<CountdownView>(R.id.pay_time).start(TimeUtil1.getOrderLimitTime(data.createTime,"${data.paymentTimeLimit}"))
                findViewById<TextView>(R.id.payPrice).text = "￥${data.unpayFee}"
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.toPay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.orderStatus).text = "待支付"

            }

            // Awaiting shipment: nothing can be cancelled or paid, and the button row appears only
            // when logistics can be viewed.
            1 -> {//待发货
                findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
                findViewById<LinearLayout>(R.id.confirm_linear).visibility = View.GONE
                findViewById<TextView>(R.id.complete).visibility = View.GONE
                findViewById<TextView>(R.id.cancer).visibility = View.GONE
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                // Logistics needs both a non-empty companyCode and a non-empty shippingNo. For
                // example, a set shippingNo with an empty companyCode hides the whole button row.
                if (data.companyCode!=null&&!"".equals(data.companyCode)&&data.shippingNo!=null&&!"".equals(data.shippingNo)){
                    findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.view_logistics).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.btn_linear).visibility = View.GONE
                    findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                }
                findViewById<TextView>(R.id.toPay).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "待发货"

            }

            // Awaiting receipt: the complete button lets the buyer confirm that the goods arrived.
            2 -> {//待收货
                findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
                findViewById<LinearLayout>(R.id.confirm_linear).visibility = View.GONE
                findViewById<TextView>(R.id.complete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancer).visibility = View.GONE
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                // The logistics button follows the awaiting-shipment rule, but the row stays visible
                // so the receipt button (complete) is shown whether or not logistics data exists.
                if (data.companyCode!=null&&!"".equals(data.companyCode)&&data.shippingNo!=null&&!"".equals(data.shippingNo)){
                    findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.view_logistics).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                }
                findViewById<TextView>(R.id.toPay).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "待收货"

            }

            // Completed orders and closed orders (status 4 below) get the same buttons, only
            // delete, and differ just in the status label.
            3 -> {//完成
                findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
                findViewById<LinearLayout>(R.id.confirm_linear).visibility = View.GONE
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.complete).visibility = View.GONE
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancer).visibility = View.GONE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.toPay).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "已完成"

            }

            4 -> {//订单关闭
                findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
                findViewById<LinearLayout>(R.id.confirm_linear).visibility = View.GONE
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.complete).visibility = View.GONE
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancer).visibility = View.GONE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.toPay).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "已关闭"
            }
        }
        // picture holds relative image paths joined by semicolons. For "a.jpg;b.jpg;" the split
        // gives three parts; the trailing empty one is skipped, leaving two URLs, each prefixed
        // with Api.IMAGE_BASE_URL.
        val picture = data.picture
        val list = picture.split(";")
        val images = mutableListOf<String>()
        list.forEach {
            if (it==null||"".equals(it))return@forEach
            images.add(Api.IMAGE_BASE_URL+it)
        }
        // A fresh adapter and GridLayoutManager are set on every bind, replacing those from any
        // earlier bind before the list is handed over.
        val adapter = ImageListAdapter()
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context,3)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.updateList(images)

        // The RecyclerView receives the touches over the pictures, so the item's own click would
        // not fire there. Every ACTION_UP is therefore forwarded as a click on the item row.
        findViewById<RecyclerView>(R.id.recycleView).setOnTouchListener(object : OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action== MotionEvent.ACTION_UP){
                    findViewById<LinearLayout>(R.id.item).performClick()
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still does its
                // own touch handling.
                return false
            }
        })

        // Opens the order detail screen with the id as a string extra. Because of the touch
        // forwarding above, taps on the pictures land here too.
        findViewById<LinearLayout>(R.id.item).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                context.startActivity(Intent(context,AuctionOrderDetailActivity::class.java).putExtra("orderId","${data.id}"))
            }
        })

        // Opens the auction commit screen with the name, description, id, raw semicolon-joined
        // picture string and orderAmount. This button sits in the confirm row, which only the -1
        // branch shows.
        findViewById<TextView>(R.id.toConfirm).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                context.startActivity(Intent(context,AuctionCommitOrderActivity::class.java)
                        .putExtra("goodName",data.name)
                        .putExtra("description",data.description)
                        .putExtra("orderId","${data.id}")
                        .putExtra("imageUrl","${data.picture}")
                        .putExtra("price",data.orderAmount))
            }
        })

        // Delete, complete and cancel each ask for confirmation first, and only the dialog's
        // confirm callback sends the request.
        findViewById<TextView>(R.id.delete).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                DialogUtil.showConfirmDialog(context, "确认删除此订单？", object : CancerConfirmCallBack{
                    override fun onConfirmCancer() {
                        deleteOrder("${data.id}")
                    }
                })
            }
        })

        findViewById<TextView>(R.id.complete).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                DialogUtil.showConfirmDialog(context, "确认此订单已收货？", object : CancerConfirmCallBack{
                    override fun onConfirmCancer() {
                        complete("${data.id}")
                    }
                })
            }
        })

        // The dialog text warns that a paid auction deposit is deducted on cancel. The request
        // sent is the same cancel call as for any other order.
        findViewById<TextView>(R.id.cancer).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                DialogUtil.showConfirmDialog(context,"确认取消此拍卖订单?\n 如您支付了拍卖押金，取消后会直接扣除!", object : CancerConfirmCallBack{
                    override fun onConfirmCancer() {
                        cancerOrder("${data.id}")
                    }
                })
            }
        })

        // Passes unpayFee and orderNumber as strings, plus type 1, to PayActivity.
        findViewById<TextView>(R.id.toPay).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                context.startActivity(Intent(context,PayActivity::class.java)
                                .putExtra("price","${data.unpayFee}")
                                .putExtra("orderNumber","${data.orderNumber}")
                                .putExtra("type",1))
            }
        })

        // Builds the logistics page URL by appending the order number directly to
        // Api.LOGISTICS_INFORMATION, then shows it in WebDetailActivity.
        findViewById<TextView>(R.id.view_logistics).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                context.startActivity(Intent(context,WebDetailActivity::class.java)
                        .putExtra("title","物流信息")
                        .putExtra("url",Api.LOGISTICS_INFORMATION+data.orderNumber))
            }
        })
    }

    /**
     * 取消订单
     */
    fun cancerOrder(orderId:String){
        // The request body is the JSON of DeleteOrderParam with the id and the auction order type.
        // complete and deleteOrder send the same body and differ only in endpoint and toasts. The
        // callback's result string is parsed as GeneralModel.
        RequestUtil.sendRequestPost(Gson().toJson(DeleteOrderParam(orderId, VariableUtil.ORDER_TYPE_AUCTION)).toString(), Api.CANCEL_ORDER,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,GeneralModel::class.java)
                // Only return code "200" counts as success. This view is not updated here; the
                // order's new state reaches the screen only if a subscriber to
                // RefreshAuctionOrderEvent reloads and rebinds.
                if ("200".equals(model.returnCode)){
                    Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefreshAuctionOrderEvent())
                }else {
                    // Return code "40003" also clears the app's login flag and posts TapeOut
                    // before the server message is shown. Any other non-200 code only shows that
                    // message.
                    if ("40003".equals(model.returnCode)){
                        HandApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                }
            }

            // The transport error text is shown as it is.
            override fun onFail(error: String?) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Confirms receipt through Api.RECEIVE_ORDER. Unlike cancel and delete, it shows no toast on
     * success and only posts the refresh event.
     */
    fun complete(orderId:String){
        RequestUtil.sendRequestPost(Gson().toJson(DeleteOrderParam(orderId, VariableUtil.ORDER_TYPE_AUCTION)).toString(), Api.RECEIVE_ORDER,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,GeneralModel::class.java)
                if ("200".equals(model.returnCode)){
                    EventBus.getDefault().post(RefreshAuctionOrderEvent())
                }else {
                    if ("40003".equals(model.returnCode)){
                        HandApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFail(error: String?) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Deletes the order through Api.DELETE_ORDER, with the same request body and the same handling
     * of success, 40003 and failure as cancerOrder.
     */
    fun deleteOrder(orderId:String){
        RequestUtil.sendRequestPost(Gson().toJson(DeleteOrderParam(orderId, VariableUtil.ORDER_TYPE_AUCTION)).toString(), Api.DELETE_ORDER,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,GeneralModel::class.java)
                if ("200".equals(model.returnCode)){
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefreshAuctionOrderEvent())
                }else {
                    if ("40003".equals(model.returnCode)){
                        HandApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFail(error: String?) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        })
    }

}
