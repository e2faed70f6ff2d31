/*
 * Collects a feedback form of name, phone and description, checks it on the client, and sends it
 * through QuestionBackPresenter, which answers through the two contract callbacks. A progress
 * dialog opens just before the request, and both callbacks close it first.
 */
package com.obdedex.handover.ui.activity

import android.text.TextUtils
import android.widget.Toast

import com.blankj.utilcode.util.RegexUtils
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.QuestionBackContract
import com.obdedex.handover.mvp.presenter.QuestionBackPresenter
import com.obdedex.handover.util.DialogUtil

import kotlinx.android.synthetic.main.activity_question_back.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class QuestionBackActivity : BaseActivity(), QuestionBackContract.View {


    /**
     * Created with this as its view when the activity is constructed, before init runs; replies
     * arrive through onommitSuccess and onCommitError.
     */
    private var presenter = QuestionBackPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initEvent()
    }

    private fun initEvent() {
        // Checks run in order and stop at the first failure, which shows one toast: a filled name
        // with an empty phone reports the phone and never reaches the description check.
        commit.onClick {
            if (TextUtils.isEmpty(name.text.toString())) {
                Toast.makeText(this@QuestionBackActivity, "请输入真实姓名", Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(phone.text.toString())) {
                Toast.makeText(this@QuestionBackActivity, "请输入手机号码", Toast.LENGTH_SHORT).show()
            } else if (!RegexUtils.isMobileExact(phone.text.toString())) {
                Toast.makeText(this@QuestionBackActivity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(this@QuestionBackActivity, "请输入问题描述", Toast.LENGTH_SHORT).show()
            } else {
                showProgressDialog("提交中..")
                presenter.commit(name.text.toString(), phone.text.toString(), description.text.toString())
            }
        }
    }

    private fun initHeader() {
        headerTitle.text = "问题反馈"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }


    /**
     * Closes the progress dialog opened before commit, then shows the confirmation dialog.
     */
    override fun onommitSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this, "问题已提交成功！")
    }

    /**
     * The error text from the presenter is shown as is, after the progress dialog is closed.
     */
    override fun onCommitError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_question_back
    }
}
