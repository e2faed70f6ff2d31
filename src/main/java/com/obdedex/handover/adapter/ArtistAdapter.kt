/*
 * Connects ArtistReturnModel.DataBean entries to ArtistItemView rows by overriding
 * BaseListAdapter's create-view and fill-view hooks.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ArtistReturnModel
import com.obdedex.handover.widget.ArtistItemView

class ArtistAdapter : BaseListAdapter<ArtistReturnModel.DataBean, ArtistItemView>() {
    override fun refreshItemView(itemView: ArtistItemView, data: ArtistReturnModel.DataBean) {
        // The adapter holds no display logic; bindView on the view does all the mapping.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ArtistItemView {
        return ArtistItemView(context)
    }

}
