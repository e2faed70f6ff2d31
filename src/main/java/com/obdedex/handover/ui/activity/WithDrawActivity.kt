/*
 * Collects a withdrawal amount and payout method, builds a WithDrawParam and submits it through
 * WithWrawPresenter, showing a progress dialog until the presenter calls back onWithDrawSuccess or
 * onWithDrawError. The method is picked on another screen and comes back as a WithDrawWayEvent
 * over EventBus, which sets selectWay and the shown account. For method 2 with no stored WeChat
 * login, the user confirms an authorization request sent through the registered IWXAPI, and the
 * resulting WXOpenIdEvent supplies the openid before submission. init registers with WeChat and
 * EventBus before wiring views, and onDestroy unregisters from EventBus.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.WithDrawContract
import com.obdedex.handover.mvp.presenter.WithWrawPresenter
import com.obdedex.handover.net.event.WXOpenIdEvent
import com.obdedex.handover.net.event.WithDrawWayEvent
import com.obdedex.handover.net.param.WithDrawParam
import com.obdedex.handover.util.CashierInputFilter
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_withdraw.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 提现界面
 */
class WithDrawActivity : BaseActivity() , WithDrawContract.View{
    override fun getLayoutResId(): Int {
        return R.layout.activity_withdraw
    }
    /**
     * 0 means no method chosen, and the submit handler refuses it; 1, 2 and 3 match the Alipay,
     * WeChat and bank card branches in onEvent.
     */
    internal var selectWay:Int=0
    /**
     * One instance is shared by the direct submit paths and the WeChat callback, so fields filled
     * at click time are still set when onEvent(WXOpenIdEvent) adds the openid and submits.
     */
    internal var param = WithDrawParam()
    internal var presenter = WithWrawPresenter(this)

    /**
     * Assigned in regToWx during init; wxImpower and getCode dereference it with !!, so they rely
     * on init having run.
     */
    var api:IWXAPI?=null

    override fun init() {
        super.init()
        regToWx()
        EventBus.getDefault().register(this)
        initHeader()
        intiView()
        initEvent()
    }

    private fun intiView() {
        // Only when status and authenticate type are both "2" is the method fixed to 3 and the
        // chooser hidden, so the user cannot switch away from the bank details filled in here.
        if((UserInfoManager.getInstance().getUserInfo().status=="2")){
            if((UserInfoManager.getInstance().getUserInfo().getAuthenticateType()=="2")){
                selectWay=3
                company_linear.visibility=View.VISIBLE



                choice_way.visibility=View.GONE
                bankAccount.text=UserInfoManager.getInstance().getUserInfo().getBankAccount()
                accountName.text=UserInfoManager.getInstance().getUserInfo().getAccountName()
                depositBank.text=UserInfoManager.getInstance().getUserInfo().getDepositBank()
                // The bank account also goes into account, because the submit handler copies
                // account into param.aliAccount for every method.
                account.text=UserInfoManager.getInstance().getUserInfo().getBankAccount()
            }
        }
    }

