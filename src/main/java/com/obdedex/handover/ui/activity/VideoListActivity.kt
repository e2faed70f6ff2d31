/*
 * Shows a list of videos for one live id, fetched through ArtGalleryPresenter, with this activity
 * acting as the presenter's view callback. init reads the id from the intent and wires the list
 * and pull-to-refresh, then starts the first request. Results come back through
 * getLivingDataSuccess or getLivingDataError, which fill the adapter or show the empty layout.
 * Playback state in the shared PlayerManager singleton follows the activity's resume, pause and
 * destroy.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import cn.ittiger.player.PlayerManager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.VideoListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.ArtGalleryView
import com.obdedex.handover.mvp.model.VideoModel
import com.obdedex.handover.mvp.model.VideoReturnModel
import com.obdedex.handover.mvp.presenter.ArtGalleryPresenter
import com.obdedex.handover.net.Api

import kotlinx.android.synthetic.main.activity_video_list.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class VideoListActivity : BaseActivity(),ArtGalleryView {

    /**
     * Built lazily, so the adapter is first created when initRecycleView assigns it to the list.
     */
    private val mAdapter: VideoListAdapter by lazy {
        VideoListAdapter()
    }

    private var liveId: String = ""
    /**
     * Created with this activity as its view, so presenter results arrive in the overrides below.
     */
    private var presenter: ArtGalleryPresenter = ArtGalleryPresenter(this)

    override fun init() {
        super.init()
        initHeader()


        // Must be read before initData and the refresh listener run, because both send liveId to
        // the presenter.
        liveId = intent.getStringExtra("liveId")

        initRecycleView()
        initData()
    }



    private fun initData(){
        presenter.getLivingData(liveId)
    }


    private fun initHeader() {
        headerTitle.text = "视频列表"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    /**
     * 初始化 recyclerview
     */
    private fun initRecycleView() {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        refreshLayout
                .setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        // The spinner is hidden as soon as the request is sent, without waiting for a result.
        refreshLayout.setOnRefreshListener {
            presenter.getLivingData(liveId)
            refreshLayout.isRefreshing = false
        }
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
            }

            override fun onChildViewAttachedToWindow(view: View) {
            }
        })
    }

    /**
     * Receives the presenter's result and replaces the whole adapter list each time, so a refresh
     * never appends to old items.
     */
    override fun getLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {
        super.getLivingDataSuccess(data)

        // On an empty result the empty layout is shown and the adapter is emptied.
        if(data.size>0){
            if(Empty_layout!=null){
                Empty_layout.visibility= View.GONE
            }
            val urls = mutableListOf<VideoModel>()
            data.forEach {
                // Video and cover paths are prefixed with Api.IMAGE_BASE_URL, so a videoUrl of
                // "a.mp4" becomes Api.IMAGE_BASE_URL + "a.mp4".
                urls.add(VideoModel(Api.IMAGE_BASE_URL + it.videoUrl, it.title,
                        Api.IMAGE_BASE_URL + it.coverPicture))
            }
            mAdapter.updateList(urls)
        }else{
            if(Empty_layout!=null) {
                Empty_layout.visibility = View.VISIBLE
            }
            mAdapter.updateList(ArrayList())
        }

    }

    /**
     * The adapter keeps its current items here; only the empty layout and a short toast of the
     * error are shown.
     */
    override fun getLivingDataError(error: String) {
        super.getLivingDataError(error)

        if(Empty_layout!=null){
            Empty_layout.visibility= View.VISIBLE
        }

        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        PlayerManager.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        PlayerManager.getInstance().pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.getInstance().release()
    }

    override fun getLayoutResId(): Int = R.layout.activity_video_list
}
