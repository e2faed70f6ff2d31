/*
 * Shows the details of one balance record passed in the "data" intent extra, using either a sale
 * layout or a purchase layout. init reads the record first, then sets up the header and fills the
 * views, so initView always sees the record. If the extra is absent the record stays null and only
 * the header is set.
 */
package com.obdedex.handover.ui.activity

import android.view.View

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.model.BalanceRecordModel

import kotlinx.android.synthetic.main.activity_balance_detail.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class BalanceDetailActivity : BaseActivity() {
    private var model: BalanceRecordModel.DataBean.ListContentBean? = null
    override fun init() {
        super.init()
        model = intent.getSerializableExtra("data") as BalanceRecordModel.DataBean.ListContentBean?
        initHeader()
        initView()
    }

    private fun initHeader() {

        headerTitle.text = "详情"
        back.setImageResource(R.mipmap.left_black)

        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {
        if (model != null) {
            // A typeIncome of 2 shows the sale section: merchant income as a positive amount, and
            // platform income as a negative service charge. Any other value, including 0, shows
            // the purchase section with the amount prefixed by a minus sign.
            if (model!!.typeIncome == 2) {
                buy_linear.visibility = View.GONE
                sell_linear.visibility = View.VISIBLE
                money.text = "" + model!!.merchantIncome
                money.setTextColor(resources.getColor(R.color.black_333333))
                all_money.text = "" + model!!.orderAmount
                service_charge.text = "-" + model!!.platformIncome
                actual_income.text = "" + model!!.merchantIncome

            } else {
                buy_linear.visibility = View.VISIBLE
                sell_linear.visibility = View.GONE
                money.text = "-" + model!!.merchantIncome
                money.setTextColor(resources.getColor(R.color.taorecorder_init_color))
                payment_method.text = model!!.description
                goodDes.text = model!!.tradeName
                company_name.text = model!!.sellNickName

            }
            // Both branches share the time and order number fields.
            create_time.text = model!!.transactionTime
            order_num.text = model!!.orderNumber
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_balance_detail
    }
}
