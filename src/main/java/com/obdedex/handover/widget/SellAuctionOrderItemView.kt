/*
 * Fills one auction order row with its name, description, number, price, time and a status label,
 * and shows a status-dependent set of action buttons. It also shows a three-column grid of picture
 * URLs. Each bindView call replaces every click and touch listener, and those listeners capture
 * the data passed to that call. A tap on the row or the grid opens the order detail screen. The
 * buttons open delivery confirmation or a logistics web page, or show a confirm dialog that leads
 * to deleteOrder. deleteOrder posts the delete request and, on success, posts
 * RefreshAuctionOrderEvent.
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
import com.obdedex.handover.ui.activity.AuctionOrderDetailActivity
import com.obdedex.handover.ui.activity.ConfirmDeliveryActivity
import com.obdedex.handover.ui.activity.WebDetailActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.VariableUtil

import org.greenrobot.eventbus.EventBus

class SellAuctionOrderItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        // The layout is inflated into this view itself, which is what lets every findViewById in
        // bindView resolve.
        View.inflate(context, R.layout.sell_auction_order_item_view,this)
    }
    fun bindView(data:AuctionOrderModel.DataBean){
        findViewById<TextView>(R.id.goodName).text = data.name
        findViewById<TextView>(R.id.description).text = data.description
        findViewById<TextView>(R.id.orderNum).text = "订单号：${data.orderNumber}"
        findViewById<TextView>(R.id.orderPrice).text = "￥${data.orderAmount}"
        findViewById<TextView>(R.id.orderTime).text = data.createTime
        // Statuses -1 and 0 hide the whole button bar. Status 1 shows only confirm_deliver, 2
        // shows only view_logistics, and 3 and 4 show only delete. A status outside -1..4 matches
        // no branch, so the label and button visibility stay as an earlier bind of this view left
        // them.
        when(data.status){
            -1 ->{
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "待买家确认"
            }
            0 ->{
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "待买家支付"
            }
            1 ->{
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                findViewById<TextView>(R.id.confirm_deliver).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "待卖家发货"
            }
            2 ->{
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                findViewById<TextView>(R.id.view_logistics).visibility = View.VISIBLE
                findViewById<TextView>(R.id.confirm_deliver).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "待买家收货"
            }
            3 ->{
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.confirm_deliver).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "拍卖已完成"
            }
            4 ->{
                findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
                findViewById<TextView>(R.id.confirm_deliver).visibility = View.GONE
                findViewById<TextView>(R.id.orderStatus).text = "订单已关闭"
            }
        }


        // For example, "a.jpg;b.jpg;" splits into "a.jpg", "b.jpg" and "". The empty entry is
        // skipped and the other two get Api.IMAGE_BASE_URL prefixed, giving two URLs. A string
        // with no ";" yields a single entry.
        val list:List<String> = data.picture.split(";")
        val imageList = ArrayList<String>()
        for (item in list) {
            if(item != "")
                imageList.add(Api.IMAGE_BASE_URL+item)
        }
        // A new adapter and a new three-column GridLayoutManager are created on every bind, so no
        // image list carries over from a previous order.
        val adapter = ImageListAdapter()
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.updateList(imageList)

        // Taps on the image grid open the order like a tap on the row
        findViewById<RecyclerView>(R.id.recycleView).setOnTouchListener(object : OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP){
                    findViewById<LinearLayout>(R.id.item).performClick()
                }
                // Returning false leaves the event to the RecyclerView's own handling. The row
                // click is fired on ACTION_UP in addition to that.
                return false
            }
        })

        findViewById<LinearLayout>(R.id.item).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                // orderId is sent as a String built from data.id, while orderType is sent as the
                // Int 1.
                context.startActivity(Intent(context, AuctionOrderDetailActivity::class.java)
                        .putExtra("orderId","${data.id}")
                        .putExtra("orderType",1))
            }
        })

        findViewById<TextView>(R.id.delete).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                // deleteOrder runs only from onConfirmCancer, so the request goes out after the
                // dialog's confirm. It uses the id captured from this bind.
                DialogUtil.showConfirmDialog(context, "确认删除此订单？", object : CancerConfirmCallBack{
                    override fun onConfirmCancer() {
                        deleteOrder("${data.id}")
                    }
                })
            }
        })

        findViewById<TextView>(R.id.confirm_deliver).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                context.startActivity(Intent(context,ConfirmDeliveryActivity::class.java)
                        .putExtra("orderType", VariableUtil.ORDER_TYPE_AUCTION)
                        .putExtra("orderId", "${data.id}"))
            }
        })

        findViewById<TextView>(R.id.view_logistics).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                // The order number is appended directly to Api.LOGISTICS_INFORMATION, with no
                // separator or encoding added here.
                context.startActivity(Intent(context,WebDetailActivity::class.java)
                        .putExtra("title","物流信息")
                        .putExtra("url", Api.LOGISTICS_INFORMATION+data.orderNumber))
            }
        })
    }

    internal fun deleteOrder(orderId:String){
        // The request body is the Gson JSON of DeleteOrderParam, carrying the order id and the
        // same auction order type that confirm_deliver passes.
        val json = Gson().toJson(DeleteOrderParam(orderId, VariableUtil.ORDER_TYPE_AUCTION)).toString()
        RequestUtil.sendRequestPost(json, Api.SELLER_DELETE_ORDER, object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                // returnCode is compared as a String, so only the exact text "200" counts as
                // success and triggers the toast and refresh event.
                if(model.returnCode == "200"){
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefreshAuctionOrderEvent())
                }else{
                    // Code "40003" also marks the app logged out and posts TapeOut before the
                    // toast. Every non-200 code shows the server's msg.
                    if(model.returnCode == "40003"){
                        HandApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                }
            }

            // On a request failure only the error text is toasted. No event is posted, so the
            // order list is not refreshed.
            override fun onFail(error: String?) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }

        })
    }
}
