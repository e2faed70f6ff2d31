/*
 * Shows the user's certification state and sends them to the personal or enterprise certification
 * form. init registers for EventBus and fetches auth info through the presenter unless the cached
 * status is "0", then wires the header and buttons. The success callback keeps the result in
 * model, writes status and type back to UserInfoManager as strings, and switches the visible
 * panels. Click handlers read those cached strings and model to decide which form opens and
 * whether it is pre-filled. CommitSuccessEvent triggers a refetch, and the activity unregisters
 * from EventBus in onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.view.View
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.UserAuthenticateInfoContract
import com.obdedex.handover.mvp.model.UserAuthenticateInfoModel
import com.obdedex.handover.mvp.presenter.UserAuthenticateInfoPresenter
import com.obdedex.handover.net.event.CommitSuccessEvent
import com.obdedex.handover.net.event.LoginEvent
import com.obdedex.handover.util.UserInfoManager
import kotlinx.android.synthetic.main.activity_certification_apply.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * 认证申请
 */
class CertificationApplyActivity : BaseActivity(), UserAuthenticateInfoContract.View {
  override fun getLayoutResId(): Int {
      return R.layout.activity_certification_apply
  }

  override fun init() {
    super.init()
    // EventBus throws if the same subscriber registers twice, so this check guards a repeated
    // init.
    if (!EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().register(this)
    }
    // With status "0" no request is made, so model stays null and the layout's default panels
    // remain.
    if (UserInfoManager.getInstance().userInfo.status!="0")  // 非未认证状态
      presenter.getUserAuthenticateInfo()
    initHeader()
    initView()
  }

  private fun initView(){
    personal_certificate.onClick {
      // Status is compared as a string because onUserAuthenticateInfoSuccess stores the Int as
      // text. A value outside "0"–"3" makes this tap do nothing.
      if (UserInfoManager.getInstance().userInfo.status =="2"){  // 认证成功
        if(UserInfoManager.getInstance().userInfo.authenticateType == "2")
          toast("您已认证为企业用户，不能再进行个人认证,请更换账号进行申请!")
      }else if (UserInfoManager.getInstance().userInfo.status == "0")  // 未认证
        startActivity(Intent(this@CertificationApplyActivity,PersonalCertificateActivity::class.java))
      else if (UserInfoManager.getInstance().userInfo.status == "1")  // 审核中
          toast("认证审核中")
      else if (UserInfoManager.getInstance().userInfo.status == "3")  // 认证失败
        // After a failure, the form is pre-filled only if the failed application was personal. For
        // example, a failed enterprise application (type 2) opens an empty personal form here.
        if (model!=null && (model as UserAuthenticateInfoModel.DataBean).authenticateType == 1)
          startActivity(Intent(this@CertificationApplyActivity,PersonalCertificateActivity::class.java).putExtra("type",1).putExtra("data",model))
        else startActivity(Intent(this@CertificationApplyActivity,PersonalCertificateActivity::class.java))
    }

    enterprise_certification.onClick {
      // A passed personal user (type "1") can go on to enterprise certification. A passed
      // enterprise user gets no response.
      if (UserInfoManager.getInstance().userInfo.status =="2"){  // 认证成功
        if(UserInfoManager.getInstance().userInfo.authenticateType == "1")
          startActivity(Intent(this@CertificationApplyActivity,EnterpriseCertificationActivity::class.java))
      }else if (UserInfoManager.getInstance().userInfo.status == "0")  // 未认证
        startActivity(Intent(this@CertificationApplyActivity,EnterpriseCertificationActivity::class.java))
      else if (UserInfoManager.getInstance().userInfo.status == "1")  // 审核中
        toast("认证审核中")
      else if (UserInfoManager.getInstance().userInfo.status == "3")  // 认证失败
        if (model!=null && (model as UserAuthenticateInfoModel.DataBean).authenticateType == 2)
          startActivity(Intent(this@CertificationApplyActivity,EnterpriseCertificationActivity::class.java).putExtra("type",1).putExtra("data",model))
        else startActivity(Intent(this@CertificationApplyActivity,EnterpriseCertificationActivity::class.java))
    }

    re_certificate.onClick {
      // The status stays "3", so after this reset both buttons still follow the failure branch and
      // may pre-fill from model.
      begin_linear.visibility = View.VISIBLE
      error_linear.visibility = View.GONE
    }
    updateContact.onClick {  // 更新联系人
      // model is null until a fetch succeeds.
      startActivity(Intent(this@CertificationApplyActivity,UpdateContactActivity::class.java).putExtra("data",model))
    }
  }

