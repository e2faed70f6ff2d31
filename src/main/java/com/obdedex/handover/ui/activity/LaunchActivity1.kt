/*
 * Decides where the app goes at launch. With no network it only shows a toast and stays on the
 * launch layout. With a stored username and password it submits a login through the presenter, and
 * the success or error callback then opens MainActivity and finishes. Otherwise it opens
 * MainActivity at once.
 */
package com.obdedex.handover.ui.activity

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.LoginAndRegisterView
import com.obdedex.handover.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.handover.net.event.LoginEvent
import com.obdedex.handover.util.Preference
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.util.SystemUtil

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast

class LaunchActivity1 : BaseActivity(), LoginAndRegisterView {

    private var presenter = LoginAndRegisterPresenter(this)

    private var userName: String by Preference("username", "")
    private var passWord: String by Preference("password", "")


    override fun init() {
        super.init()
        // Nothing navigates on this branch, so the activity stays on the launch screen after the
        // toast.
        if (!SystemUtil.isNetworkConnected(this)) {
            toast("请检查网络连接状态")
        } else {
            // Auto-login needs both stored values to be non-empty, and MainActivity opens only
            // after the presenter calls back.
            if (userName!="" && passWord!=""){
                presenter.loginCommit(userName, passWord)
            } else {
                startActivity(intentFor<MainActivity>())
                finish()
            }
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_launch
    }

    override fun onLoginSuccess(result: String) {
        super.onLoginSuccess(result)
        // The LoginEvent is posted before navigating, so subscribers on the default EventBus learn
        // of the login.
        EventBus.getDefault().post(LoginEvent())
        startActivity(intentFor<MainActivity>())
        finish()
    }

    override fun onLoginError(error: String) {
        super.onLoginError(error)
        // Clearing passWord makes the non-empty check in init fail, which skips auto-login there.
        passWord = ""
        startActivity(intentFor<MainActivity>())
        finish()
    }
}
