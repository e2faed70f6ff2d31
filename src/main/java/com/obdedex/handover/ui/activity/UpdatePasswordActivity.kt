/*
 * Checks a change-password form and sends the old and new passwords to UpdatePasswordPresenter.
 * The presenter reports back through onUpdatePasswordSuccess or onUpdatePasswordError. A progress
 * dialog is shown just before the request, and each callback hides it. On success the user is
 * logged out and sent to LoginAndRegistActivity.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.UpdatePasswordContract
import com.obdedex.handover.mvp.presenter.UpdatePasswordPresenter
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.util.MUtils

import kotlinx.android.synthetic.main.activity_update_password.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class UpdatePasswordActivity: BaseActivity(), UpdatePasswordContract.View {
    /**
     * Built with this activity as its View, so the presenter's results come back to the two
     * callbacks below.
     */
    private var presenter:UpdatePasswordPresenter = UpdatePasswordPresenter(this)
    override fun getLayoutResId() = R.layout.activity_update_password

    override fun init() {
        super.init()
        initHeader()
        initEvent()
    }

    private fun initEvent() {
        // The checks run in order, and the first one that fails shows a toast and stops. For
        // example, old "abc" and new "abc" stop at the equality check, even if the confirmation
        // field is empty.
        updatePassword.onClick {
            if (TextUtils.isEmpty(oldPass.text.toString())){
                Toast.makeText(this@UpdatePasswordActivity, "请输入现有密码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(newPassword.text.toString())){
                Toast.makeText(this@UpdatePasswordActivity, "请输入新密码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // Compares the raw field text, before md5_pass is applied.
            if (oldPass.text.toString() == newPassword.text.toString()) {
                Toast.makeText(this@UpdatePasswordActivity, "您输入的新密码与旧密码一致，请重新输入", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(confimPassword.text.toString())){
                Toast.makeText(this@UpdatePasswordActivity, "请确认新密码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (newPassword.text.toString() != confimPassword.text.toString()) {
                Toast.makeText(this@UpdatePasswordActivity, "请确认两次新密码确认一致", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // Reached only when every check passes.
            showProgressDialog("修改中...")
            // Both values go through MUtils.md5_pass, so the raw field text is not sent from here.
            presenter.updatePassword(MUtils.md5_pass(oldPass.text.toString()), MUtils.md5_pass(newPassword.text.toString()))
        }
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "修改密码"
    }

    override fun onUpdatePasswordSuccess(result:String) {
        hideDialog()
        // Clears the login flag and posts TapeOut on EventBus before navigating, so subscribers
        // get the event while this screen is still open.
        HandApp.instance.login = false
        EventBus.getDefault().post(TapeOut())
        Toast.makeText(this@UpdatePasswordActivity, "修改密码成功", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, LoginAndRegistActivity::class.java))
        // Removes this screen from the back stack, so pressing back on the login screen does not
        // return here.
        finish()
    }

    override fun onUpdatePasswordError(error:String) {
        hideDialog()
        Toast.makeText(this@UpdatePasswordActivity, error, Toast.LENGTH_SHORT).show()
    }
}
