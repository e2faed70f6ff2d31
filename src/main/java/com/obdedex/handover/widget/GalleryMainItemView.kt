/*
 * Shows one collected info post: bindView sets its title, formatted time and description, turns
 * the semicolon-joined picture field into full image URLs for a nine-grid image layout, and opens
 * a zoom viewer on the tapped picture.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.view.image9_layout.ImageNice9Layout

import kotlinx.android.synthetic.main.gallery_main_item_view.view.*

class GalleryMainItemView : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context,R.layout.gallery_main_item_view,this)
    }

    fun bindView(data: InfoCollectReturnModel.DataBean) {
        title.text=data.title
        time.text=TimeUtil1.parseTime3(data.createTime)
        description.text=data.description
        val imageList=ArrayList<String>()
        if (data.picture!=null){
            // Empty pieces are dropped, so "a.jpg;;b.jpg;" gives two URLs, IMAGE_BASE_URL +
            // "a.jpg" and IMAGE_BASE_URL + "b.jpg".
            if (data.picture.contains(";")){
                var images=data.picture.split(";")
                for (image in images){
                    if (image!="") {
                        imageList.add(Api.IMAGE_BASE_URL + image)
                    }
                }
            }else{
                imageList.add(Api.IMAGE_BASE_URL + data.picture)
            }
        }else{
            imageList.add(Api.IMAGE_BASE_URL + data.picture)
        }
        item9_image.bindData(imageList)
        // The delegate captures this call's imageList, so the index it receives picks from the
        // same list the grid was given.
        item9_image.itemDelegate = object : ImageNice9Layout.ItemDelegate {
            override fun onItemClick(index: Int) {
                ImageZoom.show(context, index, imageList)
            }
        }
    }

}
