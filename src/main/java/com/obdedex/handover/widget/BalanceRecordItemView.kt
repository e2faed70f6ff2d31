/*
 * Renders one balance transaction row. Name, description and time are copied as given, and the
 * amount's sign and colour depend on typeIncome.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.BalanceRecordModel

import kotlinx.android.synthetic.main.balance_record_item_view.view.*

class BalanceRecordItemView constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.balance_record_item_view, this)
    }

    /*
    * 绑定数据
    * */
    fun bindView(data: BalanceRecordModel.DataBean.ListContentBean) {
        name.text = data.tradeName//交易名称
        description.text = data.description//描述
        time.text = data.transactionTime//时间
        // Only typeIncome 2 shows the amount unchanged in dark text. Any other value, including
        // unexpected ones, prefixes a minus and switches colour, so 150 appears as "-150".
        if(data.typeIncome==2){
            money.text = data.merchantIncome.toString()+ ""//金额
            money.setTextColor(context.resources.getColor(R.color.black_333333))
        }else{
            //显示负数
            money.text = "-" + data.merchantIncome.toString()//金额
            money.setTextColor(context.resources.getColor(R.color.taorecorder_init_color))
        }


    }
}
