/*
 * Shows a payment's outcome from an integer status in the launching intent, and closes on the
 * button or back arrow.
 */
package com.obdedex.handover.ui.activity

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity

import kotlinx.android.synthetic.main.activity_pay_result.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class PayResultActivity : BaseActivity() {
    private var status: Int = 0
    override fun init() {
        super.init()
        initHeader()
        // A missing extra defaults to 0, which reads as success.
        status = intent.getIntExtra("status", 0)
        initView()
    }

    private fun initHeader() {
        headerTitle.text = "支付结果"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {
        // Only 0 means success; any other value shows the failure icon and text.
        if (status == 0) {
            pay_status_icon.setImageResource(R.mipmap.pay_success_icon)
            pay_status.text = "支付成功"
        } else {
            pay_status_icon.setImageResource(R.mipmap.pay_error_icon)
            pay_status.text = "支付失败"
        }
        btn.onClick {
            finish()
        }
    }

    override fun getLayoutResId(): Int  = R.layout.activity_pay_result

}
