/*
 * Handles the seller's own goods: it takes one item off the shelves and loads the first page or a
 * further page of the seller's released goods. Each method serializes a parameter object with Gson
 * and posts it through RequestUtil.sendRequestPost with a callback. The callback parses the
 * response body and treats returnCode "200" as success. Results or error messages then go to the
 * view, which is checked for null before each call, so a missing view is skipped. Only the view
 * reference is shared state, and the methods need no call order.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MyStoreGoodsContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * The view may be null, which is why every callback checks it first.
 */
class MyStoreGoodsPresenter(val view: MyStoreGoodsContract.View?) : MyStoreGoodsContract.Presenter{


    /**
     * 下架手艺品
     * @param id String
     */
    override fun sellOffGood(id: String) {
        val goodDetailParam = GoodDetailParam(id)
        val json = Gson().toJson(goodDetailParam)

        RequestUtil.sendRequestPost(json.toString(),Api.OFF_SHELVES_MY_MALLGOODS,object : NetPostCallBack{
            override fun onFail(error: String?) {
                if (view != null) {
                    view.onSellOffGoodError(error!!)
                }
            }

            override fun onSuccess(result: String) {

                val generalModel = Gson().fromJson(result,GeneralModel::class.java)
                // returnCode arrives as a string, so success is an exact match on "200"; any other
                // code, including a missing one, takes the error branch.
                if(generalModel.returnCode == "200"){
                    if (view != null) {
                        view.onSellOffGoodSuccess("下架艺品成功")
                    }
                }else{
                    // Only on this branch, for code "40003", the app-wide login flag is cleared
                    // and a TapeOut event is posted. This happens before the error reaches the
                    // view, so EventBus subscribers are told even when the view is null.
                    if (generalModel.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    if (view != null) {
                        // The server's msg is run through MUtils.netData before the view sees it.
                        view.onSellOffGoodError(MUtils.netData(generalModel.msg))
                    }
                }

            }

        })

    }


    /**
     * 获取我的手艺品列表
     */
    override fun getMyStoreGoodsList() {
        // The first page uses 0 as its starting argument; 8 is the same second argument that
        // getMoreMyStoreGoodsList sends.
        val pageLimitParam = PageLimitParam(0, 8)
        val json = Gson().toJson(pageLimitParam)

        RequestUtil.sendRequestPost(json,Api.MY_RELEASE_MALLGOODS,object : NetPostCallBack{
            override fun onFail(error: String?) {
                if (view != null) {
                    view.onMyStoreGoodsListError(error!!)
                }
            }
            override fun onSuccess(result: String) {

                val childModel = Gson().fromJson(result,StoreChildModel::class.java)
                if(childModel.returnCode == "200"){
                    // A success with null data is passed on as an empty list, so the view always
                    // receives a list on success.
                    if (childModel.data != null) {
                        if (view != null) {
                            view.onMyStoreGoodsListSuccess(childModel.data)
                        }
                    }else{
                        if (view != null) {
                            view.onMyStoreGoodsListSuccess(ArrayList<StoreChildModel.DataBean>())
                        }
                    }
                }else{
                    if (view != null) {
                        view.onMyStoreGoodsListError(MUtils.netData(childModel.msg))
                    }
                }
            }

        })
    }


    /**
     * 加载更多我的手艺品列表
     */
    override fun getMoreMyStoreGoodsList(pos:Int) {
        // pos is sent unchanged as the first PageLimitParam argument, so the caller decides where
        // the next page begins.
        val pageLimitParam = PageLimitParam(pos, 8)
        val json = Gson().toJson(pageLimitParam)

        RequestUtil.sendRequestPost(json,Api.MY_RELEASE_MALLGOODS,object : NetPostCallBack{

            override fun onFail(error: String?) {
                if (view != null) {
                    view.onMoreMyStoreGoodsListError(error!!)
                }
            }

            override fun onSuccess(result: String) {
                val childModel = Gson().fromJson(result,StoreChildModel::class.java)
                // Both list loads handle results the same way, and neither reacts to code "40003"
                // as sellOffGood does.
                if(childModel.returnCode == "200"){
                    if (childModel.data != null) {
                        if (view != null) {
                            view.onMoreMyStoreGoodsListSuccess(childModel.data)
                        }
                    }else{
                        if (view != null) {
                            view.onMoreMyStoreGoodsListSuccess(ArrayList<StoreChildModel.DataBean>())
                        }
                    }
                }else{
                    if (view != null) {
                        view.onMoreMyStoreGoodsListError(MUtils.netData(childModel.msg))
                    }
                }            }

        })


    }

}
