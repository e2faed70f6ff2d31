/*
 * Connects InfoCollectReturnModel.DataBean entries to ArtObservationItemView rows by overriding
 * the BaseListAdapter hooks that construct a row and fill it with one entry.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.widget.ArtObservationItemView

class ArtObservatoryAdapter : BaseListAdapter<InfoCollectReturnModel.DataBean,ArtObservationItemView>() {
    override fun refreshItemView(itemView: ArtObservationItemView, data: InfoCollectReturnModel.DataBean) {
        // Nothing is transformed here; the view's bindView receives the entry as is.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ArtObservationItemView {
        return ArtObservationItemView(context)
    }
}
