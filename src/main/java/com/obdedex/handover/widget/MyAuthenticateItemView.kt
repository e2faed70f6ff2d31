/*
 * Shows one entry of an authentication-order list as a row, and wires its action buttons to server
 * requests. bindView fills the text and thumbnail and shows or hides the toPay, delete and cancer
 * buttons based on orderType and status. Each button leads through a confirm dialog to deleteOrder
 * or cancerOrder, or leads to photoPay or a PayActivity launch. Each request posts JSON through
 * RequestUtil and parses a GeneralModel. On returnCode "200" it posts RefushAuthEvent on the
 * default EventBus so a subscriber can reload the list; on "40003" it clears the app's isLogin
 * flag and posts TapeOut.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.mvp.model.MyAuthenticateModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.RefushAuthEvent
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CancerOrderParam
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.UserInfoManager

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/*
*我的鉴定列表条目view
*
**/
class MyAuthenticateItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // which is why every later findViewById call on this view finds them.
        inflate(context, R.layout.myauthenticate_item_view, this)
    }

    /**
     * Call once per data item. Every branch below sets the visibility of sendNum and image
     * explicitly, so a reused row does not keep an earlier item's state. A status outside 0, 1, 2,
     * 3 and -1 matches no branch, so the status text and button visibility keep whatever the
     * layout or a previous bind left.
     */
    fun bindView(data: MyAuthenticateModel.DataBean) {
        findViewById<TextView>(R.id.detail).text = data.description
        findViewById<TextView>(R.id.dateTime).text = data.createTime
        // Any orderType other than 2 takes this branch. The count shown is the size of
        // pictureAppraisalOrderCollectionList, and the thumbnail comes from that list's first
        // element.
        if (data.orderType != 2) {
            findViewById<TextView>(R.id.authenticateType).text = "鉴定类型：送鉴"
            findViewById<TextView>(R.id.sendNum).visibility = View.VISIBLE
            val listBean = data.pictureAppraisalOrderCollectionList
            if (listBean != null && listBean.size > 0) {
                findViewById<TextView>(R.id.sendNum).text = "送鉴数量：" + listBean.size
                val picurl = listBean[0].pictureUrl
                // Both null and an empty string hide the image instead of loading IMAGE_BASE_URL
                // alone.
                if (picurl != null && picurl != "") {
                    findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
                    // pictureUrl may join several paths with ";" and only the first is displayed.
                    // For example, "a.jpg;b.jpg" loads IMAGE_BASE_URL + "a.jpg".
                    if (picurl.contains(";")) {
                        val temp = picurl.split(";")
                        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + temp[0], findViewById<ImageView>(R.id.image))
                    } else {
                        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + listBean[0].pictureUrl, findViewById<ImageView>(R.id.image))
                    }
                } else {
                    findViewById<ImageView>(R.id.image).visibility = View.GONE
                }
            } else {
                findViewById<TextView>(R.id.sendNum).text = "送鉴数量：0"
                findViewById<ImageView>(R.id.image).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.authenticateType).text = "鉴定类型：照片鉴定"
            findViewById<TextView>(R.id.sendNum).visibility = View.GONE
            // Photo orders (orderType 2) take the thumbnail from the order's own pictureUrl, with
            // the same ";" rule, and hide the count.
            val picurl = data.pictureUrl
            if (picurl != null && picurl != "") {
                findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
                if (picurl.contains(";")) {
                    val temp = picurl.split(";")
                    ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + temp[0], findViewById<ImageView>(R.id.image))
                } else {
                    ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + picurl, findViewById<ImageView>(R.id.image))
                }
            } else {
                findViewById<ImageView>(R.id.image).visibility = View.GONE
            }
        }

        // Each status sets the status text and the visibility of all three action buttons
        // together. For example, status 0 shows toPay and delete, and -1 shows only delete.
        when (data.status) {
            0 -> {
                findViewById<TextView>(R.id.status).text = "待付款"
                findViewById<TextView>(R.id.toPay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancer).visibility = View.GONE
            }
            1 -> {
                findViewById<TextView>(R.id.status).text = "鉴定中"
                findViewById<TextView>(R.id.toPay).visibility = View.GONE
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                // cancer is offered only while status is 1, and only for photo orders.
                if (data.orderType == 2) {//照片鉴定
                    findViewById<TextView>(R.id.cancer).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.cancer).visibility = View.GONE
                }
            }
            2 -> {
                findViewById<TextView>(R.id.status).text = "鉴定反馈已到达"
                findViewById<TextView>(R.id.toPay).visibility = View.GONE
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancer).visibility = View.GONE
            }
            3 -> {
                findViewById<TextView>(R.id.status).text = "待补鉴"
                findViewById<TextView>(R.id.toPay).visibility = View.GONE
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                findViewById<TextView>(R.id.cancer).visibility = View.GONE
            }
            -1 -> {
                findViewById<TextView>(R.id.status).text = "已取消"
                findViewById<TextView>(R.id.toPay).visibility = View.GONE
                findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancer).visibility = View.GONE
            }
        }
        // The listeners are reassigned on every bind, so they capture the current data. delete
        // sends data.id, while cancer and toPay use data.orderNumber.
        findViewById<TextView>(R.id.delete).setOnClickListener {
            DialogUtil.showConfirmDialog(context, "确认删除此订单？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    deleteOrder("" + data.id)
                }
            })
        }

        // cancer uses its own dialog; the request runs only when that dialog calls
        // onConfirmCancer.
        findViewById<TextView>(R.id.cancer).onClick {
            DialogUtil.showCancerAuthenticateDialog(context, object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    cancerOrder("" + data.orderNumber)
                }
            })

        }
        findViewById<TextView>(R.id.toPay).setOnClickListener {
            // Photo orders are paid immediately by a request with no confirm dialog. Other orders
            // open PayActivity with price and orderNumber as strings and the Int extra type 1.
            if (data.orderType == 2) {
                photoPay(data.orderNumber)
            } else {
                context.startActivity(Intent(context, PayActivity::class.java).putExtra("price", "" + data.money).putExtra("orderNumber", "" + data.orderNumber).putExtra("type", 1))
            }
        }
    }

    /**
     * Sends the id as a DeleteOrderParam to DELETE_APPRAISALORDER_BYID. The result is reported
     * with toasts, and a refresh event is posted only when the server returns success.
     */
    private fun deleteOrder(id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(DeleteOrderParam(id)).toString(), Api.DELETE_APPRAISALORDER_BYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val generalModel = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)
                // returnCode is compared as a string, so only the exact text "200" counts as
                // success.
                if (generalModel.returnCode == "200") {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefushAuthEvent())
                } else {
                    // "40003" additionally marks the app as logged out and posts TapeOut before
                    // the server message is shown. Any other code only shows the message.
                    if (generalModel.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, generalModel.msg, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFail(error: String?) {
                // onFail shows the raw error string as a toast.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Sends the order number and the current user's id, read from UserInfoManager at call time, to
     * CANCEL_PICTURE_APPRAISAL_BYUSERID.
     */
    private fun cancerOrder(orderNum: String) {
        RequestUtil.sendRequestPost(Gson().toJson(CancerOrderParam(orderNum, "" + UserInfoManager.getInstance().userInfo.id)).toString(), Api.CANCEL_PICTURE_APPRAISAL_BYUSERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val generalModel = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)
                if (generalModel.returnCode == "200") {
                    Toast.makeText(context, "取消订单成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefushAuthEvent())
                } else {
                    if (generalModel.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    // Unlike the delete and pay paths, a non-200 result here is shown in an info
                    // dialog instead of a toast.
                    DialogUtil.showInfoDialog(context, generalModel.msg)
                }
            }

            override fun onFail(error: String?) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun photoPay(orderNum: String) {
        // Reuses CancerOrderParam, so this request carries the same order number and user id pair
        // as cancelling but goes to INTEGRAL_PAYMENT.
        RequestUtil.sendRequestPost(Gson().toJson(CancerOrderParam(orderNum, "" + UserInfoManager.getInstance().userInfo.id)).toString(), Api.INTEGRAL_PAYMENT, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val generalModel = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)
                // Success also posts RefushAuthEvent, so the list can reload and this row can be
                // rebound with its new status.
                if (generalModel.returnCode == "200") {
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefushAuthEvent())
                } else {
                    if (generalModel.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, generalModel.msg, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFail(error: String?) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }

        })
    }
}
