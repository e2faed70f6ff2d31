/*
 * Covers four presenter requests, each answered by a matching success and error callback on the
 * view. The goods list has a first-load request and a paged "more" request that share the price
 * range and artwork type filters. First-page and later-page results arrive through separate
 * callbacks. Registration goods and activity status are both looked up by society info id.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.mvp.model.ActivityStatusModel

/**
 拍品活动查询商品分页(AllActivityGoodsList)接口
 注册查看商品列表
 活动状态查询（ActivityStatus）接口
 */
interface AllActivityGoodsContract {
    interface View {
        fun onAllActivityGoodsListSuccess(resultList : List<ActivityGoodsInfoModel.DataBean>)
        fun onAllActivityGoodsListError(error:String)

        fun onMoreAllActivityGoodsListSuccess(resultList : List<ActivityGoodsInfoModel.DataBean>)
        fun onMoreAllActivityGoodsListError(error:String)

        fun onRegistrationGoodInfoSuccess(result : List<ActivityGoodsInfoModel.DataBean>)
        fun onRegistrationGoodInfoError(error:String)

        fun onActivityStatusSuccess(result : ActivityStatusModel.DataBean)
        fun onActivityStatusError(error:String)

    }
    interface Presenter: BasePresenter{

        fun getAllActivityGoodsList(priceRangeId:String,artworkTypeId:String)
        /**
         * pos is the paging position, sent along with the same two filters as the first load.
         */
        fun getMoreAllActivityGoodsList(priceRangeId:String,artworkTypeId:String,pos:Int)
        fun getRegistrationGoodInfo(societyInfoId:String)
        fun getActivityStatusInfo(societyInfoId:String)

    }
}
