/*
 * Fills an exhibit card from an ActivityGoodsInfoModel.DataBean with its serial number, title,
 * description and a status label colored to match. It also lays out a three-column grid of
 * pictures parsed from a semicolon-separated string. Tapping a picture opens a zoom viewer over
 * all of them, and the release label posts an ExhibitsGoodEvent to EventBus for any subscriber.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.ExhibitsGoodEvent

import org.greenrobot.eventbus.EventBus

class MyExhibitsItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.my_exhibits_item_view, this)
    }

    fun bindView(data: ActivityGoodsInfoModel.DataBean) {

        findViewById<TextView>(R.id.serial_number).text = "编号：" +data.number

        findViewById<TextView>(R.id.description).text = data.description

        findViewById<TextView>(R.id.title).text = data.workName

        // Status codes "0", "1" and "2" map to gray, green and red labels. Any other value leaves
        // the label's text and color unchanged, so on a reused view the previous item's status
        // stays visible.
        when(data.status){
            "0" -> {
                findViewById<TextView>(R.id.status).text = "待预评"
                findViewById<TextView>(R.id.status).setTextColor(context.resources.getColor(R.color.text_gray))
            }
            "1" -> {
                findViewById<TextView>(R.id.status).text = "已通过"
                findViewById<TextView>(R.id.status).setTextColor(context.resources.getColor(R.color.green))
            }
            "2" -> {
                findViewById<TextView>(R.id.status).text = "未通过"
                findViewById<TextView>(R.id.status).setTextColor(context.resources.getColor(R.color.red))
            }
        }

        val picture = data.picture

        // Empty segments, such as the one after a trailing semicolon, are skipped below, so every
        // URL in the list has a non-empty file part.
        val array = picture.split(";")

        val list:MutableList<String> = ArrayList()

        for (i in array.indices){
            if(array[i] != ""){
                list.add(Api.IMAGE_BASE_URL+array[i])
            }
        }

        // Each bind creates a fresh adapter that replaces any earlier one on the RecyclerView.
        val adapter = ImageListAdapter()

        findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context,3)

        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter

        adapter.updateList(list)

        adapter.setMyListener { ImageZoom.show(context, it,list) }

        findViewById<TextView>(R.id.edit).setOnClickListener {  }

        findViewById<TextView>(R.id.release_good).setOnClickListener { EventBus.getDefault().post(ExhibitsGoodEvent()) }
    }
}
