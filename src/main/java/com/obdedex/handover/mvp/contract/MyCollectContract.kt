/*
 * Declares the view and presenter pair for two collection lists. The presenter fetches either the
 * store entries or the home-page info entries, and each fetch reports back through its own success
 * or error method on the view.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.StoreChildModel

/*
* 我的收藏
* */
interface MyCollectContract {
	interface View {
		//获取我的门店收藏列表
		fun onMyCollectListSuccess(resultList: List<StoreChildModel.DataBean>)
		fun onMyCollectListError(error: String)
		//获取我的首页资讯列表
		fun onMyInfoCollectListSuccess(resultList: List<InfoCollectReturnModel.DataBean>)
		fun onMyInfoCollectListError(error: String)
	}

	interface Presenter : BasePresenter {
       //获取我的门店收藏列表
		fun getMyCollectList()
		//获取我的首页资讯列表
		fun getMyInfoCollectList()
	}
}
