/*
 * Binds a weekly appreciation entry: a title, an indented description and up to three pictures
 * taken from one ';'-separated picture string. bindView turns that string into full image URLs. It
 * then uses the number of URLs to choose which of the three image views to load and show.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.appreciate_week_item_view.view.*

import android.widget.RelativeLayout

class AppreciateWeekItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.appreciate_week_item_view, this)
    }

    fun bindView(data: AppreciateEveryWeekModel.DataBean) {
        title.text = data.title
        // The raw string puts a run of spaces before the description to indent it.
        description.text = """        ${data.description}"""
        val pic = data.picture
        // Empty pieces from doubled or trailing separators are dropped. For example, "a;;b;"
        // yields two URLs: IMAGE_BASE_URL + "a" and IMAGE_BASE_URL + "b".
        val split = pic.split(";")
        val list = ArrayList<String>()
        for (s in split) {
            if (s != "") {
                list.add(Api.IMAGE_BASE_URL + s)
            }
        }
        // Show up to three images; unused slots are hidden
        when (list.size) {
            // With no pictures, image1 shows the local placeholder instead of a loaded URL.
            0 -> {
                ImageLoadUtil.loadImage(context, R.mipmap.load_place_image, image1)
                image2.visibility = View.INVISIBLE
                image3.visibility = View.INVISIBLE
            }
            1 -> {
                ImageLoadUtil.loadImage(context, list[0], image1)
                image2.visibility = View.INVISIBLE
                image3.visibility = View.INVISIBLE
            }
            // Every branch sets the visibility of image2 and image3 itself, so a reused view never
            // keeps the visibility from the entry it showed before.
            2 -> {
                ImageLoadUtil.loadImage(context, list[0], image1)
                image2.visibility = View.VISIBLE
                ImageLoadUtil.loadImage(context, list[1], image2)
                image3.visibility = View.GONE
            }
            3 -> {
                image2.visibility = View.VISIBLE
                image3.visibility = View.VISIBLE
                ImageLoadUtil.loadImage(context, list[0], image1)
                ImageLoadUtil.loadImage(context, list[1], image2)
                ImageLoadUtil.loadImage(context, list[2], image3)
            }
            else -> {
                // With more than three URLs, only the first three are shown and the rest are
                // ignored.
                image2.visibility = View.VISIBLE
                image3.visibility = View.VISIBLE
                ImageLoadUtil.loadImage(context, list[0], image1)
                ImageLoadUtil.loadImage(context, list[1], image2)
                ImageLoadUtil.loadImage(context, list[2], image3)
            }
        }
    }
}
