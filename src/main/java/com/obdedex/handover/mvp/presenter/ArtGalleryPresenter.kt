/*
 * Loads paged content lists for an art gallery screen and hands each result to ArtGalleryView.
 * Every method posts a Gson-serialized PavilionChildParam to the same
 * Api.SELECT_CONTENT_BYMODULEID endpoint through RequestUtil, then parses the reply string with
 * Gson into a model class chosen per list. Methods come in pairs: a first-load method that always
 * sends 0 as the position and reports failures to the view's Error callback, and a getMore method
 * that sends the caller's position and reports only successful results. No paging state is kept
 * here, so callers must track the position themselves.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.ArtGalleryView
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ArtGalleryContract
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.mvp.model.ArtMasterModel
import com.obdedex.handover.mvp.model.ArtistReturnModel
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.VideoReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.PavilionChildParam
import com.obdedex.handover.util.MUtils

/**
 * Holds only the view reference; each request builds its own Gson instance and anonymous callback,
 * so separate calls share no state in this class.
 */
class ArtGalleryPresenter(val view:ArtGalleryView):ArtGalleryContract.Presenter{
    /**
     * First page of the living list: a non-"200" code sends the server msg, after MUtils.netData,
     * to getLivingDataError, while "200" with null data still counts as success with an empty
     * list.
     */
    override fun getLivingData(id:String) {
        // The arguments are id, a position of 0 and 8; for example getLivingData("m1") serializes
        // PavilionChildParam("m1", 0, 8) and posts that JSON string.
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, 0, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, VideoReturnModel::class.java)
                if (model.returnCode.equals("200"))
                    view.getLivingDataSuccess(model.data ?: ArrayList())
                else
                    view.getLivingDataError(MUtils.netData(model!!.msg))
            }

            // Transport failures reach the view with the callback's error text as given.
            override fun onFail(error: String?) {
                view.getLivingDataError(error!!)
            }

        })
    }

    /**
     * Later pages: only a "200" reply reaches the view, here turning null data into an empty list;
     * other codes and failures produce no view call.
     */
    override fun getMoreLivingData(pos: Int, id: String) {
        // Same request as the first page but with the caller's position, so getMoreLivingData(8,
        // "m1") sends PavilionChildParam("m1", 8, 8).
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, pos, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, VideoReturnModel::class.java)
                if (model.returnCode.equals("200"))
                    view.getMoreLivingDataSuccess(model.data ?: ArrayList())

            }

            override fun onFail(error: String?) {

            }

        })
    }

    /**
     * Unlike the living list, a "200" reply with null data is treated as an error and reports the
     * server msg, so the view never gets an empty success from this method.
     */
    override fun getArtMasterList(id:String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, 0, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model=Gson().fromJson(result,ArtMasterModel::class.java)
                if (model.returnCode.equals("200")) {
                    if (model.data!=null) {
                        view.getArtMasterListSuccess(model!!.data)
                    } else view.getArtMasterListError(MUtils.netData(model!!.msg))
                }
                else
                    view.getArtMasterListError(MUtils.netData(model!!.msg))
            }

            override fun onFail(error: String?) {
                view.getArtMasterListError(error!!)
            }

        })
    }

    /**
     * Next page of the master list; the view hears nothing unless the code is "200" and data is
     * non-null.
     */
    override fun getMoreArtMasterList(pos: Int, id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, pos, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model=Gson().fromJson(result,ArtMasterModel::class.java)
                if (model.returnCode.equals("200")) {
                    if (model.data!=null) {
                        view.getMoreArtMasterListSuccess(model!!.data)
                    }
                }
            }

            override fun onFail(error: String?) {

            }

        })
    }

    /**
     * Weekly appreciation list, parsed as AppreciateEveryWeekModel; non-"200" codes and transport
     * failures go to getAppreciateEveryWeekError.
     */
    override fun getAppreciateEveryWeek(id:String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, 0, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model=Gson().fromJson(result, AppreciateEveryWeekModel::class.java)
                if (model.returnCode.equals("200")) {
                    // Null and empty data both map to a fresh empty list, so on a "200" reply the
                    // success callback receives a non-null list.
                    if (model.data!=null&&model.data.size>0) {
                        view.getAppreciateEveryWeekSuccess(model!!.data)
                    } else view.getAppreciateEveryWeekSuccess(ArrayList())
                }
                else
                    view.getAppreciateEveryWeekError(MUtils.netData(model!!.msg))

            }

            override fun onFail(error: String?) {
                view.getAppreciateEveryWeekError(error!!)
            }

        })
    }

    /**
     * Continues the weekly list from pos; non-"200" replies, null data and transport failures
     * produce no view call.
     */
    override fun getMoreAppreciateEveryWeek(pos: Int, id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, pos, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model=Gson().fromJson(result, AppreciateEveryWeekModel::class.java)
                if (model.returnCode.equals("200")) {
                    if (model.data!=null) {
                        view.getMoreAppreciateEveryWeekSuccess(model!!.data)
                    }
                }
            }

            override fun onFail(error: String?) {

            }

        })
    }

    /**
     * Artist list parsed as ArtistReturnModel; only a non-"200" code or a transport failure
     * reaches getArtistListError.
     */
    override fun getArtistList(id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, 0, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model=Gson().fromJson(result, ArtistReturnModel::class.java)
                if (model.returnCode.equals("200")) {
                    // Null data becomes an empty success list, while a non-null empty list is
                    // passed on as received.
                    if (model.data!=null) {
                        view.getArtistListSuccess(model!!.data)
                    } else view.getArtistListSuccess(ArrayList())
                }
                else
                    view.getArtistListError(MUtils.netData(model!!.msg))

            }

            override fun onFail(error: String?) {
                view.getArtistListError(error!!)
            }

        })
    }

    /**
     * Next artist page; the view is called only for "200" with non-null data.
     */
    override fun getMoreArtistList(pos: Int, id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, pos, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
               val model= Gson().fromJson(result, ArtistReturnModel::class.java)
                if (model.returnCode.equals("200")){
                    if (model.data!=null) view.getMoreArtistListSuccess(model!!.data)
                }
            }

            override fun onFail(error: String?) {

            }

        })
    }

    /**
     * Information collection list, parsed as InfoCollectReturnModel; the observatory methods below
     * reuse the same model class.
     */
    override fun getInfoCollectionList(id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, 0, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model= Gson().fromJson(result, InfoCollectReturnModel::class.java)
                if (model.returnCode.equals("200")){
                    // Null or empty data yields a new empty list rather than the parsed one.
                    if (model.data!=null&&model.data.size>0) {
                        view.getInfoCollectionListSuccess(model!!.data)
                    }else view.getInfoCollectionListSuccess(ArrayList())
                }
                else{
                    view.getInfoCollectionListError(MUtils.netData(model!!.msg))
                }
            }

            override fun onFail(error: String?) {
                view.getInfoCollectionListError(error!!)
            }

        })
    }

    /**
     * Next information page; only "200" with non-null data reaches the view.
     */
    override fun getMoreInfoCollectionList(pos: Int, id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, pos, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model= Gson().fromJson(result, InfoCollectReturnModel::class.java)
                if (model.returnCode.equals("200")){
                    if (model.data!=null) {
                        view.getMoreInfoCollectionListSuccess(model!!.data)
                    }
                }
            }

            override fun onFail(error: String?) {

            }

        })
    }

    /**
     * Posts the same request shape and reuses InfoCollectReturnModel, differing from the
     * information list only in which view callbacks it calls.
     */
    override fun getArtObservatoryList(id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, 0, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model= Gson().fromJson(result, InfoCollectReturnModel::class.java)
                if (model.returnCode.equals("200")){
                    // Like the weekly list, null or empty data gives the view a fresh empty list.
                    if (model.data!=null&&model.data.size>0) {
                        view.getArtObservatoryListSuccess(model!!.data)
                    }else view.getArtObservatoryListSuccess(ArrayList())
                }
                else{
                    view.getArtObservatoryListError(MUtils.netData(model!!.msg))
                }
            }

            override fun onFail(error: String?) {
                view.getArtObservatoryListError(error!!)
            }

        })
    }

    /**
     * Like getMoreLivingData and unlike the other next-page methods, any "200" reply reaches the
     * view; other codes and transport failures do not.
     */
    override fun getMoreArtObservatoryList(pos: Int, id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PavilionChildParam(id, pos, 8)).toString(), Api.SELECT_CONTENT_BYMODULEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model= Gson().fromJson(result, InfoCollectReturnModel::class.java)
                if (model.returnCode.equals("200")){
                    // Null data is passed on as an empty list.
                    view.getMoreArtObservatoryListSuccess(model.data ?: ArrayList())
                }
            }

            override fun onFail(error: String?) {

            }

        })
    }

    /**
     * Delegates straight to the contract's default uiThread and adds no behaviour of its own.
     */
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
}