  private fun initHeader() {
    headerTitle.text = getString(R.string.certification_apply)
    back.setImageResource(R.mipmap.left_black)
    back.onClick {
      onBackPressed()
    }
  }
  /**
   * The presenter is created with the activity as its view when the activity is constructed,
   * before the lifecycle calls init.
   */
  private val presenter:UserAuthenticateInfoPresenter = UserAuthenticateInfoPresenter(this)

  /**
   * Holds the last fetched result. Click handlers cast it to read authenticateType and pass it as
   * the "data" extra.
   */
  private var model:UserAuthenticateInfoModel.DataBean? = null
  // 提交完认证后，更新页面
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: CommitSuccessEvent) {
    // Refetching updates both the panels and the cached status after a new submission.
    presenter.getUserAuthenticateInfo()
  }

  override fun onDestroy() {
    if (EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().unregister(this)
    }
    super.onDestroy()
  }
  override fun onUserAuthenticateInfoSuccess(result: UserAuthenticateInfoModel.DataBean) {
    model = result
    // The Int is turned into text so the click handlers can compare it with "0" to "3". For
    // example, 3 becomes "3".
    UserInfoManager.getInstance().userInfo.status = "" + result.status
    UserInfoManager.getInstance().userInfo.authenticateType = "" + result.authenticateType
    // Posted after the cache is updated, so subscribers see the new status and type.
    EventBus.getDefault().post(LoginEvent())
    when (result.status){
      0->{  // 未认证
        begin_linear.visibility = View.VISIBLE
        applying_linear.visibility = View.GONE
        error_linear.visibility = View.GONE
        updateContact.visibility = View.GONE
      }
      1->{  // 正在审核
        begin_linear.visibility = View.GONE
        applying_linear.visibility = View.VISIBLE
        updateContact.visibility = View.GONE
        error_linear.visibility = View.GONE
        status_image.setImageResource(R.mipmap.renzheng_icon)
        if (result.authenticateType == 1)
          status.text = "个人认证申请正在审核中..."
        else status.text = "企业认证申请正在审核中..."
      }
      2->{  // 审核通过
        // Both panels stay visible so the remaining certification option is shown next to the
        // passed status.
        begin_linear.visibility = View.VISIBLE
        applying_linear.visibility = View.VISIBLE
        error_linear.visibility = View.GONE
        status_image.setImageResource(R.mipmap.pass_certification)
        if (result.authenticateType == 1){  // 个人认证
          status.text = "个人认证申请已通过！"
          personal_certificate.visibility = View.GONE
          enterprise_certification.visibility = View.VISIBLE
          updateContact.visibility = View.GONE
        }else {  //企业认证
          status.text = "企业认证申请已通过！"
          personal_certificate.visibility = View.GONE
          enterprise_certification.visibility = View.GONE
          updateContact.visibility = View.VISIBLE
        }
      }
      3->{  // 认证失败
        begin_linear.visibility = View.GONE
        error_linear.visibility = View.VISIBLE
        applying_linear.visibility = View.GONE
        error_reason.text = "失败原因：" + result.failReason
        updateContact.visibility = View.GONE
      }
    }
  }

  override fun onUserAuthenticateInfoError(error: String) {
    toast(error)
    // A failed fetch leaves the cached status unchanged, so clicks still act on the previous value
    // while the start panel is shown.
    begin_linear.visibility = View.VISIBLE
    applying_linear.visibility = View.GONE
    error_linear.visibility = View.GONE
  }


}
