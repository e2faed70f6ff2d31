/*
 * Wraps a video player item for a list. bindView hands the player the video URL and title, then
 * loads the thumbnail into the player's thumb image view.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.VideoModel
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.video_list_item_view.view.*

/**
 * Description 视频列表的item
 */
class VideoListItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.video_list_item_view, this)
    }


    fun bindView(data: VideoModel) {
        videoplayer.bind(data.videoUrl, data.videoTitle)
        // CENTER_CROP makes the thumbnail fill the thumb view, keeping its aspect ratio and
        // cropping the overflow.
        videoplayer.thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val thumbUrl = data.videoThumbs
        // The thumbnail URL is used as given, without Api.IMAGE_BASE_URL in front of it.
        ImageLoadUtil.loadImage(context, thumbUrl, videoplayer.thumbImageView)
    }
}
