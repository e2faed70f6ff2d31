/*
 * Drives the login, third-party login, account binding, registration, verification-code and
 * password-reset screens. Each method builds a request body through ParamUtil, serializes it with
 * Gson and posts it to an Api endpoint with RequestUtil. The JSON reply is parsed into a model,
 * and its returnCode decides whether the view's success or error callback runs. The three paths
 * that log a user in also store the returned user in UserInfoManager, register userId and token as
 * global OkHttpUtils headers and mark HandApp as logged in.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.lzy.okhttputils.OkHttpUtils
import com.lzy.okhttputils.model.HttpHeaders
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.LoginAndRegisterView
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.LoginAndRegisterContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.model.RegisterModel
import com.obdedex.handover.mvp.model.VerificationCodeModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.Preference
import com.obdedex.handover.util.UserInfoManager

/**
 * Holds no state of its own: every outcome is pushed back to the view passed in, and it arrives
 * later through each request's NetPostCallBack.
 */
class LoginAndRegisterPresenter(val view: LoginAndRegisterView) : LoginAndRegisterContract.Presenter {

    /**
     * Logs in with a third-party openId and type against the same Api.LOGIN endpoint as
     * loginCommit; on success it also persists the returned user name and password.
     */
    override fun ThreeloginCommit(openId: String, type: String) {
        // Delegated local properties: reads and writes go through Preference under the keys
        // "username" and "password", with an empty-string default, so the assignments below store
        // the values instead of only setting locals.
        var userName: String by Preference("username", "")
        var passWord: String by Preference("password", "")
        val threeLoginParam = ParamUtil.getThreeLoginParam(openId,type)
        RequestUtil.sendRequestPost(Gson().toJson(threeLoginParam).toString(), Api.LOGIN, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                // If fromJson returns null, for example on an empty body, the let block is skipped
                // and the view gets no callback at all.
                val loginModel: LoginModel? = Gson().fromJson(result, LoginModel::class.java)


                loginModel?.let {
                    // returnCode is compared as a string; any value other than "200" goes to the
                    // error branch, with the server message passed through MUtils.netData.
                    when (it.returnCode) {
                        "200" -> {
                            // The user must be stored before the headers are built, because the
                            // header values are read back from UserInfoManager rather than from
                            // it.data.
                            UserInfoManager.getInstance().userInfo = it.data
                            //设置头文件的参数
                            val headers = HttpHeaders()
                            headers.put("userId", "" + UserInfoManager.getInstance().userInfo.id)
                            headers.put("token", "" + UserInfoManager.getInstance().userInfo.token)
                            // Common headers are added to every later OkHttpUtils request, so
                            // calls made after login carry userId and token.
                            OkHttpUtils.getInstance().addCommonHeaders(headers)  //设置全局公共头
                            HandApp.getInstance().setLogin(true)
                            userName = it.data.userName
                            passWord = it.data.password

                            view.onThreeLoginSuccess("登录成功")
                        }
                        else -> view.onThreeLoginError(MUtils.netData(it.msg))
                    }
                }

            }

            override fun onFail(error: String?) {
                view.onLoginError(error!!)
            }
        })
    }

    /**
     * Requests a verification code for a phone number; only a returnCode of "200" counts as sent,
     * and the reply's data is not used.
     */
    override fun sendCode(phone: String) {
        val verificationCodeParam = ParamUtil.getVerificationCodeParam(phone)
        RequestUtil.sendRequestPost(Gson().toJson(verificationCodeParam).toString(), Api.GET_VERIFICATIONCODE, object : NetPostCallBack {
            override fun onSuccess(result: String) {

                val verificationCodeModel: VerificationCodeModel? = Gson().fromJson(result, VerificationCodeModel::class.java)

                verificationCodeModel?.let {
                    when (it.returnCode) {
                        "200" -> {
                            view.onSendSuccess("发送验证码成功")
                        }
                        else -> view.onSendError(MUtils.netData(it.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onSendError(error!!)
            }
        })
    }

    /**
     * Uses the same parameter builder and endpoint as sendCode, passing the email address where
     * the phone number would go; it differs only in which view callbacks get the result.
     */
    override fun sendEmailCode(email: String) {
        val verificationCodeParam = ParamUtil.getVerificationCodeParam(email)
        RequestUtil.sendRequestPost(Gson().toJson(verificationCodeParam).toString(), Api.GET_VERIFICATIONCODE, object : NetPostCallBack {
            override fun onSuccess(result: String) {

                val verificationCodeModel: VerificationCodeModel? = Gson().fromJson(result, VerificationCodeModel::class.java)

                verificationCodeModel?.let {
                    when (it.returnCode) {
                        "200" -> {
                            view.onSendEmailSuccess("发送验证码成功")
                        }
                        else -> view.onSendEmaillError(MUtils.netData(it.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onSendEmaillError(error!!)
            }
        })
    }

    /**
     * Password login: on "200" it marks the app logged in, stores the user and installs the userId
     * and token headers, but unlike ThreeloginCommit it saves no credentials to Preference.
     */
    override fun loginCommit(user: String, password: String) {
        val loginParam = ParamUtil.getLoginParam(user, password)

        RequestUtil.sendRequestPost(Gson().toJson(loginParam).toString(), Api.LOGIN, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val loginModel: LoginModel? = Gson().fromJson(result, LoginModel::class.java)


                loginModel?.let {
                    when (it.returnCode) {
                        "200" -> {
                            HandApp.getInstance().setLogin(true)
                            UserInfoManager.getInstance().userInfo = it.data
                            //设置头文件的参数
                            val headers = HttpHeaders()
                            headers.put("userId", "" + UserInfoManager.getInstance().userInfo.id)
                            headers.put("token", "" + UserInfoManager.getInstance().userInfo.token)
                            OkHttpUtils.getInstance().addCommonHeaders(headers)  //设置全局公共头
                            view.onLoginSuccess("登录成功")
                        }
                        else -> view.onLoginError(MUtils.netData(it.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onLoginError(error!!)
            }
        })
    }

    /**
     * Binds a third-party identity (nickName, avatar, openId, type) to a phone account checked by
     * code; the reply is parsed as LoginModel because a successful bind logs the user in with the
     * same header setup as the login paths.
     */
    override fun threeLoginRegisterCommit(nickName: String, avatar: String, openId: String, type: String, phone: String, password: String, code: String) {
        val threeRegisterParam = ParamUtil.getThreeRegisterParam(nickName,avatar,openId,type, phone, password, code)
        RequestUtil.sendRequestPost(Gson().toJson(threeRegisterParam).toString(), Api.BIND_ACCOUNT, object : NetPostCallBack {
            override fun onSuccess(result: String) {

                val loginModel: LoginModel? = Gson().fromJson(result, LoginModel::class.java)

                loginModel?.let {
                    when (it.returnCode) {
                        "200" -> {
                            UserInfoManager.getInstance().userInfo = it.data
                            //设置头文件的参数
                            val headers = HttpHeaders()
                            headers.put("userId", "" + UserInfoManager.getInstance().userInfo.id)
                            headers.put("token", "" + UserInfoManager.getInstance().userInfo.token)
                            OkHttpUtils.getInstance().addCommonHeaders(headers)  //设置全局公共头
                            HandApp.getInstance().setLogin(true)
                            view.onThreeRegisterSuccess("绑定成功")
                        }
                        else -> view.onThreeRegisterError(MUtils.netData(it.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onThreeRegisterError(error!!)
            }
        })
    }
    /**
     * Registration does not log in: on success it only notifies the view, so no user data or
     * headers are set here.
     */
    override fun registerCommit(nikeName: String, phone: String, password: String, code: String) {

        val registerParam = ParamUtil.getRegisterParam(nikeName, phone, password, code)
        RequestUtil.sendRequestPost(Gson().toJson(registerParam).toString(), Api.REGISTER, object : NetPostCallBack {
            override fun onSuccess(result: String) {

                val registerModel: RegisterModel? = Gson().fromJson(result, RegisterModel::class.java)

                registerModel?.let {
                    when (it.returnCode) {
                        "200" -> {

                            view.onRegisterSuccess("注册成功")
                        }
                        else -> view.onRegisterError(MUtils.netData(it.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onRegisterError(error!!)
            }
        })
    }

    /**
     * Resets a password by phone and verification code; the builder takes newPassword before code,
     * the reverse of this method's parameter order. The reply is read as RegisterModel because
     * only returnCode and msg are used.
     */
    override fun findPassword(phone: String, code: String, newPassword: String) {
        val findPasswordParam = ParamUtil.getFindPasswordParam(phone, newPassword, code)
        RequestUtil.sendRequestPost(Gson().toJson(findPasswordParam).toString(), Api.FORGET_PASSWORD, object : NetPostCallBack {
            override fun onSuccess(result: String) {

                val registerModel: RegisterModel? = Gson().fromJson(result, RegisterModel::class.java)

                registerModel?.let {
                    when (it.returnCode) {
                        "200" -> {

                            view.onFindPasswordSuccess("修改成功")
                        }
                        else -> view.onFindPasswordError(MUtils.netData(it.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onFindPasswordError(error!!)
            }
        })
    }
}
