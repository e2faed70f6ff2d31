/*
 * Defines six content sections: art masters, weekly appreciation, info collection, artists, art
 * observatory and living data. Each section has a first-load presenter request keyed by an id and
 * a paged "more" request. The view has a success and an error callback for each first load, but
 * only a success callback for each paged load. A failed paged request therefore has no dedicated
 * callback here. Art master results arrive as one DataBean, while the other sections arrive as
 * lists. Info collection and art observatory share the InfoCollectReturnModel entry type.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.mvp.model.ArtMasterModel
import com.obdedex.handover.mvp.model.ArtistReturnModel
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.VideoReturnModel

interface ArtGalleryContract {
    interface View{
        fun getArtMasterListSuccess(
            data: ArtMasterModel.DataBean
        )
        fun getArtMasterListError(
            error: String
        )
        /**
         * Paged art master results keep the same single-object ArtMasterModel.DataBean shape as
         * the first load.
         */
        fun getMoreArtMasterListSuccess(
            data: ArtMasterModel.DataBean
        )

        fun getAppreciateEveryWeekSuccess(
            data: List<AppreciateEveryWeekModel.DataBean>
        )
        fun getAppreciateEveryWeekError(
            error: String
        )
        fun getMoreAppreciateEveryWeekSuccess(
            data: List<AppreciateEveryWeekModel.DataBean>
        )
        fun getInfoCollectionListSuccess(
            data: List<InfoCollectReturnModel.DataBean>
        )
        fun getInfoCollectionListError(
            error: String
        )
        fun getMoreInfoCollectionListSuccess(
            data: List<InfoCollectReturnModel.DataBean>
        )
        fun getArtistListSuccess(
            data: List<ArtistReturnModel.DataBean>
        )
        fun getArtistListError(
            error: String
        )
        fun getMoreArtistListSuccess(
            data: List<ArtistReturnModel.DataBean>
        )
        fun getArtObservatoryListSuccess(
            data: List<InfoCollectReturnModel.DataBean>
        )
        fun getArtObservatoryListError(
            error: String
        )
        fun getMoreArtObservatoryListSuccess(
            data: List<InfoCollectReturnModel.DataBean>
        )
        fun getLivingDataSuccess(
            data: List<VideoReturnModel.DataBean>
        )
        fun getLivingDataError(
            error: String
        )
        fun getMoreLivingDataSuccess(
            data: List<VideoReturnModel.DataBean>
        )
    }
    interface Presenter: BasePresenter {
        fun getArtMasterList(id: String)
        /**
         * Paged requests take the position first and then the id, while first-load requests take
         * only the id.
         */
        fun getMoreArtMasterList(pos: Int,id: String)
        fun getAppreciateEveryWeek(id: String)
        fun getMoreAppreciateEveryWeek(pos: Int,id: String)
        fun getInfoCollectionList(id: String)
        fun getMoreInfoCollectionList(pos: Int,id: String)
        fun getArtistList(id: String)
        fun getMoreArtistList(pos: Int,id: String)
        fun getArtObservatoryList(id: String)
        fun getMoreArtObservatoryList(pos: Int,id: String)
        fun getLivingData(id: String)
        fun getMoreLivingData(pos: Int,id: String)
    }
}
