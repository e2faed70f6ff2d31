/*
 * Renders one entry of a list of sent items: a 1-based position label, a description and a
 * three-column grid of images built from a semicolon-separated picture string, where tapping an
 * image opens a zoomable viewer over the whole set.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.mvp.model.MySendCollectionModel
import com.obdedex.handover.net.Api
import kotlinx.android.synthetic.main.my_sendauth_item_view.view.*

class MySendAuthItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.my_sendauth_item_view, this)
    }

    fun bindView(data: MySendCollectionModel) {
        // The model position is zero-based, so pos 0 is shown with 1.
        pos.text="藏品"+(data.pos+1)
        description.text=data.collectionDescription
        val pictureUrl = data.pictureUrl
        // Empty segments are dropped, so "a.jpg;b.jpg;" yields two full URLs.
        val list = pictureUrl.split(";")
        val imageList=ArrayList<String>()
        for(s in list){
            if(s!=""){
                imageList.add(Api.IMAGE_BASE_URL+s)
            }
        }
        val adapter = ImageListAdapter()
        recycleView.layoutManager = GridLayoutManager(context, 3)
        recycleView.adapter = adapter
        adapter.updateList(imageList)
        adapter.setMyListener {
            ImageZoom.show(context, it, imageList)
        }
    }
}
