/*
 * Gives every buyer and seller order-list callback of AllOrderContract.View an empty default body,
 * so an implementing screen overrides only the results it handles and any other result is silently
 * dropped.
 */
package com.obdedex.handover.callback

import com.obdedex.handover.mvp.contract.AllOrderContract
import com.obdedex.handover.mvp.model.AuctionOrderModel
import com.obdedex.handover.mvp.model.DemandOrderModel
import com.obdedex.handover.mvp.model.StoreOrderModel

/**
 * description：接口实现 实现网络请求回调
 */

interface AllOrderView : AllOrderContract.View {

    /**
     * Store, auction and demand orders each get a success and error pair for buyer and seller;
     * success receives the list of DataBean items, error only a message string.
     */
    override fun onBuyerStoreOrderListSuccess(resultList: List<StoreOrderModel.DataBean>) {}

    override fun onBuyerStoreOrderListError(error: String) {}

    override fun onSellerStoreOrderListSuccess(resultList: List<StoreOrderModel.DataBean>) {}

    override fun onSellerStoreOrderListError(error: String) {}

    override fun onBuyerAcutionOrderListSuccess(resultList: List<AuctionOrderModel.DataBean>) {}

    override fun onBuyerAcutionOrderListError(error: String) {}

    override fun onSellerAcutionOrderListSuccess(resultList: List<AuctionOrderModel.DataBean>) {}

    override fun onSellerAcutionOrderListError(error: String) {}

    override fun onBuyerDemandOrderListSuccess(resultList: List<DemandOrderModel.DataBean>) {}

    override fun onBuyerDemandOrderListError(error: String) {}

    override fun onSellerDemandOrderListSuccess(resultList: List<DemandOrderModel.DataBean>) {}

    override fun onSellerDemandOrderListError(error: String) {}
}
