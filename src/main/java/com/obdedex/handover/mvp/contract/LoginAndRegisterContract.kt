/*
 * Declares the contract for account entry: sending codes by phone or email, registering, logging
 * in, resetting a password, and a login and registration path keyed by openId and type. The View
 * reports each outcome as a String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface LoginAndRegisterContract {

    interface Presenter : BasePresenter {

         fun sendCode(phone: String)

         fun registerCommit(nikeName: String, phone: String, password: String, code: String)

         fun loginCommit(phone: String, password: String)

         fun findPassword(phone: String, code: String,newPassword:String)

         /**
          * Takes an openId and a type. Its outcome arrives on onThreeLoginSuccess or
          * onThreeLoginError.
          */
         fun ThreeloginCommit(openId: String, type: String)

         /**
          * Registers with the same openId and type plus profile, phone, password and code. Its
          * outcome arrives on onThreeRegisterSuccess or onThreeRegisterError.
          */
         fun threeLoginRegisterCommit(nickName: String, avatar: String, openId: String,type:String, phone: String, password: String,code:String)

         fun sendEmailCode(email: String)
    }

    interface View {
        /**
         * These two callbacks have empty default bodies, so an implementing View compiles without
         * them and silently ignores email code results unless it overrides them.
         */
        fun onSendEmaillError(error: String){}
        fun onSendEmailSuccess(result: String) {}
        fun onSendSuccess(result: String)
        fun onSendError(error: String)
        fun onRegisterSuccess(result: String)
        fun onRegisterError(error: String)
        fun onLoginSuccess(result: String)
        fun onLoginError(error: String)
        /**
         * Delivers a user and pass pair read from a file. None of the Presenter requests in this
         * contract is named for it.
         */
        fun onReadFileSuccess(user: String, pass: String)
        fun onReadFileError(error: String)
        fun onFindPasswordSuccess(result: String)
        fun onFindPasswordError(error: String)

        fun onThreeLoginSuccess(result: String)
        fun onThreeLoginError(error: String)

        fun onThreeRegisterSuccess(result: String)
        fun onThreeRegisterError(error: String)
    }
}
