/*
 * Plays one video whose path and title arrive as intent extras, binding them to the player view
 * and starting playback at once in init. Lifecycle callbacks are passed on to the shared
 * PlayerManager, and back presses go to the player first.
 */
package com.obdedex.handover.ui.activity

import cn.ittiger.player.PlayerManager

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity

import kotlinx.android.synthetic.main.activity_video_play.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class VideoPlayActivity : BaseActivity(){


    private var videoPath: String = ""
    private var videoName: String = ""

    override fun init() {
        super.init()

        videoPath = intent.getStringExtra("videoPath")
        videoName = intent.getStringExtra("videoName")

        initVideo()

        back.onClick { onBackPressed() }

    }


    private fun initVideo(){
        // An empty title falls back to a fixed default label.
        if (videoName == "") videoName = "艺品视频"
        htitle.text = videoName
        video_player.bind(videoPath,"")
        video_player.startPlayVideo()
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


    override fun onBackPressed() {
        // The activity only closes when PlayerManager reports that it did not use the back press
        // itself.
        if (!PlayerManager.getInstance().onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun getLayoutResId(): Int =R.layout.activity_video_play
}
