/*
 * Supplies empty default bodies for every ArtGalleryContract.View callback, so an implementer
 * overrides only the gallery sections it shows and all other results are ignored. Each section has
 * a first-load success, an error and a load-more success.
 */
package com.obdedex.handover.callback

import com.obdedex.handover.mvp.contract.ArtGalleryContract
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.mvp.model.ArtMasterModel
import com.obdedex.handover.mvp.model.ArtistReturnModel
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.VideoReturnModel

interface ArtGalleryView : ArtGalleryContract.View {
    /**
     * Each first-load and load-more success pair shares one data type, so both can feed the same
     * list.
     */
    override fun getAppreciateEveryWeekSuccess(data: List<AppreciateEveryWeekModel.DataBean>) {}

    override fun getAppreciateEveryWeekError(error: String) {}

    /**
     * The load-more callbacks here have no error counterpart of their own.
     */
    override fun getMoreAppreciateEveryWeekSuccess(data: List<AppreciateEveryWeekModel.DataBean>) {}

    override fun getArtistListSuccess(data: List<ArtistReturnModel.DataBean>) {}

    override fun getArtistListError(error: String) {}

    override fun getMoreArtistListSuccess(data: List<ArtistReturnModel.DataBean>) {}

    override fun getLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {}

    override fun getLivingDataError(error: String) {}

    override fun getMoreLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {}

    override fun getInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {}

    override fun getInfoCollectionListError(error: String) {}

    override fun getMoreInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {}

    /**
     * Unlike the other sections, art master results arrive as a single DataBean rather than a
     * list.
     */
    override fun getArtMasterListSuccess(data: ArtMasterModel.DataBean) {}

    override fun getArtMasterListError(error: String) {}

    override fun getMoreArtMasterListSuccess(data: ArtMasterModel.DataBean) {}

    /**
     * Art observatory reuses InfoCollectReturnModel.DataBean, the same item type as info
     * collection.
     */
    override fun getArtObservatoryListSuccess(data: List<InfoCollectReturnModel.DataBean>) {}

    override fun getArtObservatoryListError(error: String) {}

    override fun getMoreArtObservatoryListSuccess(data: List<InfoCollectReturnModel.DataBean>) {}
}
