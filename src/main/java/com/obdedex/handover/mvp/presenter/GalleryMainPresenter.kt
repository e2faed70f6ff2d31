/*
 * Fetches the art home page list from GET_ART_HOMEPAGE with a PageLimitParam whose second field is
 * 5, and decodes replies as InfoCollectReturnModel. The first-load and load-more methods differ
 * only in the first field (0 versus the caller's pos) and in which view callbacks receive the
 * result. No return code here touches the login flag or EventBus, so every non-"200" reply just
 * forwards the server message formatted by MUtils.netData.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.GalleryMainContract
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils

class GalleryMainPresenter(
    val view: GalleryMainContract.View
) : GalleryMainContract.Presenter {

    override fun getGalleryMainList() {
        RequestUtil.sendRequestPost(
            Gson().toJson(PageLimitParam(0, 5)),
            Api.GET_ART_HOMEPAGE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model =
                        Gson().fromJson(result, InfoCollectReturnModel::class.java)
                    if (model.returnCode == "200") {
                        // A null data field becomes an empty ArrayList, while a non-null empty
                        // list is passed on as is, so the view gets a non-null list either way.
                        if (model.data != null) {
                            view.onGalleryMainListSuccess(model.data)
                        } else {
                            view.onGalleryMainListSuccess(ArrayList())
                        }
                    } else {
                        view.onGalleryMainListError(MUtils.netData(model.msg))
                    }
                }

                // Transport failures skip parsing and forward the error text to the first-load
                // error callback.
                override fun onFail(error: String?) {
                    view.onGalleryMainListError(error!!)
                }
            })
    }

    /**
     * Load-more variant: pos 10 sends PageLimitParam(10, 5), and results go to the onMore
     * callbacks so the view can append them to what it already shows.
     */
    override fun getMoreGalleryMainList(pos: Int) {
        RequestUtil.sendRequestPost(
            Gson().toJson(PageLimitParam(pos, 5)),
            Api.GET_ART_HOMEPAGE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model =
                        Gson().fromJson(result, InfoCollectReturnModel::class.java)
                    if (model.returnCode == "200") {
                        if (model.data != null) {
                            view.onMoreGalleryMainListSuccess(model.data)
                        } else {
                            view.onMoreGalleryMainListSuccess(ArrayList())
                        }
                    } else {
                        view.onMoreGalleryMainListError(MUtils.netData(model.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreGalleryMainListError(error!!)
                }
            })
    }
}
