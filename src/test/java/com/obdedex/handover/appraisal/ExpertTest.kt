/*
 * Tests the expert side as the account 13800000003. An order from user 1 with expertUserId 3 is
 * created in Db, marked paid, found in the expert's list of orders to appraise, and opened. The
 * expert then publishes an opinion with a recorded voice answer, asks for more photos, or leaves
 * with a saved draft. Each outcome is read back from the order row's status and text fields.
 */
package com.obdedex.handover.appraisal

import android.Manifest
import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import com.google.gson.JsonObject
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.ExpertAuthenticateDetailActivity
import com.obdedex.handover.ui.activity.MyProfessorDetailActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Db
import server.d
import server.i
import server.put
import server.s
import java.io.File

/** The expert's workspace: appraising a paid order with an opinion and a voice answer. */
class ExpertTest : AppTest() {
    /**
     * Creates the order for user 1 and marks it paid. The tests then expect it among the status 1
     * orders the expert's first list shows.
     */
    private fun paidOrder(): JsonObject = server.newOrder("4", Db.byId("users", "1")!!, "appraisalType" to 2, "expertUserId" to 3,
        "description" to "青花瓷瓶", "pictureUrl" to "/authenticate/a.jpg", "goodsAmount" to 5.0, "integralPrice" to 500).apply { server.markPaid(this) }

    private fun list(pager: ViewPager, page: Int) = pager.getChildAt(page).findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView

    /** The order's page, opened from the expert's list of orders to appraise. */
    private fun appraise(o: JsonObject): ExpertAuthenticateDetailActivity {
        val mine = open(MyProfessorDetailActivity::class.java)
        val pager = mine.findViewById<ViewPager>(R.id.fragment_pager)
        // Waits until both pages exist and the first list shows every status 1 order. The row
        // clicked is o's index among those orders in table order, so the list must keep that same
        // order.
        until("orders to appraise") { pager.childCount == 2 && list(pager, 0).adapter!!.itemCount == Db.t("orders").count { it.i("status") == 1 } }
        click(row(list(pager, 0), Db.t("orders").filter { it.i("status") == 1 }.indexOf(o)))
        return open(ExpertAuthenticateDetailActivity::class.java, started(mine, ExpertAuthenticateDetailActivity::class.java)!!)
    }

    /**
     * An empty opinion is refused locally. Recording needs the two granted permissions, and
     * record_start is tapped twice to start and stop. Once the file is filled and confirmed,
     * publishing sets status 2, saves the opinion and a voiceUrl under /video/, and the done page
     * lists one case.
     */
    @Test fun publishesAnOpinionWithAVoiceAnswer() {
        login("13800000003")
        val o = paidOrder()
        val page = appraise(o)
        click(page.findViewById(R.id.release))
        assertEquals("请输入专家意见", toast())
        type(page.findViewById(R.id.expertise), "真品，清中期")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(page.findViewById(R.id.record_linear))
        click(inWindows(R.id.record_start))
        click(inWindows(R.id.record_start))
        // The microphone of this host records nothing: the test speaks into the file.
        File(page.getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE).getString("audio_path", "")!!).writeBytes(byteArrayOf(1, 2, 3))
        click(inWindows(R.id.record_sure))
        click(page.findViewById(R.id.release))
        untilUploaded("published") { o.i("status") == 2 }
        assertEquals("真品，清中期", o.s("expertDescription"))
        assertTrue(o.s("voiceUrl").startsWith("/video/"))
        val pager = open(MyProfessorDetailActivity::class.java).findViewById<ViewPager>(R.id.fragment_pager)
        until("done cases") { pager.childCount == 2 && list(pager, 1).adapter!!.itemCount == 1 }
    }

    /**
     * for_learning with text moves its order to status 3. On the second order, going back offers a
     * save dialog, and saving stores the text as voiceDescription with status 4.
     */
    @Test fun asksForMorePhotosOrSavesADraft() {
        login("13800000003")
        val more = paidOrder()
        val draft = paidOrder()
        val page = appraise(more)
        type(page.findViewById(R.id.expertise), "请补拍底款")
        click(page.findViewById(R.id.for_learning))
        until("asked") { more.i("status") == 3 }
        val second = appraise(draft)
        type(second.findViewById(R.id.expertise), "初步看是真品")
        second.onBackPressed()
        click(inWindows(R.id.save))
        until("draft") { draft.i("status") == 4 }
        assertEquals("初步看是真品", draft.s("voiceDescription"))
    }
}
