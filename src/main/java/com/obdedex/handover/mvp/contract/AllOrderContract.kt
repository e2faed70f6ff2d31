/*
 * Lists order queries for seller and buyer roles across three order kinds: auction, store and
 * demand. Each of the six presenter methods takes only a status string. Each is answered by its
 * own success and error callback, so the view has twelve methods. Results use AuctionOrderModel,
 * StoreOrderModel or DemandOrderModel entries according to the order kind. Seller and buyer calls
 * of the same kind share that model type.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AuctionOrderModel
import com.obdedex.handover.mvp.model.DemandOrderModel
import com.obdedex.handover.mvp.model.StoreOrderModel

interface AllOrderContract {
    interface View {
        fun onSellerAcutionOrderListSuccess(resultList : List<AuctionOrderModel.DataBean>)
        fun onSellerAcutionOrderListError(error:String)

        fun onSellerStoreOrderListSuccess(resultList : List<StoreOrderModel.DataBean>)
        fun onSellerStoreOrderListError(error:String)


        fun onSellerDemandOrderListSuccess(resultList : List<DemandOrderModel.DataBean>)
        fun onSellerDemandOrderListError(error:String)


        fun onBuyerAcutionOrderListSuccess(resultList : List<AuctionOrderModel.DataBean>)
        fun onBuyerAcutionOrderListError(error:String)

        fun onBuyerStoreOrderListSuccess(resultList : List<StoreOrderModel.DataBean>)
        fun onBuyerStoreOrderListError(error:String)


        fun onBuyerDemandOrderListSuccess(resultList : List<DemandOrderModel.DataBean>)
        fun onBuyerDemandOrderListError(error:String)
    }
    interface Presenter: BasePresenter{
        fun getSellerAuctionOrderList(
            status: String
        )

        fun getSellerStoreOrderList(
            status: String
        )

        fun getSellerdemandOrderList(
            status: String
        )
        fun getBuyerAuctionOrderList(
            status: String
        )

        fun getBuyerStoreOrderList(
            status: String
        )

        fun getBuyerdemandOrderList(
            status: String
        )
    }
}
