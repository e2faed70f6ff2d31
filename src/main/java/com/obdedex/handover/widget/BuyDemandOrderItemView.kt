/*
 * Renders one demand-order row and performs its order actions. The layout is inflated once;
 * bindView then fills the text and image fields from a DemandOrderModel.DataBean, chooses which
 * action buttons show from the order status, and attaches click handlers. Delete, confirm-receipt
 * and cancel each open a confirmation dialog first, then call deleteOrder, complete or
 * cancerOrder, which post a DeleteOrderParam as JSON and parse a GeneralModel reply. Return code
 * "200" posts RefreshDemandOrderEvent so the list can reload, "40003" marks the app logged out and
 * posts TapeOut, and every non-200 reply shows the server message. The pay and logistics buttons
 * open PayActivity or WebDetailActivity with extras taken from the order.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.gson.Gson
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.model.DemandOrderModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.RefreshDemandOrderEvent
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.ui.activity.WebDetailActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.VariableUtil

import kotlinx.android.synthetic.main.buy_demand_order_item_view.view.*

import org.greenrobot.eventbus.EventBus

class BuyDemandOrderItemView
/**
 * attrs defaults to null, so the view can be created from code with a context alone as well as
 * from XML.
 */
constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs){

    init {
        // Attaches the layout's children to this view, so the synthetic references used in
        // bindView (typeName, image, delete and so on) resolve only after this runs.
        inflate(context,R.layout.buy_demand_order_item_view,this)
    }

    // Each of statuses 0 to 4 sets all seven button and row visibilities, so a reused row does not
    // keep the previous order's buttons; a status outside 0 to 4 matches no branch and leaves
    // those views and orderStatus unchanged. Click listeners are replaced on every call, so they
    // act on the latest data.
    fun bindView(data:DemandOrderModel.DataBean){
        typeName.text=data.typeName
        description.text=data.description
        //多张图片只显示第一张，用;分割
        data.responsePicture?.let {
            // Only the first picture is shown: "a.jpg;b.jpg" splits to ["a.jpg", "b.jpg"] and
            // loads IMAGE_BASE_URL + "a.jpg". A null responsePicture skips loading and leaves the
            // image as it was.
            if (it.contains(";")){
                val split=it.split(";")
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + split[0], image)
            }else{
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.responsePicture, image)
            }
        }
        goodName.text=data.responseName
        re_des.text=data.responseDescription
        goodPrice.text="￥"+data.goodsAmount
        orderNum.text="订单号："+data.orderNumber
        orderPrice.text="￥"+data.orderAmount
        orderTime.text=data.createTime
        // isAppraisal is compared as the string "1"; any other value, including null, clears the
        // label.
        if (data.isAppraisal=="1"){
            isAppraisal.text="需鉴定"
        }else{
            isAppraisal.text=""
        }
        when(data.status){
            0->{
                waitingPay_linear.visibility=View.VISIBLE
                // The countdown start value is derived by TimeUtil1.getOrderLimitTime from the
                // creation time and the payment limit, which is passed as a string.
                pay_time.start(TimeUtil1.getOrderLimitTime(data.createTime,data.paymentTimeLimit.toString()))
                payPrice.text="￥"+data.unpayFee
                // For unpaid orders the button row holds cancel and pay.
                btn_linear.visibility=View.VISIBLE
                delete.visibility=View.GONE
                complete.visibility=View.GONE
                cancer.visibility=View.VISIBLE
                view_logistics.visibility=View.GONE
                toPay.visibility=View.VISIBLE
                orderStatus.text="待支付"
            }
            1->{
                waitingPay_linear.visibility=View.GONE
                delete.visibility=View.GONE
                complete.visibility=View.GONE
                // The logistics button needs both companyCode and shippingNo to be non-null and
                // non-empty; for example, companyCode "SF" with shippingNo "" hides it. In this
                // status it is the only possible button, so the whole row is hidden along with it.
                if (data.companyCode!=null&&data.companyCode !=""&&data.shippingNo!=null&&data.shippingNo != ""){
                    btn_linear.visibility=View.VISIBLE
                    view_logistics.visibility=View.VISIBLE
                }else{
                    btn_linear.visibility=View.GONE
                    view_logistics.visibility=View.GONE
                }
                cancer.visibility=View.GONE
                toPay.visibility=View.GONE
                orderStatus.text="待发货"
            }
            2->{
                waitingPay_linear.visibility=View.GONE
                delete.visibility=View.GONE
                cancer.visibility=View.GONE
                complete.visibility=View.VISIBLE
                // The logistics button follows the awaiting-shipment rule, but the row stays
                // visible here for the confirm-receipt button.
                if (data.companyCode!=null&&data.companyCode !=""&&data.shippingNo!=null&&data.shippingNo != ""){
                    btn_linear.visibility=View.VISIBLE
                    view_logistics.visibility=View.VISIBLE
                }else{
                    btn_linear.visibility=View.VISIBLE
                    view_logistics.visibility=View.GONE
                }
                toPay.visibility=View.GONE
                orderStatus.text="待收货"
            }
            3->{//已完成
                waitingPay_linear.visibility=View.GONE
                cancer.visibility=View.GONE
                complete.visibility=View.GONE
                btn_linear.visibility=View.VISIBLE
                // Delete is offered only for completed (3) and closed (4) orders.
                delete.visibility=View.VISIBLE
                view_logistics.visibility=View.GONE
                toPay.visibility=View.GONE
                orderStatus.text="已完成"
            }
            4->{//已关闭订单
                waitingPay_linear.visibility=View.GONE
                cancer.visibility=View.GONE
                complete.visibility=View.GONE
                btn_linear.visibility=View.VISIBLE
                delete.visibility=View.VISIBLE
                view_logistics.visibility=View.GONE
                toPay.visibility=View.GONE
                orderStatus.text="已关闭"
            }
        }

        delete.setOnClickListener {
            DialogUtil.showConfirmDialog(context, "确认删除此订单？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                   // The request is made from the dialog callback, not from the click itself; the
                   // id is sent as its string form.
                   deleteOrder("${data.id}")
                }

            })
        }
        complete.setOnClickListener {
            DialogUtil.showConfirmDialog(context, "确认此订单已收货？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    complete("${data.id}")
                }

            })
        }
        cancer.setOnClickListener {
            DialogUtil.showConfirmDialog(context, "确认取消此订单？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    cancerOrder("${data.id}")
                }

            })
        }
        //前往付款
        toPay.setOnClickListener {
            // Price and order number go to PayActivity as strings, while type goes as the Int 1.
            context.startActivity(Intent(context, PayActivity::class.java)
                    .putExtra("price", "${data.unpayFee}")
                    .putExtra("orderNumber","${data.orderNumber}")
                    .putExtra("type",1))
        }
        view_logistics.setOnClickListener {
            context.startActivity(Intent(context, WebDetailActivity::class.java)
                    .putExtra("title","物流信息")
                    .putExtra("url",Api.LOGISTICS_INFORMATION+data.orderNumber))
        }
    }
    // Cancel, confirm-receipt and delete all send the same DeleteOrderParam built from the id and
    // ORDER_TYPE_DEMAND; only the endpoint and the success toast differ.
    fun cancerOrder(id:String){
        val param= DeleteOrderParam(id,VariableUtil.ORDER_TYPE_DEMAND)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.CANCEL_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val response = Gson().fromJson(result, GeneralModel::class.java)
                // returnCode is compared as a string, so "200" must match exactly.
                if (response.returnCode=="200"){
                    Toast.makeText(context,"取消成功",Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefreshDemandOrderEvent())
                }else{
                    // On "40003" the logout flag and TapeOut event are posted before the toast,
                    // and the server message is still shown.
                    if(response.returnCode == "40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context,response.msg,Toast.LENGTH_SHORT).show()
                }
            }
            override fun onFail(error: String?) {
                // A network failure only shows the error text; no refresh event is posted, so the
                // row keeps its current state.
                Toast.makeText(context,error,Toast.LENGTH_SHORT).show()
            }
        })
    }
    // Unlike cancel and delete, a successful confirm-receipt shows no toast and only posts the
    // refresh event.
    fun complete(id:String){
        val param= DeleteOrderParam(id,VariableUtil.ORDER_TYPE_DEMAND)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.RECEIVE_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val response = Gson().fromJson(result, GeneralModel::class.java)
                if (response.returnCode=="200"){
                    EventBus.getDefault().post(RefreshDemandOrderEvent())
                }else{
                    if(response.returnCode == "40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context,response.msg,Toast.LENGTH_SHORT).show()
                }
            }
            override fun onFail(error: String?) {
                Toast.makeText(context,error,Toast.LENGTH_SHORT).show()
            }
        })
    }
    // On success the order is removed only when the list reacts to RefreshDemandOrderEvent; this
    // view does not hide itself.
    fun deleteOrder(id:String){
        val param= DeleteOrderParam(id,VariableUtil.ORDER_TYPE_DEMAND)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.DELETE_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val response = Gson().fromJson(result, GeneralModel::class.java)
                if (response.returnCode=="200"){
                    Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefreshDemandOrderEvent())
                }else{
                    if(response.returnCode == "40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context,response.msg,Toast.LENGTH_SHORT).show()
                }
            }
            override fun onFail(error: String?) {
                Toast.makeText(context,error,Toast.LENGTH_SHORT).show()
            }
        })
    }
}
