/*
 * Runs a login screen that offers password login and third-party sign-in through QQ, WeChat and
 * Sina Weibo, and hands every attempt to LoginAndRegisterPresenter. The presenter answers through
 * the LoginAndRegisterView callbacks this fragment implements, which close the progress dialog and
 * report the result. Each third-party flow saves the provider's id, nickname and avatar URL in
 * fields and sets loginType before calling ThreeloginCommit. If the server rejects that id,
 * onThreeLoginError forwards the saved values to ThreePartiesLoginActivity. Weibo callbacks and QQ
 * user-info callbacks are relayed as Messages through mHandler1 and mHandler. Successful logins
 * broadcast LoginEvent on EventBus.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.LoginAndRegisterView
import com.obdedex.handover.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.handover.net.event.LoginEvent
import com.obdedex.handover.net.event.RegisterEvent
import com.obdedex.handover.net.event.ShopCartEvent
import com.obdedex.handover.ui.activity.FindPassWordActivity
import com.obdedex.handover.ui.activity.ThreePartiesLoginActivity
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.Preference
import com.obdedex.handover.util.QQLoginManager
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

class LoginFragment : BaseFragment(), LoginAndRegisterView, PlatformActionListener, QQLoginManager.QQLoginListener {


    private var mInfo: UserInfo? = null
    private var mTencent: Tencent? = null

    private var qqLoginManager: QQLoginManager? = null

    private var presenter = LoginAndRegisterPresenter(this)
    /**
     * Set as msg.what by the three Weibo callbacks, but mHandler1 switches on arg1, so this value
     * is not read when the message is handled.
     */
    private var MSG_ACTION_CCALLBACK = 2

    var api: IWXAPI? = null
    private var sinaId = ""
    private var sinaNikeName = ""
    private var sinaImageUrl = ""
    private var openid = "";
    private var nikename = "";
    private var aurl = "";

    /**
     * 0 selects the QQ identity fields and 1 the Sina ones. It is set just before each
     * ThreeloginCommit so that onThreeLoginError forwards the identity of the provider that was
     * just tried.
     */
    private var loginType = 0
    /**
     * Backed by Preference under these keys with an empty default, so the values outlive the
     * fragment. Both are written only in onLoginSuccess, and userName prefills the phone field.
     */
    private var userName: String by Preference("username", "")
    private var passWord: String by Preference("password", "")
    /**
     * Only read and cleared in BaseUiListener.onCancel.
     */
    private var isServerSideLogin = false

    override fun init() {
        super.init()
        // Registration here is paired with unregister in onDestroy. It succeeds because the class
        // declares the @Subscribe method onEvent.
        EventBus.getDefault().register(this)
        initView()
        initListener()
    }

    private fun initView() {
        regToWx()
        mTencent = Tencent.createInstance("QQ_APP_ID", activity?.applicationContext)
        // QQ results from this manager come back through onQQLoginSuccess, onQQLoginCancel and
        // onQQLoginError. It also needs onActivityResult forwarding to see the authorization
        // result.
        qqLoginManager =
            QQLoginManager("QQ_APP_ID", activity?.applicationContext, this, this)

        // Prefills the last successful username, then puts the cursor after the text: for "abc"
        // the selection goes to index 3.
        if (userName != "") {
            (getView()?.findViewById(R.id.phone) as EditText).setText(userName)
        }
        (getView()?.findViewById(R.id.phone) as EditText).setSelection((getView()?.findViewById(R.id.phone) as EditText).text.toString().length)
    }

    private fun initListener() {
        (getView()?.findViewById(R.id.loginCommit) as Button).onClick {
            // Both fields must be non-empty. The password goes through MUtils.md5_pass before it
            // reaches the presenter.
            if (!TextUtils.isEmpty((getView()?.findViewById(R.id.phone) as EditText).text.toString()) && !TextUtils.isEmpty((getView()?.findViewById(R.id.password) as EditText).text.toString())) {
                showProgressDialog("登录中...")
                presenter.loginCommit(
                    (getView()?.findViewById(R.id.phone) as EditText).text.toString(),
                    MUtils.md5_pass((getView()?.findViewById(R.id.password) as EditText).text.toString())
                )
            } else {
                Toast.makeText(requireActivity(), "请输入账号/密码", Toast.LENGTH_SHORT).show()
            }
        }

        (getView()?.findViewById(R.id.forgetPassword) as TextView).onClick {
            startActivity(Intent(activity, FindPassWordActivity::class.java))
        }

        (getView()?.findViewById(R.id.weixinLogin) as ImageView).onClick {
            // api is assigned in regToWx, which initView runs before initListener, so it is set by
            // the time this click runs.
            if (!api!!.isWXAppInstalled()) {
                Toast.makeText(requireActivity(), "请安装微信客户端之后再进行登录", Toast.LENGTH_SHORT).show()
            } else {
                getCode()
            }
        }

        (getView()?.findViewById(R.id.qqLogin) as ImageView).onClick {
            // The dialog opened here is closed by whichever of onQQLoginSuccess, onQQLoginCancel
            // or onQQLoginError fires.
            showProgressDialog()
            qqLoginManager!!.launchQQLogin()
        }

        (getView()?.findViewById(R.id.sinaLogin) as ImageView).onClick {
           thirdSinaLogin()
        }
    }

    /**
     * Credentials are saved only after the server accepts them. The hash is recomputed from the
     * password field's current text, and ShopCartEvent is posted along with LoginEvent.
     */
    override fun onLoginSuccess(result: String) {
        super.onLoginSuccess(result)
        hideDialog()
        userName = (getView()?.findViewById(R.id.phone) as EditText).text.toString()
        passWord = MUtils.md5_pass((getView()?.findViewById(R.id.password) as EditText).text.toString())
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(LoginEvent())
        EventBus.getDefault().post(ShopCartEvent())
    }

    override fun onLoginError(error: String) {
        super.onLoginError(error)
        hideDialog()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Unlike password login, nothing is saved to preferences and only LoginEvent is posted.
     */
    override fun onThreeLoginSuccess(result: String) {
        super.onThreeLoginSuccess(result)
        hideDialog()
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(LoginEvent())
    }

    /**
     * A rejected third-party id sends the user to ThreePartiesLoginActivity, carrying the identity
     * chosen by loginType and the type tag "qq" or "sina".
     */
    override fun onThreeLoginError(error: String) {
        super.onThreeLoginError(error)
        hideDialog()
        if(loginType == 0){
            startActivity(Intent(activity, ThreePartiesLoginActivity::class.java).putExtra("openId", openid).putExtra("nikename",nikename).putExtra("imageUrl", aurl).putExtra("type", "qq"))
        }else{
            if (sinaNikeName.isEmpty()) {
                sinaNikeName = ""
            }
            // An empty Sina avatar URL is replaced with the literal "error" before it is sent as
            // imageUrl.
            if (sinaImageUrl.isEmpty()) {
                sinaImageUrl = "error"
            }
            startActivity(Intent(activity, ThreePartiesLoginActivity::class.java).putExtra("openId", sinaId).putExtra("nikename",sinaNikeName).putExtra("imageUrl", sinaImageUrl).putExtra("type", "sina"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_login
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the QQ SDK the activity result so that it can finish authorization and call the
        // QQLoginListener methods.
        qqLoginManager!!.onActivityResultData(requestCode, resultCode, data)
    }


    //qq登陆
    var loginListener: IUiListener = object : BaseUiListener() {
        // The base class checks the response first. The token must be stored by initOpenidAndToken
        // before updateUserInfo runs, because updateUserInfo only proceeds while the session is
        // valid.
        override fun onComplete(response: Any?) {
            super.onComplete(response)
            initOpenidAndToken(response as JSONObject)
            updateUserInfo()
        }
    }

    //qq登陆
    private open inner class BaseUiListener : IUiListener {
        /**
         * A null or empty JSON response shows a failure toast and stops. Any other response is
         * passed to doComplete.
         */
        override fun onComplete(response: Any?) {
            if (response == null) {
                Toast.makeText(requireActivity(), "登录失败", Toast.LENGTH_SHORT).show()
                return
            }
            val jsonResponse = response as JSONObject
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Toast.makeText(requireActivity(), "登录失败", Toast.LENGTH_SHORT).show()
                return
            }
            Log.e("tag", "QQ登录成功")
            doComplete(jsonResponse!!)
        }

        protected fun doComplete(values: JSONObject) {

        }

        override fun onError(e: UiError) {
            Toast.makeText(requireActivity(), "onError: " + e.errorDetail, Toast.LENGTH_SHORT).show()
        }

        override fun onCancel() {
            Toast.makeText(requireActivity(), "onCancel: ", Toast.LENGTH_SHORT).show()
            if (isServerSideLogin) {
                isServerSideLogin = false
            }
        }
    }

    //qq登陆
    fun loginQQ() {
        // A session that is already valid is logged out first, so login always starts a fresh
        // authorization.
        if (!mTencent!!.isSessionValid()) {//判断是否处于登陆状态
            mTencent!!.login(activity, "all", loginListener)
        } else {
            mTencent!!.logout(activity)
            mTencent!!.login(activity, "all", loginListener)
        }
    }

    //qq登陆回调
    override fun onQQLoginSuccess(jsonObject: JSONObject) {
        hideDialog()
        try {
            // getString throws when a key is missing. The catch then skips the token setup, but
            // the nickname handling below still runs.
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            val openId = jsonObject.getString("openid")

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openId)
            ) {
                mTencent!!.setAccessToken(token, expires)
                mTencent!!.openId = openId
                openid = openId
            }
        } catch (e: Exception) {
        }
        // The server login starts only when the response carries a nickname. The avatar URL
        // prefers figureurl_qq_1 and falls back to figureurl_1.
        if (jsonObject.has("nickname")) {
            Log.e("tag", "获取用户信息成功")
            nikename = jsonObject.optString("nickname")
            if (jsonObject.has("figureurl_qq_1")) {
                aurl = jsonObject.optString("figureurl_qq_1")
            } else if (jsonObject.has("figureurl_1")) {
                aurl = jsonObject.optString("figureurl_1")
            }
            // Overwrites the openid stored from "openid" above with the value under "open_id".
            openid = jsonObject.optString("open_id")
            showProgressDialog("登录中...")
            loginType = 0
            presenter.ThreeloginCommit(openid, "qq")
        }
    }

    override fun onQQLoginCancel() {
        hideDialog()
        Toast.makeText(requireActivity(), "登录取消", Toast.LENGTH_SHORT).show()
    }

    override fun onQQLoginError(uiError: UiError) {
        hideDialog()
        Toast.makeText(requireActivity(), "登录失败", Toast.LENGTH_SHORT).show()
    }

    //qq登陆
    fun initOpenidAndToken(jsonObject: JSONObject) {
        // All three values must be non-empty before the SDK session and openid are updated. A
        // missing key throws, the exception is caught, and the earlier state is left as it was.
        try {
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            val openId = jsonObject.getString("openid")

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openId)
            ) {
                mTencent!!.setAccessToken(token, expires)
                mTencent!!.openId = openId
                openid = openId
            }
        } catch (e: Exception) {
        }

    }

    //qq登陆
    private fun updateUserInfo() {
        // The listener turns each outcome into a Message for mHandler, with what 0 for success, 1
        // for error and 2 for cancel. Only 0 leads to further action.
        if (mTencent != null && mTencent!!.isSessionValid()) {
            val listener = object : IUiListener {
                override fun onError(e: UiError) {
                    val msg = Message()
                    msg.obj = "把手机时间改成获取网络时间"
                    msg.what = 1
                    mHandler.sendMessage(msg)
                }

                override fun onComplete(response: Any) {
                    val msg = Message()
                    msg.obj = response
                    msg.what = 0
                    mHandler.sendMessage(msg)
                }

                override fun onCancel() {
                    val msg = Message()
                    msg.obj = "获取用户信息失败"
                    msg.what = 2
                    mHandler.sendMessage(msg)
                }
            }
            // UserInfo is built from the token that initOpenidAndToken just set on mTencent.
            mInfo = UserInfo(activity, mTencent!!.getQQToken())
            mInfo!!.getUserInfo(listener)
        }
    }

    //微信登陆
    private fun regToWx() {
        // Creates and registers the WeChat API object that isWXAppInstalled and sendReq rely on
        // later.
        api = WXAPIFactory.createWXAPI(activity, "WX_APP_ID", true)
        api!!.registerApp("WX_APP_ID")

    }

    private fun getCode() {
        // Asks WeChat for authorization with the snsapi_userinfo scope. The state string comes
        // back with the response so it can be matched to this request.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "carjob_wx_login"
        api!!.sendReq(req)
    }

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that creates the
     * fragment.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                0 -> {
                    // For what 0, obj is the user-info JSONObject. The login reuses the openid
                    // saved earlier by initOpenidAndToken.
                    val jsonObject = msg.obj as JSONObject
                    if (jsonObject.has("nickname")) {
                        Log.e("tag", "获取用户信息成功，返回结果：" + jsonObject.toString())
                        nikename = jsonObject.optString("nickname")
                        if (jsonObject.has("figureurl_qq_1")) {
                            aurl = jsonObject.optString("figureurl_qq_1")
                        } else if (jsonObject.has("figureurl_1")) {
                            aurl = jsonObject.optString("figureurl_1")
                        }

                        showProgressDialog("登录中...")
                        loginType = 0
                        presenter.ThreeloginCommit(openid, "qq")

                    }
                }
                1 -> {
                }
                2 -> {
                }
                else -> {
                }
            }
        }
    }

    //----------------------新浪登陆start---------------------------------------------------
    private fun thirdSinaLogin() {
        // authorize() runs asynchronously and reports back through this fragment's onComplete,
        // onCancel and onError, which were set as the platform's listener on the line above.
        val sina = ShareSDK.getPlatform(SinaWeibo.NAME)
        sina.SSOSetting(true)
        sina.setPlatformActionListener(this)
        sina.authorize()
    }

    /**
     * arg1 holds the outcome code (1 complete, 2 error, 3 cancel) and arg2 the SDK action code.
     * Passing it through mHandler1 moves the UI work onto that handler's thread.
     */
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        var msg =  Message()
        msg.what = MSG_ACTION_CCALLBACK
        msg.arg1 = 1
        msg.arg2 = i
        msg.obj = platform
        mHandler1.sendMessage(msg)
        Log.e("hasMap", hashMap.toString())
    }

    override fun onCancel(platform: Platform, i: Int) {
        var msg =  Message()
        msg.what = MSG_ACTION_CCALLBACK
        msg.arg1 = 3
        msg.arg2 = i
        msg.obj = platform
        mHandler1.sendMessage(msg)
    }

    /**
     * For errors, obj carries the Throwable instead of the platform, though mHandler1 does not
     * read obj.
     */
    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        var msg =  Message()
        msg.what = MSG_ACTION_CCALLBACK
        msg.arg1 = 2
        msg.arg2 = i
        msg.obj = throwable
        mHandler1.sendMessage(msg)
    }

    /**
     * For case 1, the user id, name and icon are read from the platform's stored db rather than
     * from the message. loginType is set to 1 before the server call so that a rejection forwards
     * the Sina fields.
     */
    internal var mHandler1: Handler =  object : Handler(){
         override fun handleMessage(msg: Message) {
            when(msg.arg1){
                1 -> {
                val sina =  ShareSDK.getPlatform (SinaWeibo.NAME);
                sinaId = sina.db.userId;
                sinaNikeName = sina.db.userName;
                sinaImageUrl = sina.db.userIcon;
                    showProgressDialog("登录中...")
                loginType = 1
                presenter.ThreeloginCommit(sinaId, "sina")
                }
                2 -> Toast.makeText(requireActivity(), "微博登录失败", Toast.LENGTH_SHORT).show()
                3 -> Toast.makeText(requireActivity(), "取消授权", Toast.LENGTH_SHORT).show()
            }
        }
    }
    //----------------------新浪登陆end---------------------------------------------------

}
