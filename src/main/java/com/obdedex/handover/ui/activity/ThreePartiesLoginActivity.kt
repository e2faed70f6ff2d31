/*
 * Binds a third-party account to a phone number. It reads the openId, nickname, avatar URL and
 * type from the Intent and shows the nickname and avatar. The user can request an SMS code, then
 * submit the phone, the MD5-hashed password and the code through
 * presenter.threeLoginRegisterCommit. Both buttons check the phone with MUtils.isMobileNumber
 * before calling the presenter. On a failed submit the dialog is hidden and the message shown. The
 * send-code countdown shares secondsLeft with a Runnable that posts itself again, and onDestroy
 * removes it.
 */
package com.obdedex.handover.ui.activity

import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.LoginAndRegisterView
import com.obdedex.handover.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.handover.net.event.LoginEvent
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.Preference

import kotlinx.android.synthetic.main.activity_three_parties_login.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Binds a QQ, Weibo or WeChat account that has no app account yet to a phone number: with the
 * phone's code and a password the server creates or joins the account and logs it in.
 * Extras: "openId", "nikename", "imageUrl" and "type" ("qq", "sina" or "wx").
 */
class ThreePartiesLoginActivity : BaseActivity(), LoginAndRegisterView {

    private val presenter = LoginAndRegisterPresenter(this)
    /**
     * Reads and writes go through the Preference delegate under the keys "username" and
     * "password"; only the success path writes them.
     */
    private var userName: String by Preference("username", "")
    private var passWord: String by Preference("password", "")
    private var openId = ""
    private var nikeName = ""
    private var imageUrl = ""
    private var type = ""
    private val handler = Handler()
    private var secondsLeft = 0
    /**
     * Counts 60S down to 1S, one second apart, and re-enables the button on the run that reaches
     * 0.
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

    override fun getLayoutResId(): Int = R.layout.activity_three_parties_login

    override fun init() {
        super.init()
        // Missing extras become empty strings, so the later calls always get non-null values even
        // if the launching screen left one out.
        openId = intent.getStringExtra("openId") ?: ""
        nikeName = intent.getStringExtra("nikename") ?: ""
        imageUrl = intent.getStringExtra("imageUrl") ?: ""
        type = intent.getStringExtra("type") ?: ""

        headerTitle.text = "绑定账号"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        nickName.text = nikeName
        ImageLoadUtil.loadImage(this, imageUrl, avatar)

        sendCode.onClick {
            val account = phone.text.toString().trim()
            if (!MUtils.isMobileNumber(account)) {
                toast("请输入正确的手机号")
            } else {
                // Disabled here, and re-enabled only by onSendError or by the countdown's final
                // run.
                sendCode.isEnabled = false
                presenter.sendCode(account)
            }
        }

        bindCommit.onClick {
            when {
                !MUtils.isMobileNumber(phone.text.toString().trim()) -> toast("请输入正确的手机号")
                TextUtils.isEmpty(code.text.toString().trim()) -> toast("请输入验证码")
                TextUtils.isEmpty(password.text.toString()) -> toast("请输入密码")
                else -> {
                    showProgressDialog("绑定中...")
                    // The argument order is nickname, avatar, openId, type, phone, hashed
                    // password, code. onThreeRegisterSuccess computes the same hash again from the
                    // password field.
                    presenter.threeLoginRegisterCommit(nikeName, imageUrl, openId, type,
                            phone.text.toString().trim(), MUtils.md5_pass(password.text.toString()),
                            code.text.toString().trim())
                }
            }
        }
    }

    private fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun onSendSuccess(result: String) {
        // Any pending tick is dropped before restarting at 60, so repeated successes never run two
        // countdowns. sendCode is already disabled from the click.
        handler.removeCallbacks(countdown)
        secondsLeft = 60
        handler.post(countdown)
        toast(result)
    }

    override fun onSendError(error: String) {
        sendCode.isEnabled = true
        toast(error)
    }

    /**
     * Bound and logged in: the account is remembered for the next start, as after a login.
     */
    override fun onThreeRegisterSuccess(result: String) {
        hideDialog()
        // These values are read from the fields when the callback arrives, so any edits made while
        // the request was running are what gets stored.
        userName = phone.text.toString().trim()
        passWord = MUtils.md5_pass(password.text.toString())
        toast(result)
        // Posted before finish, so subscribers learn of the login as this screen closes.
        EventBus.getDefault().post(LoginEvent())
        finish()
    }

    override fun onThreeRegisterError(error: String) {
        hideDialog()
        toast(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown from posting itself and updating sendCode after the activity is
        // destroyed.
        handler.removeCallbacks(countdown)
    }
}
