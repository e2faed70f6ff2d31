/*
 * Checks the video screens by reading the private videoUrl field of each player view and the
 * playing field of PlayerManager through field.
 */
package com.obdedex.handover.gallery

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import cn.ittiger.player.PlayerManager
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.VideoDetailActivity
import com.obdedex.handover.ui.activity.VideoListActivity
import com.obdedex.handover.ui.activity.VideoPlayActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoTest : AppTest() {
    @Test fun listsAModulesVideos() {
        val screen = open(VideoListActivity::class.java, Intent().putExtra("liveId", "1"))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        until("videos") { items(list) == 1 }
        tapRow(list, 0)
        // After row 0 is tapped, that row's own player holds the full URL of live1.mp4, built from
        // Api.IMAGE_BASE_URL.
        assertEquals(Api.IMAGE_BASE_URL + "/video/live1.mp4", field(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.videoplayer), "videoUrl"))
    }

    @Test fun listsSocietyVideosAndPlaysTheTappedOne() {
        val screen = open(VideoDetailActivity::class.java)
        val list = screen.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
        until("society videos") { items(list) == 2 }
        val player = screen.findViewById<android.view.View>(R.id.video_player)
        // The detail screen's player starts on the first society video, v1, and tapping row 1
        // switches it to v2.
        assertEquals(Api.IMAGE_BASE_URL + "/video/v1.mp4", field(player, "videoUrl"))
        tapRow(list.recyclerView, 1)
        assertEquals(Api.IMAGE_BASE_URL + "/video/v2.mp4", field(player, "videoUrl"))
    }

    @Test fun playsAVideoWithADefaultTitle() {
        val screen = open(VideoPlayActivity::class.java, Intent().putExtra("videoPath", "/sdcard/a.mp4").putExtra("videoName", ""))
        // An empty videoName gives the default title.
        assertEquals("艺品视频", screen.findViewById<TextView>(R.id.htitle).text)
        assertEquals("/sdcard/a.mp4", field(screen.findViewById(R.id.video_player), "videoUrl"))
        // Opening the screen sets the player manager's playing field to true.
        assertEquals(true, field(PlayerManager.getInstance(), "playing"))
    }
}
