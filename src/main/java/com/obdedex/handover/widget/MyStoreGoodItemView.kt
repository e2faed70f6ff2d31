/*
 * Renders one goods entry of a store list and wires its actions. bindView fills the text fields,
 * styles the status button from the status code, shows a video cover when a video path is present
 * and fills a three-column image grid. It then installs listeners that capture the bound data: a
 * tap on the row or the grid opens the detail screen, the status button can post a sell-off event,
 * and the cover opens the player.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.SellOffEvent
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.ui.activity.VideoPlayActivity
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.my_store_good_item_view.view.*
import org.greenrobot.eventbus.EventBus

class MyStoreGoodItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.my_store_good_item_view, this)
    }

    fun bindView(data: StoreChildModel.DataBean) {
        goodName.text=data.name
        description.text=data.description
        sellPrice.text="￥"+data.price
        type.text=data.typeName
        // Status 0 is the only actionable state and gets the red style; 1, -1 and -2 get the grey
        // style. Any other code leaves the button as the last bind set it.
        when(data.status){
            1->{
                sale_off.text="已售完"
                sale_off.setTextColor(context.resources.getColor(R.color.text_gray))
                sale_off.setBackgroundResource(R.drawable.btn_bg_grey)
            }
            0->{
                sale_off.text="下架商品"
                sale_off.setTextColor(context.resources.getColor(R.color.red))
                sale_off.setBackgroundResource(R.drawable.btn_bg_red)
            }
            -1->{
                sale_off.text="已下架"
                sale_off.setTextColor(context.resources.getColor(R.color.text_gray))
                sale_off.setBackgroundResource(R.drawable.btn_bg_grey)
            }
            -2->{
                sale_off.text="已下架"
                sale_off.setTextColor(context.resources.getColor(R.color.text_gray))
                sale_off.setBackgroundResource(R.drawable.btn_bg_grey)
            }
        }
        val picture = data.picture
        // Empty segments are skipped for the grid, but list keeps them for the cover lookup below.
        val list=picture.split(";")
        val imageList=java.util.ArrayList<String>()
        for(s in list){
            if(s!=""){
                imageList.add(Api.IMAGE_BASE_URL+s)
            }

        }
        if(data.video!=null&&data.video!=""){
            video_framelayout.visibility= View.VISIBLE
            // The cover is the first raw picture segment, not a frame of the video itself.
            ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+list[0],video_image)
        }else{
            video_framelayout.visibility= View.GONE
        }

        val adapter = ImageListAdapter()
        recycleView.layoutManager = GridLayoutManager(context, 3)
        recycleView.adapter = adapter
        adapter.updateList(imageList)
        // Taps on the image grid open the item as well
        recycleView.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if(event.action==MotionEvent.ACTION_UP){
                    item.performClick()
                }
                // Returning false leaves the event unconsumed, so the grid still scrolls and its
                // own item clicks still fire.
                return false


            }

        })
        item.setOnClickListener(object :OnClickListener{
            override fun onClick(p0: View?) {
                // The id is sent as a String and type is fixed at 1 for this screen.
                context.startActivity(Intent(context, StoreGoodDetailActivity::class.java).putExtra("goodId",""+data.id).putExtra("type",1))
            }

        })
        sale_off.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                // Matches the red state set above; for any other status the tap does nothing.
                if(data.status==0){
                    EventBus.getDefault().post(SellOffEvent(""+data.id))
                }
            }

        })
        video_framelayout.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                context.startActivity(Intent(context,VideoPlayActivity::class.java).putExtra("videoPath",Api.IMAGE_BASE_URL+data.video).putExtra("videoName",data.name))
            }

        })
    }
}
