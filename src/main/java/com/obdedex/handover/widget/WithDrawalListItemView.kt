/*
 * Inflates one withdrawal-record row and fills it from a record: bindView picks the channel label
 * from type and the status label from status, and shows the failure row with its reason only for
 * unrecognised statuses.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.WithDrawalRecordModel

class  WithDrawalListItemView constructor(context: Context?, attrs: AttributeSet? = null):RelativeLayout(context,attrs) {

    /**
     * The layout is inflated into this view itself, so bindView finds its rows through its own
     * children's ids.
     */
    init {
       View.inflate(context,R.layout.with_drawal_item_view,this)
    }

    fun bindView(data : WithDrawalRecordModel.DataBean){
        // Hidden first so that binding a non-failed record after a failed one on the same view
        // does not leave the old failure row showing.
        findViewById<LinearLayout>(R.id.fail_linear).visibility = View.GONE
        if(data.type == "1"){
            findViewById<TextView>(R.id.type).text = "支付宝"
            findViewById<LinearLayout>(R.id.acc_linear).visibility = View.VISIBLE
            findViewById<TextView>(R.id.account).text = data.aliAccount
        }else if(data.type == "2"){
            findViewById<LinearLayout>(R.id.acc_linear).visibility = View.GONE
            findViewById<TextView>(R.id.type).text = "微信"
            findViewById<LinearLayout>(R.id.acc_linear).visibility = View.VISIBLE
            findViewById<TextView>(R.id.account).text = data.aliAccount
        }else{
            findViewById<LinearLayout>(R.id.acc_linear).visibility = View.VISIBLE
            findViewById<TextView>(R.id.type).text = "银联"
            // Every channel type fills the account row from aliAccount.
            findViewById<TextView>(R.id.account).text = data.aliAccount
        }
        if(data.status == "1"){
            findViewById<TextView>(R.id.status).text = "待审核"
        }else if(data.status == "2"){
            findViewById<TextView>(R.id.status).text = "提现成功"
        }else if(data.status == "4"){
            findViewById<TextView>(R.id.status).text = "待打款"
        }else{
            findViewById<TextView>(R.id.status).text = "提现失败"
            findViewById<LinearLayout>(R.id.fail_linear).visibility = View.VISIBLE
            findViewById<TextView>(R.id.reasion).text = data.failureReasons
        }
        findViewById<TextView>(R.id.date).text = data.createTime
        findViewById<TextView>(R.id.cash).text = "￥"+data.cash
    }
}
