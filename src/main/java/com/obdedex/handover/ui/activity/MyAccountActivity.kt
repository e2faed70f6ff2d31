/*
 * Shows the signed-in user's account balance and links to the balance record, recharge and
 * withdrawal screens. initView wires the click handlers and sets the background image from the
 * user info cached in UserInfoManager. initData writes the cached balance into the label. On each
 * resume while logged in, the presenter fetches fresh user info. onUserInfoSuccess stores that
 * result back in UserInfoManager and re-runs initData so the label shows the new balance.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.UserInfoContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.presenter.UserInfoPresenter
import com.obdedex.handover.util.DataUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.util.UserInfoManager

import org.jetbrains.anko.sdk27.coroutines.onClick

class MyAccountActivity : BaseActivity(), UserInfoContract.View {

    /**
     * The presenter gets this activity as its view, so its results arrive through
     * onUserInfoSuccess and onUserInfoError.
     */
    private var presenter = UserInfoPresenter(this)

    override fun init() {
        super.init()
        initView()
        initData()
    }

    private fun initData() {
        // Called both at startup and after each successful refresh, so the label always shows
        // whatever user info was last cached.
        findViewById<TextView>(R.id.balance).text = "￥${UserInfoManager.getInstance().userInfo.balance}"
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from recharge or withdrawal reloads the balance.
        // When not logged in, no request is made and the initial cached value stays.
        if (HandApp.getInstance().login) {
            showProgressDialog()
            presenter.getUserInfo("${UserInfoManager.getInstance().userInfo.id}")
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setLightMode(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_account
    }

    private fun initView() {
        findViewById<ImageView>(R.id.backTo).onClick {
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.balance_record).onClick {
            startActivity(Intent(this@MyAccountActivity, TouchBalanceActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.recharge).onClick {
            startActivity(Intent(this@MyAccountActivity, RechargeActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.withdraw_deposit).onClick {
            // Withdrawal needs status to equal exactly "2". Any other value, including null, shows
            // the no-authentication dialog and returns early.
            if (UserInfoManager.getInstance().userInfo.status != "2") {
                DialogUtil.showNoAuthenticateDialog(this@MyAccountActivity,"您好,进行身份认证通过后才能在平台提现!")
                return@onClick
            }
            // A null balance counts as 0.0. For example, "0" or null shows the no-balance toast,
            // while "12.5" opens WithDrawActivity.
            if ((UserInfoManager.getInstance().userInfo.balance?.toDouble() ?: 0.0) > 0){
                startActivity(Intent(this@MyAccountActivity, WithDrawActivity::class.java))
            }else{
                Toast.makeText(this@MyAccountActivity, "您暂时没有余额可提现",Toast.LENGTH_SHORT).show()
            }

        }
        // The background is set only here, not in initData, so a refresh does not change it. A
        // null or empty value falls back to the bundled mine_tob image; anything else goes through
        // DataUtil.getAvater before loading.
        if (UserInfoManager.getInstance().userInfo.background == null || UserInfoManager.getInstance().userInfo.background == ""){
            findViewById<ImageView>(R.id.bg_image).setImageResource(R.mipmap.mine_tob)
        }else{
            ImageLoadUtil.loadImage(this, DataUtil.getAvater(UserInfoManager.getInstance().userInfo.background),findViewById(R.id.bg_image))
        }
    }

    override fun onUserInfoSuccess(result: LoginModel.DataBean) {
        // Closes the progress dialog opened in onResume.
        hideDialog()
        UserInfoManager.getInstance().setUserInfo(result)
        initData()
    }

    override fun onUserInfoError(error: String) {
        // Only the dialog is closed, so the previously cached balance stays on screen.
        hideDialog()
    }
}
