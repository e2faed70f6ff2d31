/*
 * Declares the contract for the user's own page: user info, unread message count, signing and its
 * status, and avatar and background image updates. Each request pairs by name with a success and
 * an error callback. User info returns LoginModel.DataBean, the message count returns
 * UnReadMessageModel.DataBean, and the other four report a String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.model.UnReadMessageModel
import com.obdedex.handover.net.param.UserInfoParam

interface MineContract {

    interface Presenter : BasePresenter {

        fun getUserInfo(userId: String)

        fun getMessageCount(userId: String)

        /**
         * signStatus and sign take no arguments, unlike getUserInfo and getMessageCount, which
         * need the user id.
         */
        fun signStatus()

        fun sign()

        /**
         * Both image updates take the same UserInfoParam type, and each reports back on its own
         * callback pair.
         */
        fun updateAvatar(releaseHandParam: UserInfoParam)
        fun updateBgImage(releaseHandParam: UserInfoParam)
    }

    interface View {
        fun onUserInfoSuccess(result: LoginModel.DataBean)
        fun onUserInfoError(error: String)
        fun onMessageCountSuccess(result: UnReadMessageModel.DataBean)
        fun onMessageCountError(error: String)
        fun onSignSuccess(result: String)
        fun onSignError(error: String)
        fun onSignStatusSuccess(result: String)
        fun onSignStatusError(error: String)

        fun onUpdateAvatarSuccess(result: String)
        fun onUpdateAvatarError(error: String)

        fun onUpdateBgImageSuccess(result: String)
        fun onUpdateBgImageError(error: String)
    }
}
