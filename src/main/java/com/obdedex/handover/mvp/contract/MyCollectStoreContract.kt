/*
 * Declares the two sides of a paged list: the view's More callbacks answer
 * getMoreMyCollectStoreUserList, which takes a pos, while the plain callbacks answer the first
 * request.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.MyCollectStoreUserModel

interface MyCollectStoreContract {
    interface View {
        fun onMyCollectStoreListSuccess(resultList: List<MyCollectStoreUserModel.DataBean>)
        fun onMyCollectStoreListError(error: String)

        fun onMoreMyCollectStoreListSuccess(resultList: List<MyCollectStoreUserModel.DataBean>)
        fun onMoreMyCollectStoreListError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMyCollectStoreUserList()
        fun getMoreMyCollectStoreUserList(pos: Int)
    }
}
