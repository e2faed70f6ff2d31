/*
 * Shows VideoModel objects through BaseListAdapter, with each row drawn by a VideoListItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.VideoModel
import com.obdedex.handover.widget.VideoListItemView

/**
 * 影音列表适配器
 */
class VideoListAdapter : BaseListAdapter<VideoModel, VideoListItemView>() {

    /**
     * The model object itself is the list item and goes whole to the row's bindView.
     */
    override fun refreshItemView(itemView: VideoListItemView, data: VideoModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): VideoListItemView {
        return VideoListItemView(context)
    }
}
