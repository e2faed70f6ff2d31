/*
 * Inflates a card for one submitted work and fills it from an ActivityGoodsInfoModel.DataBean,
 * plus the logged-in user's nickname and avatar from UserInfoManager. bindView writes the text
 * fields and turns like_num into a review-status tag. It hides the like and hot icons and lays the
 * pictures out in a three-column grid that opens a zoom viewer on click. Like sends a praise
 * request for the same bean and, on success, flips its flag and praisCount and redraws the icon
 * and count in place.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GiveLikeDBHParam
import com.obdedex.handover.util.AnimationTools
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.UserInfoManager

import org.greenrobot.eventbus.EventBus
import org.raphets.roundimageview.RoundImageView

class WorkShowItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context,attrs) {

    init {
        View.inflate(context,R.layout.work_show_item_view,this)
    }

    fun bindView(data : ActivityGoodsInfoModel.DataBean){
        findViewById<TextView>(R.id.description).text = data.description
        // The author name comes from the current user's profile, not from data, so every card
        // shows the same name.
        findViewById<TextView>(R.id.userName).text = UserInfoManager.getInstance().userInfo.nickName
        findViewById<TextView>(R.id.serial_number).text = data.number
        findViewById<TextView>(R.id.title).text = data.workName
        findViewById<TextView>(R.id.date).text = data.createTime

        // like_num shows the review status of the work
        when(data.status){
            "0"->{
                findViewById<TextView>(R.id.like_num).text = "待预评"
                findViewById<TextView>(R.id.like_num).setTextColor(context.resources.getColor(R.color.text_gray))
            }
            "1"->{
                findViewById<TextView>(R.id.like_num).text = "已通过"
                findViewById<TextView>(R.id.like_num).setTextColor(context.resources.getColor(R.color.green))
            }
            "2"->{
                findViewById<TextView>(R.id.like_num).text = "未通过"
                findViewById<TextView>(R.id.like_num).setTextColor(context.resources.getColor(R.color.red))
            }
        }
        findViewById<ImageView>(R.id.hot_image).visibility = View.GONE
        findViewById<ImageView>(R.id.like_icon).visibility = View.GONE
        if(UserInfoManager.getInstance().userInfo!=null){
            if(UserInfoManager.getInstance().userInfo.avatar!=null){
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+UserInfoManager.getInstance().userInfo.avatar, findViewById<RoundImageView>(R.id.userImage))
            }
        }
        val picture = data.picture
        // picture holds relative paths joined by ';'. Empty pieces are dropped, such as the one
        // after the trailing ';' in "a.jpg;b.jpg;", so that value gives two full URLs.
        val list = picture.split(";")
        val imageList = ArrayList<String>()
        list.forEach {
            if (it!="")
                imageList.add(Api.IMAGE_BASE_URL+it)
        }

        // A new adapter is attached on every bind, so the grid holds only this bean's images.
        val adapter = ImageListAdapter()
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context,3)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.updateList(imageList)

        adapter.setMyListener {
            // The whole imageList is handed to the viewer together with the clicked item.
            ImageZoom.show(context, it,imageList)
        }

    }

    fun Like(mode: ActivityGoodsInfoModel.DataBean){
        val param = GiveLikeDBHParam(""+mode.id)
        // The bean's id is sent as a string inside the JSON body.
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.PRAISE_OPERATION,object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // flag 1 means already liked, so success turns it off and lowers praisCount by
                    // one; otherwise it turns on and rises. For example, flag 0 with praisCount 5
                    // shows 6 and stores flag 1. The bean is changed so a later Like call toggles
                    // back.
                    if (mode.flag == 1) {
                        findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.like_normal)
                        findViewById<TextView>(R.id.like_num).text = ""+(mode.praisCount-1)
                        mode.praisCount -=1
                        mode.flag = 0
                    } else {
                        findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.like_press)
                        findViewById<TextView>(R.id.like_num).text = ""+(mode.praisCount+1)
                        mode.praisCount +=1
                        mode.flag = 1
                    }
                    AnimationTools.scale(findViewById<ImageView>(R.id.like_icon))
                }else{
                    // Code 40003 clears the app login flag and posts a TapeOut event on the
                    // default EventBus; the server message is toasted for every non-200 code.
                    if(model.returnCode=="40003"){
                        HandApp.getInstance().login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context,model.msg, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFail(error: String?) {
                Toast.makeText(context,error, Toast.LENGTH_SHORT).show()
            }

        })

    }
}
