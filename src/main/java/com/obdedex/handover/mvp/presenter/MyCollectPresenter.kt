/*
 * Fetches two collection lists with GET requests and hands the parsed result to the view. Each
 * response is parsed with Gson and its returnCode decides which callback runs. On "200" the
 * success callback gets the data. On any other code the error callback gets the text built by
 * MUtils.netData. Code "40003" also clears the app's login flag and posts TapeOut on the default
 * EventBus before the error callback. The two methods differ only in endpoint, model type and view
 * callbacks.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MyCollectContract
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class MyCollectPresenter(val view: MyCollectContract.View) : MyCollectContract.Presenter {

	override fun getMyInfoCollectList() {
		RequestUtil.sendRequestGet(Api.GET_MYCOLLECTION, object : NetPostCallBack {
			override fun onSuccess(result: String) {
				val model=Gson().fromJson<InfoCollectReturnModel>(result,InfoCollectReturnModel::class.java)
				if(model.returnCode=="200"){
				   // Null or empty data still counts as success, so the view gets a non-null list
				   // whenever the code is "200".
				   if(model.data!=null&&model.data.size>0){
				   	view.onMyInfoCollectListSuccess(model.data)
				   }else{
				   	view.onMyInfoCollectListSuccess(arrayListOf())
				   }
				}else{
					if(model.returnCode=="40003"){
						HandApp.instance.isLogin=false
						EventBus.getDefault().post(TapeOut())
					}
					val netData=MUtils.netData(model.msg)
					view.onMyInfoCollectListError(netData)
				}
			}

			// Transport failures skip parsing and forward the failure text unchanged.
			override fun onFail(error: String?) {
				view.onMyInfoCollectListError(error!!)
			}

		})
	}

	override fun getMyCollectList() {
     RequestUtil.sendRequestGet(Api.GET_MY_COLLECTION,object :NetPostCallBack{
				   override fun onSuccess(result: String) {
				   	val model=Gson().fromJson<StoreChildModel>(result,StoreChildModel::class.java)
				  if(model.returnCode=="200"){
				  	if(model.data!=null&&model.data.size>0){
				  		view.onMyCollectListSuccess(model.data)
				  	}else{
				  		view.onMyCollectListSuccess(arrayListOf())
				  	}
				  }else{
					  if(model.returnCode=="40003"){
						  HandApp.instance.isLogin=false
						  EventBus.getDefault().post(TapeOut())
					  }
					  val netData=MUtils.netData(model.msg)
					  view.onMyCollectListError(netData)
				  }
				   }

				   override fun onFail(error: String?) {
				     view.onMyCollectListError(error!!)
				   }

			   })
	}

}
