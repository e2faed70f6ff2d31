/*
 * Shows one sign-in record row: bindView writes the record's creation time and its money amount
 * into the inflated layout's two text fields.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.SignRecordModel
import kotlinx.android.synthetic.main.sign_record_item_view.view.*

class SignRecordItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.sign_record_item_view, this)
    }

    fun bindView(data: SignRecordModel.DataBean) {
        time.text = data.createTime
        // The amount is prefixed with a plus sign, so a money value of 5 displays as +5.
        integral.text = "+"+data.money
    }
}
