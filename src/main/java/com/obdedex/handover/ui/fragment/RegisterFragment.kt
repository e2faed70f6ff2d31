/*
 * Drives a registration screen: the user enters a nickname, a phone number or email address, a
 * verification code and a password twice, then submits. Both buttons route through
 * LoginAndRegisterPresenter, which reports back through the LoginAndRegisterView callbacks
 * overridden here. A Handler and a self-reposting Runnable share millisLeft to run the resend
 * countdown on the send-code button. The email field carries an address across calls, from the
 * moment an email code is requested until its success callback puts that address back into the
 * phone field.
 */
package com.obdedex.handover.ui.fragment

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.callback.LoginAndRegisterView
import com.obdedex.handover.callback.ResultConfirmCallBack
import com.obdedex.handover.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.handover.net.event.RegisterEvent
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.MUtils

import kotlinx.android.synthetic.main.fragment_register.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegisterFragment : BaseFragment(), LoginAndRegisterView {

    /**
     * Assigned in initView, which init calls; startCountdown and onDestroy use it, so neither may
     * run before init.
     */
    private lateinit var runnable: Runnable
    /**
     * Seconds remaining, not milliseconds: each tick decrements it by one and reposts after 1000
     * ms.
     */
    private var millisLeft: Int = 0
    /**
     * Holds the address of the last email-code request so onSendEmailSuccess can write it into the
     * phone field.
     */
    var email = ""

    override fun init() {
        super.init()
        // Registered here and unregistered in onDestroy; these two calls must stay paired.
        EventBus.getDefault().register(this)
        initView()
        initlistener()
    }

    /**
     * Built at construction with this fragment as its view, so its results arrive at the overrides
     * below.
     */
    var presenter: LoginAndRegisterPresenter = LoginAndRegisterPresenter(this)

    private fun initView() {

        // Ticks once per second until the countdown reaches zero, then re-enables the send button
        runnable = Runnable {
            // Starting from 60, the ticks show 60S down to 1S, one per second; the button is
            // re-enabled on the next tick, about 60 seconds after the start.
            if (millisLeft == 0) {
                view.sendCode.isEnabled = true
                view.sendCode.text = getString(R.string.sendCode)
                handler.removeCallbacks(runnable)
            } else {
                view.sendCode.text = "${millisLeft}S"
                millisLeft--
                handler.postDelayed(runnable, 1000)
            }
        }

    }

    private fun initlistener() {

        view.registerCommit.onClick {

            // Only the first failing branch shows a message and stops, so the order of the checks
            // sets which message the user sees.
            when {
                TextUtils.isEmpty(view.nikeName.text.toString()) -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.imputNikeName,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@onClick
                }

                // A nickname shaped like a phone number or an email address is rejected, so it
                // cannot be mistaken for an account.
                MUtils.isMobileNumber(view.nikeName.text.toString()) -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.nickname_cannot_be_phone_number),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@onClick
                }

                MUtils.isEmail(view.nikeName.text.toString()) -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.nickname_cannot_be_mailbox),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@onClick
                }
                TextUtils.isEmpty(view.phone.text.toString()) -> {
                    Toast.makeText(
                        requireActivity(),
                        "请输入账号",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@onClick
                }
                TextUtils.isEmpty(view.code.text.toString()) -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.inputVerificationCode,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@onClick
                }
                TextUtils.isEmpty(view.password.text.toString()) -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.inputPassword,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@onClick
                }
                view.password.text.toString() != view.rePassword.text.toString() -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.inconsistent_password,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@onClick
                }
                TextUtils.isEmpty(view.rePassword.text.toString()) -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.reInputPassword,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@onClick
                }

                else -> {
                    // The dialog stays open until onRegisterSuccess or onRegisterError calls
                    // hideDialog.
                    showProgressDialog(resources.getString(R.string.registering))
                    // The password goes to the presenter only after MUtils.md5_pass, never as the
                    // raw text.
                    presenter.registerCommit(
                        view.nikeName.text.toString(),
                        view.phone.text.toString(),
                        MUtils.md5_pass(view.password.text.toString()),
                        view.code.text.toString()
                    )
                }
            }
        }


        // The button is disabled before each request; a send callback either starts the countdown
        // or enables it again.
        view.sendCode.onClick {
            when {
                TextUtils.isEmpty(view.phone.text.toString()) -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.inputPhoneNum,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Any input containing "@" counts as an email address and is remembered in email.
                view.phone.text.toString().contains("@") -> {
                    view.sendCode.isEnabled = false
                    email = view.phone.text.toString()
                    presenter.sendEmailCode(view.phone.text.toString())
                }
                else -> {
                    view.sendCode.isEnabled = false
                    presenter.sendCode(view.phone.text.toString())
                }
            }
        }

    }

    private fun startCountdown(startMillis: Int) {
        // Clears any tick still pending, so a second call restarts the countdown instead of
        // running two chains at once.
        handler.removeCallbacks(runnable)
        millisLeft = startMillis
        view.sendCode.isEnabled = false
        view.sendCode.text = "${millisLeft}S"
        // Posts immediately, so the first tick shows the full value before any delay.
        handler.post(runnable)
    }

    override fun onRegisterSuccess(result: String) {
        super.onRegisterSuccess(result)
        hideDialog()
        Toast.makeText(
            requireActivity(),
            result,
            Toast.LENGTH_SHORT
        ).show()
        // This fragment subscribes to RegisterEvent too, so it receives its own post through the
        // empty onEvent.
        EventBus.getDefault().post(RegisterEvent())
    }

    override fun onRegisterError(error: String) {
        super.onRegisterError(error)
        hideDialog()
        Toast.makeText(
            requireActivity(),
            error,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onSendSuccess(result: String) {
        super.onSendSuccess(result)
        // The countdown starts only once the server confirms the code was sent.
        startCountdown(60)
        Toast.makeText(
            requireActivity(),
            result, Toast.LENGTH_SHORT
        ).show()
    }

    override fun onSendError(error: String) {
        super.onSendError(error)
        // The callback can arrive after the view is gone; without this check the view accesses
        // below would fail.
        if (view == null) return
        view.sendCode.isEnabled = true
        Toast.makeText(
            requireActivity(),
            error, Toast.LENGTH_SHORT
        ).show()

        // Once the phone request fails, the user can switch to email: the second dialog collects
        // an address, remembers it and requests an email code.
        DialogUtil.showEmailVerifyDialog(
            activity,
            view.phone.text.toString(),
            object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    DialogUtil.showInputEmailDialog(
                        activity,
                        object : ResultConfirmCallBack {
                            override fun onConfirm(result: String) {
                                email = result
                                presenter.sendEmailCode(result)
                            }
                        }
                    )
                }
            }
        )
    }

    override fun onSendEmailSuccess(result: String) {
        super.onSendEmailSuccess(result)
        if (view == null) return
        startCountdown(60)
        // Puts the remembered address into the account field and moves the cursor to its end.
        view.phone.setText(email)
        view.phone.setSelection(view.phone.text.length)
        DialogUtil.showInfoDialog(activity, "验证码已发送，请将收到的邮箱验证码填入相应验证码输入框内进行注册！")
    }

    override fun onSendEmaillError(error: String) {
        super.onSendEmaillError(error)
        if (view == null) return
        // Unlike the phone path, this failure only shows a message and offers no fallback.
        view.sendCode.isEnabled = true
        DialogUtil.showInfoDialog(activity, "验证码发送失败！请重试。")
    }

    /**
     * Used only to post and remove the countdown Runnable; handleMessage adds nothing beyond the
     * default.
     */
    private val handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown chain so no tick touches the view after the fragment is destroyed.
        handler.removeCallbacks(runnable)
        EventBus.getDefault().unregister(this)
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_register
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {

    }
}
