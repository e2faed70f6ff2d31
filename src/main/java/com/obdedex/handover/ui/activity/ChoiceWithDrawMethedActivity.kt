/*
 * Lets the user pick one of three withdrawal methods and enter the receiving account, which starts
 * filled with the value from the intent. The radio group listener keeps selectWay (1, 2 or 3) and
 * the hint text matched to the checked button. On commit the account must not be empty, and for
 * the first method it must also pass the mobile number or email check. A valid choice is posted as
 * a WithDrawWayEvent on the default EventBus, and then the screen closes.
 */
package com.obdedex.handover.ui.activity

import android.text.TextUtils
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.event.WithDrawWayEvent
import com.obdedex.handover.util.MUtils

import kotlinx.android.synthetic.main.activity_choice_withdraw_methed.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class ChoiceWithDrawMethedActivity : BaseActivity() ,RadioGroup.OnCheckedChangeListener {

    override fun getLayoutResId(): Int = R.layout.activity_choice_withdraw_methed

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }

    /**
     * Method code sent with the event: 1, 2 or 3 for btn1, btn2 or btn3. It starts at 1 to match
     * the button checked by default.
     */
    private var selectWay=1

    private fun initView() {
        radioGroup.setOnCheckedChangeListener(this)
        // Checked after the listener is registered, so the change reaches onCheckedChanged and the
        // hint follows the default method.
        btn1.isChecked=true
        account_default=intent.getStringExtra("account_default")
        account.setText(account_default)
        // Puts the cursor after the prefilled account text.
        account.setSelection(account_default.length)
    }
    private var account_default=""
    private fun initEvent() {
        commit.onClick {
            // An empty account shows the prompt for whichever method is checked and returns before
            // any event is posted.
            if (TextUtils.isEmpty(account.text.toString())){
                if (btn1.isChecked) {
                    toast("请输入支付宝收款账户")
                }
                if (btn2.isChecked) {
                    toast("请输入微信收款账户")
                }
                if (btn3.isChecked) {
                    toast("请输入收款银行卡账号")
                }
                return@onClick
            }
            // Only the first method checks the account format. The other two accept any text that
            // is not empty, so a bank card number is not checked here.
            if (btn1.isChecked){
                if (!MUtils.isMobileNumber(account.text.toString())&&!MUtils.isEmail(account.text.toString())) {
                    toast("请输入正确的支付宝收款账户如（手机号|邮箱）")
                    return@onClick
                }
            }

            // The event carries the method code and the typed account, and subscribers of the
            // default bus receive it after this screen finishes.
            EventBus.getDefault().post(WithDrawWayEvent(selectWay,account.text.toString()))
            finish()
            }
        }

    private fun initHeader(){
        findViewById<TextView>(R.id.headerTitle).text=getString(R.string.choice_methed)
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back).onClick { onBackPressed() }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Reads the group's checked id instead of the checkedId argument. Any other id leaves both
        // selectWay and the hint unchanged.
        when (group!!.checkedRadioButtonId) {
            R.id.btn1 -> {
                selectWay=1
                account_tishi.text="请输入支付宝收款账户"
                 }
            R.id.btn2 -> {
                selectWay=2
                account_tishi.text="请输入微信收款账户"
                 }
            R.id.btn3 -> {
                selectWay=3
                account_tishi.text="请输入收款银行卡号"
                 }
        }

    }
}
