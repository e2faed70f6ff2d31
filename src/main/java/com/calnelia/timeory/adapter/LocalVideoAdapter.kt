/*
 * Shows local videos in a RecyclerView: each row loads a Glide thumbnail from the file path, has a
 * checkbox for picking a video, and opens VideoPlayActivity with that path when the row container
 * is tapped. setData must run before the list is laid out, because getItemCount reads the lateinit
 * data. Checkbox taps update mSelectedPosition and checkState together, redraw the affected rows
 * and then report the position to listener.
 */
package com.calnelia.timeory.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.entity.impl.VideoMediaEntity
import com.obdedex.handover.ui.activity.VideoPlayActivity

import java.io.File

class LocalVideoAdapter : RecyclerView.Adapter<LocalVideoAdapter.LocalVideoViewHolder>() {

    private lateinit var data: List<VideoMediaEntity>
    lateinit var context: Context
    var listener: OnLocalVideoSelectListener? = null

    class  LocalVideoViewHolder(val view: View):RecyclerView.ViewHolder(view)

    /**
     * -1 means no row is selected yet; setData sets it from the entities' isSelected flags.
     */
    private var mSelectedPosition = -1

    /**
     * Positions whose checkbox should show as checked; each bind restores the recycled checkbox
     * from this set, not from the view's old state.
     */
    private var checkState = HashSet<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalVideoViewHolder {
        // context is kept here so onBindViewHolder can use it for Glide and for startActivity.
        context = parent.context
        return LocalVideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_local_video_layout,parent,false));
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: LocalVideoViewHolder, position: Int) {
        //缩略图
        val iv_thumbnail = holder.view.findViewById<ImageView>(R.id.local_video_item_thumbnail)
        val cb = holder.view.findViewById<CheckBox>(R.id.local_video_item_cb)
        val rl = holder.view.findViewById<RelativeLayout>(R.id.local_video_item_container)

        cb.isChecked = checkState!!.contains(position!!)

        Glide.with(context).load(File(data!!.get(position).path)).placeholder(R.mipmap.load_place_image).error(R.mipmap.load_place_image).into(iv_thumbnail)
        Log.e("data[position].path", data!!.get(position).path)
        cb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap on a different row moves the selection: for example, with row 2 selected,
                // tapping row 5 turns checkState from {2} into {5} and rebinds both rows.
                if (mSelectedPosition != position){
                    checkState!!.remove(mSelectedPosition)
                    notifyItemChanged(mSelectedPosition)
                    mSelectedPosition = position
                    checkState!!.add(mSelectedPosition)
                    notifyItemChanged(mSelectedPosition)
                }else{
                    // A repeat tap on the selected row toggles it, following the state the
                    // checkbox has just taken.
                    if (cb.isChecked)
                        checkState!!.add(position)
                    else if(!cb.isChecked)
                        checkState!!.remove(position)
                }

                if (listener!=null)
                    listener!!.onVideoSelect(holder!!.view, position)
           }
        })
        rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context.startActivity(Intent(context, VideoPlayActivity::class.java).putExtra("videoPath",data.get(position)?.path).putExtra("videoName","本地视频"))
            }
        })
    }

    fun setData(data: List<VideoMediaEntity>){
        this.data = data
        // A later flagged entry overwrites an earlier one, so the last flagged index wins; an
        // empty list leaves the previous value in place.
        for(i in 0 .. data.size-1){
            if (data.get(i).isSelected)
                mSelectedPosition = i
        }
    }


    interface OnLocalVideoSelectListener {
        fun onVideoSelect(view: View,position: Int)
    }

}
