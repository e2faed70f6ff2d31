/*
 * Shows one points or balance record: its remark, a signed amount and its creation time.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.IntengralAndBalanceRecordModel
import kotlinx.android.synthetic.main.intengral_record_item_view.view.*

class IntengralRecordItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init{
        inflate(context, R.layout.intengral_record_item_view,this)
    }

    fun bindView(data: IntengralAndBalanceRecordModel.DataBean){
        billTag.setText(data.remark)
        // Only billType 2 gets a minus sign, and every other value, unknown ones included, gets a
        // plus. For example, money 50 with billType 2 shows "-50", and with billType 1 it shows
        // "+50".
        val flag = if (data.billType == 2)"-" else "+"
        integral.setText(flag + data.money)
        time.setText(data.createTime)
    }


}