    private fun initEvent() {
        choice_way.onClick {
            startActivity(Intent(this@WithDrawActivity,ChoiceWithDrawMethedActivity::class.java)
                    .putExtra("account_default",account.text))
        }
       // The filter limits what can be typed, then the balance is prefilled and the cursor is
       // moved to its end.
       withdraw_money.filters= arrayOf<InputFilter>(CashierInputFilter())
        withdraw_money.setText(UserInfoManager.getInstance().getUserInfo().getBalance())
        withdraw_money.setSelection(withdraw_money.text.toString().length)
        withdraw_commit.onClick {
            if(TextUtils.isEmpty(withdraw_money.text.toString())){
                Toast.makeText(this@WithDrawActivity,"请输入提现金额",Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // For example "0.05" is rejected here and "0.1" passes.
            if(withdraw_money.text.toString().toDouble()<0.1){
                Toast.makeText(this@WithDrawActivity,"提现金额不得少于0.1元",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(selectWay==0){
                Toast.makeText(this@WithDrawActivity,"请选择提现方式",Toast.LENGTH_SHORT).show()
                return@onClick
            }

            param.cash=withdraw_money.text.toString()

            // opeartionType is "2" only under the same status and authenticate type check as
            // intiView, otherwise "1".
            if((UserInfoManager.getInstance().getUserInfo().status=="2")){
                if((UserInfoManager.getInstance().getUserInfo().getAuthenticateType()=="2")){
                    param.opeartionType="2"
                }else{
                    param.opeartionType="1"
                }
            }else{
                param.opeartionType="1"
            }
            // type carries the method number as text, for example 3 becomes "3".
            param.type=""+selectWay
            param.userId=""+UserInfoManager.getInstance().getUserInfo().getId()
            param.aliAccount=account.text.toString()
            if(selectWay==2){
                // With a stored WeChat login the request goes straight out. Otherwise a confirm
                // dialog starts authorization, and submission waits for the WXOpenIdEvent handler.
                if(UserInfoManager.getInstance().getUserInfo().getWeChatLogin()!=null&& UserInfoManager.getInstance().getUserInfo().getWeChatLogin()!=""){
                    showProgressDialog("提交中")
                    presenter.withDrawList(param)
                    return@onClick
                }else{
                    DialogUtil.showAuthorizationConfirmDialog(this@WithDrawActivity, "本次微信提现需进行授权，请确保您所填写的微信账号与授权账号一致！", object : CancerConfirmCallBack {
                        override fun onConfirmCancer() {
                            Toast.makeText(this@WithDrawActivity, "开始微信授权...", Toast.LENGTH_SHORT).show()
                            wxImpower()
                        }
                    })
                }

            }else{
                showProgressDialog("提交中")
                presenter.withDrawList(param)
            }
        }
    }

    private fun initHeader() {
        headerTitle.text= getString(R.string.withdraw)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            this@WithDrawActivity.onBackPressed()
        }
        right_text.visibility=View.VISIBLE
        right_text.text="提现记录"
        right_text.onClick {
            startActivity(Intent(this@WithDrawActivity,WithdrawalRecordActivity::class.java))
        }
    }
    /**
     * Runs on the main thread because it updates views. Case 0 hides the icon, shows the hint and
     * clears the account, so a later submit is refused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WithDrawWayEvent){
        selectWay=event.way
        when(selectWay){
            0->{
                way_picture.visibility=View.GONE
                tishi.visibility=View.VISIBLE
                account.text=""
                choice_tishi.text=""

            }
            1-> {
                way_picture.visibility=View.VISIBLE
                way_picture.setImageResource(R.mipmap.ali_pay)
                tishi.visibility=View.GONE
                account.text=""+event.account
                choice_tishi.text="您已选择支付宝提现"

            }
            2->{
                way_picture.visibility=View.VISIBLE
                way_picture.setImageResource(R.mipmap.wx_pay)
                tishi.visibility=View.GONE
                account.text=""+event.account
                choice_tishi.text="您已选择微信提现"
            }
            3->{
                way_picture.visibility=View.VISIBLE
                way_picture.setImageResource(R.mipmap.yinlian_pay)
                tishi.visibility=View.GONE
                account.text=""+event.account
                choice_tishi.text="您已选择银行卡提现"

            }

        }
    }

    /**
     * A null openid shows a failure toast and sends nothing. Otherwise param keeps the values set
     * when the user clicked, with the openid added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wxOpenIdEvent: WXOpenIdEvent){
        if(wxOpenIdEvent.openId!=null){
            Log.e("WithDraw","微信授权成功："+wxOpenIdEvent.openId)
            showProgressDialog("提交中")
            param.openid=wxOpenIdEvent.openId
            presenter.withDrawList(param)
        }else{
            Toast.makeText(this,"授权失败",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 微信授权
     */
    internal fun wxImpower(){
        if (!api!!.isWXAppInstalled) {
            Toast.makeText(this,"请安装微信客户端之后再进行授权",Toast.LENGTH_SHORT).show()
        }

        getCode()
    }

    /**
     * 注册到微信
     */
    private fun regToWx() {
        //APP_ID 是微信开放平台上注册的APPID
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", true)
        api!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    private fun getCode() {
        // Builds a WeChat SendAuth request with a fixed scope and state and sends it through api.
        // The result reaches this screen only as a WXOpenIdEvent.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "carjob_wx_login"
        api!!.sendReq(req)
    }

    /**
     * The unregister call is guarded so it runs only while this activity is still registered with
     * EventBus.
     */
    override fun onDestroy() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Closes the progress dialog opened before the request, then shows the success notice.
     */
    override fun onWithDrawSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this@WithDrawActivity,"提现申请提交成功，等待后台审核中")
    }

    /**
     * Shows the presenter's error text, then closes the progress dialog.
     */
    override fun onWithDrawError(error: String) {
        DialogUtil.showInfoDialog(this,error)
        hideDialog()
    }
}
