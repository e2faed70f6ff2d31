/*
 * Collects a booking for an appraisal event, shows the running total, and submits it. It reads the
 * event id and unit price from the intent and recomputes the total whenever the quantity changes.
 * On submit it checks login and the form, then sends a BookEventsCommitParam through the
 * presenter. The presenter answers through onBookEventsCommitSuccess or onBookEventsCommitError.
 * The money field links the text watcher to the success callback, which passes the last total on
 * to PayActivity.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast

import com.blankj.utilcode.util.RegexUtils
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.BookEventsCommitContract
import com.obdedex.handover.mvp.presenter.BookEventsCommitPresenter
import com.obdedex.handover.net.param.BookEventsCommitParam
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_book_events_commit.*

import org.jetbrains.anko.sdk27.coroutines.onClick

import java.math.BigDecimal
import java.math.RoundingMode

class BookEventsCommitActivity : BaseActivity(),BookEventsCommitContract.View {
    private var unitPrice = 0.0
    private var money = 0.0
    private var eventId = ""

    /**
     * The presenter gets this activity as its view and reports results through the two callbacks
     * below.
     */
    private var presenter = BookEventsCommitPresenter(this)
    override fun init() {
        super.init()
        initHeader()
        initIntentData()
        initView()
    }

    /**
     * 单位价格
     */
    private fun initIntentData(){
        eventId = intent.getStringExtra("eventId")
        unitPrice = intent.getDoubleExtra("unitPrice",0.0)
        // The total starts at the single-item price, so all three price labels show it until the
        // quantity is edited.
        money = unitPrice
        orderPrice.text ="￥$money"
        payPrice.text ="￥$money"
        payCommitNum.text ="￥$money"
    }

    private fun initView() {
        num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field leaves money and the labels at their previous values.
                if (s !=null && s.toString() != "") {
                    var count = s.toString().toDouble()
                    // The values go through their string forms so the product avoids binary
                    // rounding, and the result is rounded half-up to 2 decimals. For example, 12.5
                    // × 3 gives 37.50, which is stored as 37.5.
                    money = BigDecimal(unitPrice.toString()).multiply(BigDecimal(count.toString())).setScale(2, RoundingMode.HALF_UP).toDouble()
                    orderPrice.text ="￥$money"
                    payPrice.text ="￥$money"
                    payCommitNum.text ="￥$money"
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        unitPri.text ="收费标准为${unitPrice}元/件"
        // Checks run in order: login, quantity, name, empty phone, then phone format. The first
        // failure shows a toast and stops the submit, and a missing login also opens the login
        // screen.
        commit.onClick {
            if (!HandApp.getInstance().login){
                Toast.makeText(this@BookEventsCommitActivity,"请先登录",Toast.LENGTH_SHORT).show()
                startActivity(Intent(this@BookEventsCommitActivity, LoginAndRegistActivity::class.java))
                return@onClick
            }
            if (TextUtils.isEmpty(num.text.toString())){
                Toast.makeText(this@BookEventsCommitActivity,"请输入需要预约鉴定藏品的件数",Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(name.text.toString())){
                Toast.makeText(this@BookEventsCommitActivity,"请输入您的姓名",Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(phone.text.toString())){
                Toast.makeText(this@BookEventsCommitActivity,"请输入您的手机号码",Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (!RegexUtils.isMobileExact(phone.text.toString())){
                Toast.makeText(this@BookEventsCommitActivity,"请输入正确的手机号码",Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // Either presenter callback hides this dialog.
            showProgressDialog("提交中...")
            val param = BookEventsCommitParam()
            val userId = UserInfoManager.getInstance().userInfo.id
            param.userId = ""+userId
            param.number = num.text.toString()
            param.phone = phone.text.toString()
            param.userName = name.text.toString()
            param.specialEventsId = eventId
            presenter.BookEventsCommit(param)
        }
        // Puts the cursor after any text already in the quantity field.
        num.setSelection(num.text.toString().length)
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "预约订单提交"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_book_events_commit
    }

    override fun onBookEventsCommitSuccess(result: String) {
        hideDialog()
        // The price sent is the total from the last quantity edit. Finishing removes the form from
        // the back stack, so going back from payment skips it.
        startActivity(Intent(this, PayActivity::class.java).putExtra("price", "$money").putExtra("orderNumber", result).putExtra("type", 3).putExtra("isShowBalance", 1))
        finish()
    }

    override fun onBookEventsCommitError(error: String) {
        hideDialog()
        // The presenter's error text is shown in a dialog, and the form stays open for another
        // try.
        DialogUtil.showSuccessotifyDialog(this,error)
    }
}
