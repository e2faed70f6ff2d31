/*
 * Opens the audio player with title, name, id, URL and image extras. It checks the shown title and
 * then waits for the playCount of expert case 1 to reach 13, so opening the screen is enough to
 * count a play.
 */
package com.obdedex.handover.gallery

import android.content.Intent
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.AudioPlayingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import server.Db
import server.i

class AudioTest : AppTest() {
    @Test fun playsACaseAndCountsThePlay() {
        val screen = open(AudioPlayingActivity::class.java, Intent().putExtra("title", "清代青花盘鉴定").putExtra("name", "专家")
            .putExtra("videoId", "1").putExtra("videoUrl", Api.IMAGE_BASE_URL + "/video/c1.mp3").putExtra("image", "/authenticate/c1.png"))
        assertEquals("清代青花盘鉴定", screen.findViewById<TextView>(R.id.title_video).text)
        until("play counted") { Db.byId("expertCases", 1)!!.i("playCount") == 13 }
    }
}
