/*
 * Shows one store order as a list item and lets the buyer act on it. The constructor inflates the
 * layout, and bindView then fills the text and image views from a StoreOrderModel.DataBean, sets
 * which action buttons are visible for the order's status, and attaches a click listener to each
 * button. Delete, confirm-receipt and cancel each open a confirm dialog and then POST a
 * DeleteOrderParam body through RequestUtil. After a "200" reply they post RefreshStoreOrder on
 * the default EventBus, so whatever owns the list can reload it. Pay and view-logistics only start
 * activities and carry the order data in the Intent extras.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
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
import com.obdedex.handover.mvp.model.StoreOrderModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.RefreshStoreOrder
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.ui.activity.WebDetailActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.VariableUtil

import org.greenrobot.eventbus.EventBus

/**
 * The class holds no fields of its own, so each bindView call reads everything from the data it is
 * given and looks the child views up again with findViewById.
 */
class BuyStoreOrderItemView(
  context: Context?,
  attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

  /**
   * The layout is inflated straight into this RelativeLayout when the view is built, so every id
   * that bindView looks up already exists before the first bind.
   */
  init {
    inflate(context, R.layout.buyer_store_order_item_view, this)
  }

  /**
   * Each of statuses 0 to 4 sets the visibility of all seven action views and containers, so a
   * reused view does not keep buttons from an earlier order. Any other status value skips the when
   * block, and the earlier bind's visibility and status text stay in place.
   */
  fun bindView(data: StoreOrderModel.DataBean) {
    //标题图片
    if (data.picture != null) {
      // picture can hold several paths separated by ";", and only the first is shown. When picture
      // is null the earlier load is cleared.
      if (data.picture.contains(";")) {
        var imgList = data.picture.split(";")
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + imgList[0], findViewById<ImageView>(R.id.image))
      } else {
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.picture, findViewById<ImageView>(R.id.image))
      }
    } else {
      Glide.clear(findViewById<ImageView>(R.id.image))
    }
    //标题
    findViewById<TextView>(R.id.title).text = data.name
    //商品价格
    findViewById<TextView>(R.id.price).text = "￥" + data.goodsAmount
    //描述
    findViewById<TextView>(R.id.description).text = data.description
    //订单时间
    findViewById<TextView>(R.id.time).text = data.createTime
    //订单号
    findViewById<TextView>(R.id.orderNum).text = "订单号：" + data.orderNumber
    //订单金额
    findViewById<TextView>(R.id.orderPrice).text = "￥" + data.orderAmount
    //数量
    findViewById<TextView>(R.id.buy_num).text = "x" + data.quantity
    //订单状态  待支付：0  待发货：1  待收货：2  已完成：3  已关闭：4
    when (data.status) {
      0 -> {
        findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.VISIBLE
        findViewById<TextView>(R.id.delete).visibility = View.GONE
        findViewById<TextView>(R.id.complete).visibility = View.GONE
        findViewById<TextView>(R.id.toPay).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cancer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
        // The value from TimeUtil1.getOrderLimitTime is passed to CountdownView.start, which reads
        // it as the number of milliseconds left. Only status 0 starts the countdown.
        findViewById<CountdownView>(R.id.pay_time).start(
          TimeUtil1.getOrderLimitTime(
            data.createTime,
            data.paymentTimeLimit.toString() + ""
          )
        )
        findViewById<TextView>(R.id.payPrice).text = "￥" + data.unpayFee
        findViewById<TextView>(R.id.status).text = "待支付"
      }
      1 -> {
        findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
        findViewById<TextView>(R.id.delete).visibility = View.GONE
        findViewById<TextView>(R.id.cancer).visibility = View.GONE
        findViewById<TextView>(R.id.complete).visibility = View.GONE
        findViewById<TextView>(R.id.toPay).visibility = View.GONE
        // The logistics button and its row show only when companyCode and shippingNo are both
        // non-null and non-empty. For example, a company code with an empty shipping number hides
        // the whole button row in status 1, because no other button in that row is visible.
        if (data.companyCode != null && data.companyCode != "" && data.shippingNo != null && data.shippingNo != "") {
          findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
          findViewById<TextView>(R.id.view_logistics).visibility = View.VISIBLE
        } else {
          findViewById<LinearLayout>(R.id.btn_linear).visibility = View.GONE
          findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
        }
        findViewById<TextView>(R.id.status).text = "已支付，待发货"
      }
      2 -> {
        findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
        findViewById<TextView>(R.id.delete).visibility = View.GONE
        findViewById<TextView>(R.id.cancer).visibility = View.GONE
        findViewById<TextView>(R.id.toPay).visibility = View.GONE
        findViewById<TextView>(R.id.complete).visibility = View.VISIBLE
        // btn_linear stays visible here so the receive button set visible just above is shown.
        if (data.companyCode != null && data.companyCode != "" && data.shippingNo != null && data.shippingNo != "") {
          findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
          findViewById<TextView>(R.id.view_logistics).visibility = View.VISIBLE
        } else {
          findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
          findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
        }
        findViewById<TextView>(R.id.status).text = "待收货"
      }
      3 -> {
        findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
        findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
        findViewById<TextView>(R.id.toPay).visibility = View.GONE
        findViewById<TextView>(R.id.complete).visibility = View.GONE
        findViewById<TextView>(R.id.cancer).visibility = View.GONE
        // For completed orders (status 3) and closed orders (status 4), delete is the only button
        // left visible in the row.
        findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
        findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
        findViewById<TextView>(R.id.status).text = "已完成"
      }
      4 -> {
        findViewById<LinearLayout>(R.id.waitingPay_linear).visibility = View.GONE
        findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
        findViewById<TextView>(R.id.toPay).visibility = View.GONE
        findViewById<TextView>(R.id.complete).visibility = View.GONE
        findViewById<TextView>(R.id.cancer).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_linear).visibility = View.VISIBLE
        findViewById<TextView>(R.id.view_logistics).visibility = View.GONE
        findViewById<TextView>(R.id.status).text = "订单已关闭"
      }
    }
    //删除订单
    findViewById<TextView>(R.id.delete).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        // The listener is replaced on every bind, so it captures the data from the latest bindView
        // call. deleteOrder runs from the dialog's onConfirmCancer callback and is given the order
        // id as a string.
        DialogUtil.showConfirmDialog(context, "确认删除此订单？", object : CancerConfirmCallBack {
          override fun onConfirmCancer() {
            deleteOrder("" + data.id)
          }
        })
      }
    })
    //确认收货
    findViewById<TextView>(R.id.complete).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        DialogUtil.showConfirmDialog(context, "确认此订单已收货？", object : CancerConfirmCallBack {
          override fun onConfirmCancer() {
            // Confirm-receipt sends the same request body as delete and cancel, but to the receive
            // endpoint.
            complete("" + data.id)
          }
        })
      }
    })
    //去支付
    findViewById<TextView>(R.id.toPay).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        // PayActivity gets the unpaid fee and order number as strings and the integer 1 under
        // "type". The order itself is not changed here.
        context.startActivity(
          Intent(context, PayActivity::class.java)
            .putExtra("price", "" + data.unpayFee)
            .putExtra("orderNumber", "" + data.orderNumber)
            .putExtra("type", 1)
        )
      }
    })
    //取消订单
    findViewById<TextView>(R.id.cancer).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        DialogUtil.showConfirmDialog(context, "确认取消此订单？", object : CancerConfirmCallBack {
          override fun onConfirmCancer() {
            cancerOrder("" + data.id)
          }
        })
      }
    })
    //查看物流
    findViewById<TextView>(R.id.view_logistics).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        // The logistics page is a web view whose URL is the LOGISTICS_INFORMATION base with the
        // order number added to the end.
        context.startActivity(
          Intent(context, WebDetailActivity::class.java)
            .putExtra("title", "物流信息")
            .putExtra("url", Api.LOGISTICS_INFORMATION + data.orderNumber)
        )
      }
    })
  }

  //取消订单
  private fun cancerOrder(id: String) {
    // The body holds the order id and ORDER_TYPE_STORE. cancerOrder, complete and deleteOrder
    // build the same body and differ only in the endpoint and in whether they show a success
    // toast.
    var call = DeleteOrderParam(id, VariableUtil.ORDER_TYPE_STORE)
    var json = Gson().toJson(call).toString()
    RequestUtil.sendRequestPost(json, Api.CANCEL_ORDER, object : NetPostCallBack {
      override fun onSuccess(result: String) {
        // The reply is parsed into GeneralModel. If the reply text is not valid JSON for that
        // model, Gson throws inside this callback before any branch runs.
        var model = Gson().fromJson(result, GeneralModel::class.java)
        if (model.returnCode == "200") {
          Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show()
          EventBus.getDefault().post(RefreshStoreOrder())
        } else {
          // A returnCode of "40003" clears the app-wide isLogin flag and posts TapeOut before the
          // server message is shown. Every other non-200 code shows only that message.
          if (model.returnCode == "40003") {
            HandApp.getInstance().isLogin = false
            EventBus.getDefault().post(TapeOut())
          }
          Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
        }
      }

      // A transport failure shows the error string in a toast. No refresh event is posted, so the
      // list keeps its current state.
      override fun onFail(error: String?) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
      }
    })
  }

  //确认收货
  private fun complete(id: String) {
    var call = DeleteOrderParam(id, VariableUtil.ORDER_TYPE_STORE)
    var json = Gson().toJson(call).toString()
    RequestUtil.sendRequestPost(json, Api.RECEIVE_ORDER, object : NetPostCallBack {
      override fun onSuccess(result: String) {
        var model = Gson().fromJson(result, GeneralModel::class.java)
        // Unlike cancel and delete, a successful receipt shows no toast. It only posts
        // RefreshStoreOrder so that the list picks up the new status.
        if (model.returnCode == "200") {
          EventBus.getDefault().post(RefreshStoreOrder())
        } else {
          if (model.returnCode == "40003") {
            HandApp.getInstance().isLogin = false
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


  //删除订单
  private fun deleteOrder(id: String) {
    // Delete uses the same request body and reply handling as cancel, but sends it to the
    // DELETE_ORDER endpoint.
    var call = DeleteOrderParam(id, VariableUtil.ORDER_TYPE_STORE)
    var json = Gson().toJson(call).toString()
    RequestUtil.sendRequestPost(json, Api.DELETE_ORDER, object : NetPostCallBack {
      override fun onSuccess(result: String) {
        var model = Gson().fromJson(result, GeneralModel::class.java)
        if (model.returnCode == "200") {
          Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
          EventBus.getDefault().post(RefreshStoreOrder())
        } else {
          if (model.returnCode == "40003") {
            HandApp.getInstance().isLogin = false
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
