/*
 * Supplies the auction list without any request: getMyAuctionList immediately hands the view a new
 * list of four empty strings.
 */
package com.obdedex.handover.mvp.presenter

import com.obdedex.handover.mvp.contract.MyAuctionContract
import java.util.ArrayList

/**
 * 我的竞拍P层
 */
class MyAuctionPresenter(val view:MyAuctionContract.View) : MyAuctionContract.Presenter{
    override fun getMyAuctionList() {
        //假数据
        val list = ArrayList<String>()
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        view.onMyAuctionListSuccess(list)
    }

}
