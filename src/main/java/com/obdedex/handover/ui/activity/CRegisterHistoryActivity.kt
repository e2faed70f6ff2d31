/*
 * Shows the status of a registration request. On init it sets up the header and buttons, shows a
 * progress dialog and asks the presenter for the status. The presenter answers through one of the
 * two contract callbacks, and each one hides the dialog before changing the layout.
 */
package com.obdedex.handover.ui.activity

import android.view.View
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.CRegisterStatusContract
import com.obdedex.handover.mvp.model.CRegisterStatusModel
import com.obdedex.handover.mvp.presenter.CRegisterStatusPresenter
import kotlinx.android.synthetic.main.activity_cregister_history.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CRegisterHistoryActivity : BaseActivity(), CRegisterStatusContract.View{

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
        // The dialog opened here is closed only by whichever callback the presenter invokes.
        showProgressDialog()
        presenter.getCRegisterStatus()
    }

    private var presenter = CRegisterStatusPresenter(this)

    private fun initHeader() {
        headerTitle.text = "注册记录"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initEvent() {
        // The resubmit button just leaves the screen, like the back arrow.
        reCommit.onClick {
            onBackPressed()
        }
    }

    override fun onCRegisterStatusSuccess(result: CRegisterStatusModel.DataBean) {
        hideDialog()
        // Hides the empty layout that an earlier error may have shown.
        Empty_layout.visibility = View.GONE
        // A status other than "0", "1" or "2" matches no branch, so the status views keep their
        // previous content.
        when(result.status) {
            //审核中
            "0" -> {
                status_image.setImageResource(R.mipmap.renzheng_icon)
                status.text = "注册正在审核中..."
                error_linear.visibility = View.INVISIBLE
            }
            //已通过
            "1" -> {
                status_image.setImageResource(R.mipmap.pass_certification)
                status.text = "您的注册申请已通过！\n请等待服务人员联系"
                error_linear.visibility = View.INVISIBLE
            }
            //未通过
            "2" -> {
                status_image.setImageResource(R.mipmap.failure_of_certification)
                status.text = "您的申请注册出现了一些小问题，暂未通过"
                // A null reason clears the text instead of leaving earlier content in place.
                if (result.reason != null) {
                    error_info.text = result.reason
                } else {
                    error_info.text = ""
                }
                error_linear.visibility = View.VISIBLE
            }
        }
    }

    override fun onCRegisterStatusError(error: String) {
        hideDialog()
        // Only the empty layout changes; the status views are not reset.
        Empty_layout.visibility = View.VISIBLE
    }


    private fun initView() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_cregister_history
}
