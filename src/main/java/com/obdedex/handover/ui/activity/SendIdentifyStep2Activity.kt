/*
 * Second step of submitting an item for authentication: it reads an order parameter from the
 * launching Intent, shows the total price, collects the sender's name, phone and remark, and
 * submits the order through the presenter. The commit button is gated by the disclaimer checkbox
 * and by input checks. The presenter reports back through the View callbacks, where success opens
 * the payment screen and closes both this activity and SendIdentifyStep1Activity.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AuthenticateOrderContract
import com.obdedex.handover.mvp.presenter.AuthenticateOrderPresenter
import com.obdedex.handover.net.param.PIOrderLocalParam
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.DialogUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

import java.math.BigDecimal
import java.math.RoundingMode

class SendIdentifyStep2Activity : BaseActivity(), AuthenticateOrderContract.View {
    /**
     * Built with this activity as its view, so the commit result comes back through the
     * onAuthenticateOrder callbacks below.
     */
    private var presenter: AuthenticateOrderPresenter = AuthenticateOrderPresenter(this)
    /**
     * Stays null when the Intent has no "data" extra; initView then leaves the price text
     * unchanged.
     */
    private var param: PIOrderLocalParam? = null

    override fun init() {
        super.init()
        initHeader()
        initIntentData()
        initView()
        initEvent()
    }

    private fun initIntentData() {
        param = intent.getSerializableExtra("data") as PIOrderLocalParam?
    }

    private fun initView() {
        param?.let {
            // Total is price times the number of entries in listCollect, rounded half-up to two
            // decimals, then turned back into a Double. For example, price 12.5 with 3 entries
            // gives 37.50, which is shown as ￥37.5.
            findViewById<TextView>(R.id.pay_money).text ="￥${BigDecimal(it.price.toDouble().toString()).multiply(BigDecimal(it.listCollect.size.toString())).setScale(2, RoundingMode.HALF_UP).toDouble()}"
        }
    }


    private fun initEvent() {
        // The commit button is only usable once the disclaimer has been accepted
        findViewById<CheckBox>(R.id.read_disclaimer).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<Button>(R.id.commit).setBackgroundResource(R.drawable.yel_bg_cirlce)
                findViewById<Button>(R.id.commit).isEnabled = true
            } else {
                findViewById<Button>(R.id.commit).setBackgroundResource(R.drawable.grey_bg_cirlce)
                findViewById<Button>(R.id.commit).isEnabled = false
            }
        }

        findViewById<Button>(R.id.commit).onClick {


            // Checks run in order; the first failure shows a toast and returns without submitting.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.name).text.toString())) {
                Toast.makeText(this@SendIdentifyStep2Activity, "请输入您的姓名", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString())) {
                Toast.makeText(this@SendIdentifyStep2Activity, "请输入您的电话号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (!RegexUtils.isMobileExact(findViewById<EditText>(R.id.phone).text.toString())) {
                Toast.makeText(this@SendIdentifyStep2Activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }


            // Writes the form values into the same param object that the success callback later
            // reads for the price.
            param!!.userName = findViewById<EditText>(R.id.name).text.toString()
            param!!.phone = findViewById<EditText>(R.id.phone).text.toString()
            param!!.message = findViewById<EditText>(R.id.remark).text.toString()

            // The progress dialog is closed by hideDialog in both the success and the error
            // callback.
            showProgressDialog("提交中..")
            presenter.AuthenticateOrderCommit(ParamUtil.getSendAuthOrderParam(param!!))
        }
    }

    private fun initHeader() {
        findViewById<TextView>(R.id.headerTitle).text = "送鉴"
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
    }

    /**
     * The error text from the presenter is ignored and a fixed message is shown instead.
     */
    override fun onAuthenticateOrderCommitError(error: String) {
        hideDialog()
        DialogUtil.showInfoDialog(this, "提交送鉴订单失败，请稍后重试！")
    }

    /**
     * The PI-order callbacks are required by the contract but do nothing here.
     */
    override fun onAuthenticatePIOrderCommitSuccess(result: String) {}
    override fun onAuthenticatePIOrderCommitError(error: String) {}

    override fun onAuthenticateOrderCommitSuccess(result: String) {
        hideDialog()
        // Recomputes the same rounded total as initView and passes it as a String extra, with the
        // returned result as the order number.
        startActivity(Intent(this, PayActivity::class.java).putExtra("price", "${BigDecimal(param!!.price.toDouble().toString()).multiply(BigDecimal(param!!.listCollect.size.toString())).setScale(2, RoundingMode.HALF_UP).toDouble()}").putExtra("orderNumber", result).putExtra("type", 2).putExtra("isShowBalance", 1))
        finish()
        // Also closes the step-one activity, so neither form screen stays behind the payment
        // screen.
        ActivityUtils.finishActivity(SendIdentifyStep1Activity::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_send_identify_step2
    }

}
