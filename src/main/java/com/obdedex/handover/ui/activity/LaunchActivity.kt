/*
 * Entry screen that either closes itself, warns about the network, or shows a splash and then
 * moves on to MainActivity. With a connection it asks SystemNotifyPresenter for a notice and, if
 * both a username and a password are stored, logs in with them before starting the splash. The
 * notice result sets state. When the splash is dismissed, a state of 2 keeps the user on this
 * screen under the notice dialog, and any other value opens MainActivity and finishes. Login
 * success broadcasts a LoginEvent, and login failure clears the saved password.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.LoginAndRegisterView
import com.obdedex.handover.mvp.contract.SystemNotifyContract
import com.obdedex.handover.mvp.model.SystemNotifyModel
import com.obdedex.handover.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.handover.mvp.presenter.SystemNotifyPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.LoginEvent
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.Preference
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.view.SplashView

import org.greenrobot.eventbus.EventBus

class LaunchActivity : BaseActivity(), LoginAndRegisterView, SystemNotifyContract.View {

    private var presenter = LoginAndRegisterPresenter(this)
    private var userName: String by Preference("username", "")
    private var passWord: String by Preference("password", "")
    private var presenter2 = SystemNotifyPresenter(this)
    /**
     * A value of 1 lets splash dismissal continue to MainActivity, and 2 blocks it. It starts at
     * 1, so if the notice has not arrived by dismissal, the app moves on.
     */
    private var state = 1

    override fun init() {
        super.init()
        val intent = intent

        // This flag is set when the launch brought an existing task forward, so that task's
        // screens stay in view instead of a second launch flow.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //已有任务被带到前台时直接关闭
            finish()
            return
        }

        // Without a connection only the dialog is shown and no splash starts, so nothing navigates
        // on to MainActivity.
        if (!SystemUtil.isNetworkConnected(this)) {
            DialogUtil.showSuccessotifyDialog(this, "请检查网络连接状态")
        } else {
            presenter2.geSystemNotify()
            //有保存的账号密码时自动登录
            if (userName != "" && passWord != "") {
                presenter.loginCommit(userName, passWord)
            }
            /**
             * 缺省页广告
             */
            SplashView.showSplashView(this, 4, R.mipmap.start_up_new, object : SplashView.OnSplashViewActionListener {

                // Runs however the splash ended. initiativeDismiss is not consulted, so only state
                // decides whether navigation happens.
                override fun onSplashViewDismiss(initiativeDismiss: Boolean) {
                    if (state == 2) {
                        return
                    }
                    startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
                    finish()
                }

                override fun onSplashImageClick(actionUrl: String) {
                }
            })

            // Passes SplashView an image URL built from Api.IMAGE_BASE_URL and an action link,
            // after the splash has already been started with the bundled image.
            SplashView.updateSplashData(this, Api.IMAGE_BASE_URL + "/huanshou/SplashImage/splash_image.png", "http://www.splash.example/")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_launch
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
    }

    override fun onLoginSuccess(result: String) {
        super.onLoginSuccess(result)
        EventBus.getDefault().post(LoginEvent())
    }

    override fun onLoginError(error: String) {
        super.onLoginError(error)
        // Clearing the stored password stops the next launch from retrying the failed login
        // automatically. The username is kept.
        passWord = ""
    }

    override fun onSystemNotifySuccess(resultList: SystemNotifyModel.DataBean) {
        // Only state 2 blocks navigation and shows the reason. Any other value, or an error, sets
        // state back to 1.
        if (resultList.state == 2) {
            state = 2
            DialogUtil.showSuccessotifyDialog(this, resultList.reason)
        } else
            state = 1
    }

    override fun onSystemNotifyError(error: String) {
        state = 1
    }

}
