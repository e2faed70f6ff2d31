/*
 * Shows a paged video list with one shared player above it, and binds that player to the first
 * result or to whichever item the adapter reports. init sets up the header and the pull-to-refresh
 * list before it requests the first page, so the views and listeners exist when results arrive.
 * mCount holds the offset of the last requested page. Refresh resets it to zero, load-more adds
 * ten, and a failed load-more takes the ten back. The lifecycle callbacks pass resume, pause, back
 * presses, rotation and destruction to the PlayerManager singleton.
 */
package com.obdedex.handover.ui.activity

import android.content.res.Configuration
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.ittiger.player.PlayerManager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MinXieVideoListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.SocietyVideoContract
import com.obdedex.handover.mvp.model.SocietyVideoModel
import com.obdedex.handover.mvp.presenter.SocietyVideoPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.activity_video_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class VideoDetailActivity : BaseActivity(),SocietyVideoContract.View{
    override fun getLayoutResId(): Int {
        return R.layout.activity_video_detail
    }

    private val mAdapter: MinXieVideoListAdapter by lazy { MinXieVideoListAdapter() }

    private var mRecyclerView: RecyclerView?=null
    /**
     * The presenter gets this activity as its view, and its results return through the four
     * on-callbacks at the end of the class.
     */
    private var presenter:SocietyVideoPresenter=SocietyVideoPresenter(this)
    /**
     * This is the offset sent with each load-more request; after two load-mores it is 20, so the
     * third page starts at item 20.
     */
    private var mCount:Int=0

    override fun init() {
        super.init()
        initHeader()
        initVideo()
        initView()
        // The first page is offset 0 with ten items, the same request onRefresh makes.
        presenter.getSocietyVideo("1",0,10)
    }

    private fun initHeader(){
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        headerTitle.text="大美民间"
    }

    override fun onResume() {
        super.onResume()
        PlayerManager.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        PlayerManager.getInstance().pause()
    }

    override fun onBackPressed() {
        // PlayerManager handles the back press first, and the activity closes only when it reports
        // the press as unhandled.
        if (!PlayerManager.getInstance().onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Seeking to the current position and then calling play keeps the video going across the
        // configuration change.
        PlayerManager.getInstance().seekTo(PlayerManager.getInstance().getCurrentPosition())
        PlayerManager.getInstance().play()
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super so the shared player is released every time this activity is destroyed.
        PlayerManager.getInstance().release()
    }

    private fun initVideo() {
    }

    private fun initView(){
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter=mAdapter
        // Shows the refresh state for the first request from init; each result callback clears it
        // with setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")//设置加载时显示的文字
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener
        {
            override fun onRefresh() {
                mCount=0
                presenter.getSocietyVideo("1",0,10)
            }

            override fun onLoadMore() {
                mCount+=10
                presenter.getMoreSocietyVideo("1",mCount,10)
            }
        })
        // Receives the tapped item, prefixes Api.IMAGE_BASE_URL to its video and cover paths, and
        // rebinds the player and its thumbnail to them.
        mAdapter.setMyListener {
            video_player.bind(Api.IMAGE_BASE_URL+it.videoUrl, it.title)
            video_player.getThumbImageView().setScaleType(ImageView.ScaleType.CENTER_CROP)//可选， 视频播放未开始前的缩略图的ScaleType
            ImageLoadUtil.loadImage600(this, Api.IMAGE_BASE_URL + it.coverPicture,video_player.getThumbImageView()
            )//thumbImageView为视频播放未开始前的缩略图
        }
        back.onClick { onBackPressed() }
    }

    /**
     * The first item is bound into the player automatically; an empty list shows the empty layout
     * and empties the adapter.
     */
    override fun onGetSocietyVideoSuccess(resultList: List<SocietyVideoModel.DataBean>) {
        if(resultList.size>0){
            if(Empty_layout!=null){
                Empty_layout.visibility=View.GONE
            }
            video_player.bind(Api.IMAGE_BASE_URL+resultList[0].videoUrl, resultList[0].title)
            video_player.getThumbImageView().setScaleType(ImageView.ScaleType.CENTER_CROP)//可选， 视频播放未开始前的缩略图的ScaleType
            ImageLoadUtil.loadImage600(this, Api.IMAGE_BASE_URL + resultList[0].coverPicture,video_player.getThumbImageView())//thumbImageView为视频播放未开始前的缩略图
            mAdapter.updateList(resultList)
        }else{
            if(Empty_layout!=null){
                Empty_layout.visibility=View.VISIBLE
            }
            mAdapter.updateList(resultList)


        }
        // This runs on both the empty and the non-empty path, so the refresh indicator always
        // stops.
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetSocietyVideoError(error: String) {
        // On error only the empty layout is shown; items already in the adapter stay as they were.
        if(Empty_layout!=null){
            Empty_layout.visibility=View.VISIBLE
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetMoreSocietyVideoSuccess(resultList: List<SocietyVideoModel.DataBean>) {
        // An empty page appends nothing, and unlike the error path it leaves mCount advanced.
        if(resultList.size>0){
            mAdapter.loadMore(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetMoreSocietyVideoError(error: String) {
        // Takes back the increment from onLoadMore, so a failed request at offset 20 sets mCount
        // to 10 and the next load-more asks for 20 again.
        mCount-=10
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

}
