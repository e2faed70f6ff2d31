/*
 * A list row for one seller-side demand order. The constructor inflates the row layout into
 * itself, and `bindView` fills it from a `DemandOrderModel.DataBean`. `bindView` picks which
 * action buttons are shown from `status`, then wires each button's click to that same item. Delete
 * first asks for confirmation, then `deleteOrder` posts a request. Its reply is reported with a
 * toast and an EventBus event, so subscribers elsewhere react to the change.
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
import com.obdedex.handover.ui.activity.ConfirmDeliveryActivity
import com.obdedex.handover.ui.activity.WebDetailActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.VariableUtil

import kotlinx.android.synthetic.main.sell_demand_order_item_view.view.*

import org.greenrobot.eventbus.EventBus

class SellDemandOrderItemView(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    init {
        // Inflating with `this` as root attaches the layout's children directly to this
        // `RelativeLayout`. The synthetic view properties used below resolve against those
        // children.
        inflate(context,R.layout.sell_demand_order_item_view,this);
    }
    /**
     * Call on each (re)bind. Every field, every visibility and every click listener is set again,
     * so listeners capture the current `data`.
     */
    fun bindView(data:DemandOrderModel.DataBean){
        typeName.text=data.typeName
        description.text=data.description
        if(data.responsePicture!=null){
            // several pictures are ';'-separated; only the first one is shown
            if(data.responsePicture.contains(";")){
                // For example, "a.jpg;b.jpg" splits into ["a.jpg", "b.jpg"], and IMAGE_BASE_URL +
                // "a.jpg" is loaded.
                val list=data.responsePicture.split(";")
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+list[0],image)
            }else{
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.responsePicture,image)
            }
        }

        goodName.text=data.responseName
        re_des.text=data.responseDescription
        goodPrice.text="￥"+data.goodsAmount
        orderNum.text="订单号："+data.orderNumber
        orderPrice.text="￥"+data.orderAmount

        orderTime.text=data.createTime
        // `isAppraisal` is compared as the string "1". Any other value, including null, blanks the
        // label.
        if(data.isAppraisal=="1"){
            isAppraisal.text="需鉴定"
        }else{
            isAppraisal.text=""
        }
        // Only statuses 0 to 4 are handled. For any other value, the button row and status text
        // keep whatever the previous bind left there.
        when(data.status){
            0->{
                // Only the container is hidden here; the child buttons' own visibility is left as
                // it was.
                btn_linear.visibility= View.GONE
                orderStatus.text="待买家支付"
            }
            1->{
                btn_linear.visibility= View.VISIBLE
                delete.visibility= View.GONE
                view_logistics.visibility= View.GONE
                confirm_deliver.visibility= View.VISIBLE
                orderStatus.text="待卖家发货"
            }
            2->{
                btn_linear.visibility= View.VISIBLE
                delete.visibility= View.GONE
                view_logistics.visibility= View.VISIBLE
                confirm_deliver.visibility= View.GONE
                orderStatus.text="待买家收货"
            }
            3->{
                btn_linear.visibility= View.VISIBLE
                delete.visibility= View.VISIBLE
                view_logistics.visibility= View.GONE
                confirm_deliver.visibility= View.GONE
                orderStatus.text="已完成"
            }
            4->{
                btn_linear.visibility= View.VISIBLE
                delete.visibility= View.VISIBLE
                view_logistics.visibility= View.GONE
                confirm_deliver.visibility= View.GONE
                orderStatus.text="已关闭"
            }
        }
        delete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                DialogUtil.showConfirmDialog(context,"确认删除此订单？",object :CancerConfirmCallBack{
                    override fun onConfirmCancer() {
                        // The id is turned into a string by the template. It is the only value
                        // sent, together with the demand order type.
                        deleteOrder("${data.id}")
                    }
                })
            }
        })
        confirm_deliver.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // ConfirmDeliveryActivity receives the order type and the id as a string, under
                // the keys "orderType" and "orderId".
                context.startActivity(Intent(context,ConfirmDeliveryActivity::class.java)
                    .putExtra("orderType",VariableUtil.ORDER_TYPE_DEMAND)
                    .putExtra("orderId","${data.id}"))
            }
        })
        view_logistics.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                context.startActivity(Intent(context,WebDetailActivity::class.java)
                    .putExtra("title","物流信息")
                    .putExtra("url",Api.LOGISTICS_INFORMATION+data.orderNumber))
            }
        })
    }

    private fun deleteOrder(orderId: String){
        val param=DeleteOrderParam(orderId, VariableUtil.ORDER_TYPE_DEMAND)
        // The parameter object is serialized to a JSON string and posted as the request body to
        // the seller delete endpoint.
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(),Api.SELLER_DELETE_ORDER,object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model=Gson().fromJson(result,GeneralModel::class.java)
                // A returnCode of "200" means success. A success toast is shown and
                // RefreshDemandOrderEvent is posted for any subscriber.
                if(model.returnCode == "200") {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(RefreshDemandOrderEvent())
                }else{
                    // On "40003" the app-wide login flag is cleared and TapeOut is posted before
                    // the server message is shown. Other codes only show the message.
                    if(model.returnCode=="40003"){
                        HandApp.getInstance().login=false
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFail(error: String?) {
                // `error` may be null; it is passed to the toast unchanged.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        })
    }

}
