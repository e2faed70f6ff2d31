/*
 * Fetches six order lists for the signed-in user, split into buyer and seller lists for store,
 * auction and demand orders, and hands each result to a matching pair of success and error
 * callbacks on AllOrderView. Every method follows the same path. It serializes the status into an
 * OrderListParam JSON body, POSTs it through RequestUtil to its own Api endpoint, and parses the
 * reply with Gson into StoreOrderModel, AuctionOrderModel or DemandOrderModel. It then branches on
 * returnCode. The presenter keeps no state of its own, so calls can be made in any order and any
 * number of times.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.AllOrderView
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AllOrderContract
import com.obdedex.handover.mvp.model.AuctionOrderModel
import com.obdedex.handover.mvp.model.DemandOrderModel
import com.obdedex.handover.mvp.model.StoreOrderModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.OrderListParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

/**
 * Holds the view for its whole life and reports to it only from network callbacks, never from
 * inside the get methods themselves.
 */
class AllOrderPresenter(val view: AllOrderView) : AllOrderContract.Presenter{
    override fun getBuyerStoreOrderList(status: String) {
        // The status string goes into the request body unchanged, so the same presenter serves
        // every status filter the server accepts.
        val params: String = Gson().toJson(OrderListParam(status)).toString()
        // The reply arrives later through NetPostCallBack. onSuccess means a body came back, but
        // the server may still report failure through returnCode.
        RequestUtil.sendRequestPost(params, Api.GET_MYMALL_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                // A fresh Gson instance parses the raw body into the model whose returnCode, msg
                // and data the branches below read.
                val storeOrderModel: StoreOrderModel = Gson().fromJson(result, StoreOrderModel::class.java)
                // returnCode is compared as a String, so a code the server sends as "200" matches,
                // but the number 200 would only match if Gson turns it into that same text.
                if (storeOrderModel.returnCode == "200"){
                    // A null list and an empty list both become a new empty ArrayList, so the
                    // success callback never receives null and a view can bind the result
                    // directly.
                    if (storeOrderModel.data != null && storeOrderModel.data.size > 0){
                        view.onBuyerStoreOrderListSuccess(storeOrderModel.data)
                    }else{
                        view.onBuyerStoreOrderListSuccess(ArrayList())
                    }

                }else if (storeOrderModel.returnCode == "40003"){
                    // The login flag is cleared before TapeOut is posted, so a TapeOut handler
                    // that reads HandApp's login state finds it already false.
                    HandApp.instance.setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    // Even after the logout steps the view still gets the error callback, with the
                    // server msg passed through MUtils.netData.
                    view.onBuyerStoreOrderListError(MUtils.netData(storeOrderModel.msg))
                }else{
                    view.onBuyerStoreOrderListError(MUtils.netData(storeOrderModel.msg))
                }
            }

            // A transport failure skips returnCode handling and leaves the login flag alone. The
            // error text goes to the view as is, without MUtils.netData.
            override fun onFail(error: String?) {
                view.onBuyerStoreOrderListError(error!!)
            }
        })
    }

    /**
     * Same flow as the store list, but it posts to GET_MYBID_ORDER and parses AuctionOrderModel.
     * The view methods keep the spelling "Acution" that the interface declares.
     */
    override fun getBuyerAuctionOrderList(status: String) {
        val params: String = Gson().toJson(OrderListParam(status)).toString()
        RequestUtil.sendRequestPost(params, Api.GET_MYBID_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                // The local is named storeOrderModel but holds an AuctionOrderModel here.
                val storeOrderModel: AuctionOrderModel = Gson().fromJson(result, AuctionOrderModel::class.java)
                if (storeOrderModel.returnCode == "200"){
                    if (storeOrderModel.data != null && storeOrderModel.data.size > 0){
                        view.onBuyerAcutionOrderListSuccess(storeOrderModel.data)
                    }else{
                        view.onBuyerAcutionOrderListSuccess(ArrayList())
                    }

                }else if (storeOrderModel.returnCode == "40003"){
                    HandApp.instance.setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onBuyerAcutionOrderListError(MUtils.netData(storeOrderModel.msg))
                }else{
                    view.onBuyerAcutionOrderListError(MUtils.netData(storeOrderModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onBuyerAcutionOrderListError(error!!)
            }
        })
    }

    /**
     * Buyer demand orders: GET_MYDEMAND_ORDER endpoint, DemandOrderModel, and the
     * onBuyerDemandOrderList callbacks.
     */
    override fun getBuyerdemandOrderList(status: String) {
        val params: String = Gson().toJson(OrderListParam(status)).toString()
        RequestUtil.sendRequestPost(params, Api.GET_MYDEMAND_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val storeOrderModel: DemandOrderModel = Gson().fromJson(result, DemandOrderModel::class.java)
                if (storeOrderModel.returnCode == "200"){
                    if (storeOrderModel.data != null && storeOrderModel.data.size > 0){
                        view.onBuyerDemandOrderListSuccess(storeOrderModel.data)
                    }else{
                        view.onBuyerDemandOrderListSuccess(ArrayList())
                    }

                }else if (storeOrderModel.returnCode == "40003"){
                    HandApp.instance.setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onBuyerDemandOrderListError(MUtils.netData(storeOrderModel.msg))
                }else{
                    view.onBuyerDemandOrderListError(MUtils.netData(storeOrderModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onBuyerDemandOrderListError(error!!)
            }
        })
    }

    /**
     * Seller counterpart of the buyer store list. It sends the same kind of request body but to
     * SELLER_GET_MYMALL_ORDER, and reports through the onSellerStoreOrderList callbacks.
     */
    override fun getSellerStoreOrderList(status: String) {
        val params: String = Gson().toJson(OrderListParam(status)).toString()
        RequestUtil.sendRequestPost(params, Api.SELLER_GET_MYMALL_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val storeOrderModel: StoreOrderModel = Gson().fromJson(result, StoreOrderModel::class.java)
                if (storeOrderModel.returnCode == "200"){
                    if (storeOrderModel.data != null && storeOrderModel.data.size > 0){
                        view.onSellerStoreOrderListSuccess(storeOrderModel.data)
                    }else{
                        view.onSellerStoreOrderListSuccess(ArrayList())
                    }

                }else if (storeOrderModel.returnCode == "40003"){
                    HandApp.instance.setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onSellerStoreOrderListError(MUtils.netData(storeOrderModel.msg))
                }else{
                    view.onSellerStoreOrderListError(MUtils.netData(storeOrderModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSellerStoreOrderListError(error!!)
            }
        })
    }

    /**
     * Seller auction orders come from SELLER_GET_MYAUCTION_ORDER and are parsed as
     * AuctionOrderModel.
     */
    override fun getSellerAuctionOrderList(status: String) {
        val params: String = Gson().toJson(OrderListParam(status)).toString()
        RequestUtil.sendRequestPost(params, Api.SELLER_GET_MYAUCTION_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val storeOrderModel: AuctionOrderModel = Gson().fromJson(result, AuctionOrderModel::class.java)
                if (storeOrderModel.returnCode == "200"){
                    if (storeOrderModel.data != null && storeOrderModel.data.size > 0){
                        view.onSellerAcutionOrderListSuccess(storeOrderModel.data)
                    }else{
                        view.onSellerAcutionOrderListSuccess(ArrayList())
                    }

                }else if (storeOrderModel.returnCode == "40003"){
                    HandApp.instance.setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onSellerAcutionOrderListError(MUtils.netData(storeOrderModel.msg))
                }else{
                    view.onSellerAcutionOrderListError(MUtils.netData(storeOrderModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSellerAcutionOrderListError(error!!)
            }
        })
    }

    /**
     * Seller demand orders come from SELLER_GET_MYDEMAND_ORDER and are parsed as DemandOrderModel.
     * The branches match every other method here.
     */
    override fun getSellerdemandOrderList(status: String) {
        val params: String = Gson().toJson(OrderListParam(status)).toString()
        RequestUtil.sendRequestPost(params, Api.SELLER_GET_MYDEMAND_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val storeOrderModel: DemandOrderModel = Gson().fromJson(result, DemandOrderModel::class.java)
                if (storeOrderModel.returnCode == "200"){
                    if (storeOrderModel.data != null && storeOrderModel.data.size > 0){
                        view.onSellerDemandOrderListSuccess(storeOrderModel.data)
                    }else{
                        view.onSellerDemandOrderListSuccess(ArrayList())
                    }

                }else if (storeOrderModel.returnCode == "40003"){
                    HandApp.instance.setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onSellerDemandOrderListError(MUtils.netData(storeOrderModel.msg))
                }else{
                    view.onSellerDemandOrderListError(MUtils.netData(storeOrderModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSellerDemandOrderListError(error!!)
            }
        })
    }
}
