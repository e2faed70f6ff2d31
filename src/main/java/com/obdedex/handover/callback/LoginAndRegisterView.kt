/*
 * Makes every LoginAndRegisterContract.View callback a no-op by default, so an implementer
 * overrides only the login, registration, password, send and stored-credential results it reacts
 * to.
 */
package com.obdedex.handover.callback

import com.obdedex.handover.mvp.contract.LoginAndRegisterContract

interface LoginAndRegisterView : LoginAndRegisterContract.View {
    override fun onLoginSuccess(result: String) {}
    override fun onLoginError(error: String) {}
    override fun onThreeLoginSuccess(result: String) {}
    override fun onThreeLoginError(error: String) {}
    override fun onRegisterSuccess(result: String) {}
    override fun onRegisterError(error: String) {}
    override fun onThreeRegisterSuccess(result: String) {}
    override fun onThreeRegisterError(error: String) {}
    override fun onFindPasswordSuccess(result: String) {}
    override fun onFindPasswordError(error: String) {}
    override fun onSendSuccess(result: String) {}
    override fun onSendError(error: String) {}
    /**
     * This success callback gets two strings, user and pass, instead of one result string.
     */
    override fun onReadFileSuccess(user: String, pass: String) {}
    override fun onReadFileError(error: String) {}
    override fun onSendEmailSuccess(result: String) {}
    override fun onSendEmaillError(error: String) {}
}
