/*
 * Renders one expert case entry: a free or purchased badge from freeFlag, the description, play
 * count, creation date cut to the day, a mm:ss duration from a seconds string, and a cover taken
 * from the first picture segment.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ProfessorCaseModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1
import kotlinx.android.synthetic.main.pro_case_item_view.view.*

class ProCaseItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.pro_case_item_view, this)


    }

    fun bindView(data: ProfessorCaseModel.DataBean) {
        // freeFlag "0" and "2" each show the badge with their own text; any other value hides it.
        if(data.freeFlag=="0"){
            free.visibility= View.VISIBLE
            free.text="免费"
        }else if(data.freeFlag=="2"){
            free.visibility= View.VISIBLE
            free.text="已购买"
        }else{
            free.visibility= View.GONE
        }
        title.text=data.description
        playNum.text="${data.playCount}次"
        date.text= TimeUtil1.formatTime(TimeUtil1.parseTime(data.createTime,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd")
        if(data.durations!=null&&data.durations!=""){
            // durations holds seconds, scaled to milliseconds for formatMusicTime; a non-numeric
            // value makes toLong throw NumberFormatException.
            time.text=formatMusicTime(data.durations.toLong()*1000)
        }else{
            time.text="00:00"
        }
        if(data.pictureUrl!=null){
            val pictureUrl = data.pictureUrl
            // Only the part before the first ';' is loaded, e.g. "a.jpg;b.jpg" loads the base URL
            // plus a.jpg.
            if(pictureUrl.contains(";")){
                val list = pictureUrl.split(";")
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + list[0], image)
            }else{
              ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.pictureUrl, image)
            }

        }
    }
    // Formats a duration in milliseconds as mm:ss
    fun formatMusicTime(duration: Long): String {
        val minute = duration / (60 * 1000)
        // The integer division drops the milliseconds before rounding, so 125900 ms gives minute 2
        // and second 5, formatted as 02:05.
        val second = Math.round(((duration % (60 * 1000)).toInt() / 1000).toFloat()).toLong()
        var musicTime = ""
        musicTime += if (minute < 10) {
            "0$minute:"
        } else {
            "$minute:"
        }
        musicTime += if (second < 10) {
            "0$second"
        } else {
            "" + second
        }
        return musicTime
    }

}
