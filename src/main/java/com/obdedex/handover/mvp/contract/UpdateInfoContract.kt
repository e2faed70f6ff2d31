/*
 * Pairs a presenter that submits a UserInfoParam with a view that receives either a
 * LoginModel.DataBean result or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.net.param.UserInfoParam

/**
 * Description: 更新用户信息
 */
interface UpdateInfoContract {

    interface View{
        fun onUpdateInfoSuccess(result : LoginModel.DataBean)
        fun onUpdateInfoError(error : String)
    }

    interface Presenter : BasePresenter{
        fun UpdateInfoList(userInfoParam: UserInfoParam)
    }
}
