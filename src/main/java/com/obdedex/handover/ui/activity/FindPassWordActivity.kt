/*
 * Runs the forgotten-password screen. The send-code button calls the e-mail or SMS request on the
 * presenter, chosen by whether the account contains "@". The submit button passes the account, the
 * code and the MUtils.md5_pass hash of the new password to presenter.findPassword. The presenter
 * answers through the LoginAndRegisterView callbacks: failures re-enable the button, and successes
 * start a 60-second countdown. The countdown is a Runnable that posts itself again on the
 * activity's Handler and shares secondsLeft with startCountdown, so onDestroy has to remove it.
 */
package com.obdedex.handover.ui.activity

import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.LoginAndRegisterView
import com.obdedex.handover.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.handover.util.MUtils

import kotlinx.android.synthetic.main.activity_find_password.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Forgotten password: a code is sent to the phone (or e-mail), and the code with a new password
 * resets the account's password.
 */
class FindPassWordActivity : BaseActivity(), LoginAndRegisterView {

    private val presenter = LoginAndRegisterPresenter(this)
    private val handler = Handler()
    private var secondsLeft = 0
    /**
     * Each run shows the seconds left and posts itself again one second later. Starting from 60,
     * the label reads 60S, 59S and so on down to 1S, and the run that finds 0 restores the button,
     * so the wait lasts about 60 seconds.
     */
    private val countdown: Runnable = object : Runnable {
        override fun run() {
            if (secondsLeft == 0) {
                sendCode.isEnabled = true
                sendCode.text = "获取验证码"
            } else {
                sendCode.text = "${secondsLeft}S"
                secondsLeft--
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_find_password

    override fun init() {
        super.init()
        headerTitle.text = "找回密码"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }

        sendCode.onClick {
            val account = phone.text.toString().trim()
            when {
                TextUtils.isEmpty(account) -> toast("请输入手机号或邮箱")
                // Any "@" sends the request to the e-mail code, so "a@b" goes to sendEmailCode.
                // Everything else goes to the SMS request without a format check.
                account.contains("@") -> {
                    // The button stays disabled until a send callback either starts the countdown
                    // or re-enables it, so repeated taps cannot send repeated requests.
                    sendCode.isEnabled = false
                    presenter.sendEmailCode(account)
                }
                else -> {
                    sendCode.isEnabled = false
                    presenter.sendCode(account)
                }
            }
        }

        commit.onClick {
            when {
                TextUtils.isEmpty(phone.text.toString().trim()) -> toast("请输入手机号或邮箱")
                TextUtils.isEmpty(code.text.toString().trim()) -> toast("请输入验证码")
                TextUtils.isEmpty(password.text.toString()) -> toast("请输入新密码")
                // The new password is compared with its repeat without trimming. An empty repeat
                // is still caught, because the password must already be non-empty to get here.
                password.text.toString() != rePassword.text.toString() -> toast("两次输入的密码不一致")
                else -> {
                    showProgressDialog("提交中...")
                    // Only the hash of the password leaves the screen. The progress dialog stays
                    // up until onFindPasswordSuccess or onFindPasswordError hides it.
                    presenter.findPassword(phone.text.toString().trim(), code.text.toString().trim(),
                            MUtils.md5_pass(password.text.toString()))
                }
            }
        }
    }

    private fun startCountdown() {
        // Dropping a pending tick first means a second success cannot run two countdowns side by
        // side, which would count down twice a second.
        handler.removeCallbacks(countdown)
        secondsLeft = 60
        sendCode.isEnabled = false
        handler.post(countdown)
    }

    private fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun onSendSuccess(result: String) {
        startCountdown()
        toast(result)
    }

    override fun onSendError(error: String) {
        sendCode.isEnabled = true
        toast(error)
    }

    override fun onSendEmailSuccess(result: String) {
        startCountdown()
        toast(result)
    }

    override fun onSendEmaillError(error: String) {
        sendCode.isEnabled = true
        toast(error)
    }

    override fun onFindPasswordSuccess(result: String) {
        hideDialog()
        toast(result)
        finish()
    }

    override fun onFindPasswordError(error: String) {
        hideDialog()
        toast(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the countdown would keep posting itself and touching sendCode after the
        // activity is gone.
        handler.removeCallbacks(countdown)
    }
}
