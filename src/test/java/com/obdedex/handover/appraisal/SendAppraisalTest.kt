/*
 * Tests mail-in appraisal for expert 3 at 100 per piece. Step 1 takes the main piece's description
 * and six photos, plus extra pieces added on their own screen. Step 2 takes the contact details,
 * then PayActivity takes the money from the balance. step2() drives step 1 to its end and opens
 * step 2 from the intent step 1 started, so the later tests start from a finished step 1. next()
 * waits through the uploads for a given screen to be started and returns its intent.
 */
package com.obdedex.handover.appraisal

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.net.param.PIOrderLocalParam
import com.obdedex.handover.net.param.SendIdentifyModel
import com.obdedex.handover.ui.activity.AddSendIdentityProActivity
import com.obdedex.handover.ui.activity.AuthenticateCommitSucActivity
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.ui.activity.SendIdentifyStep1Activity
import com.obdedex.handover.ui.activity.SendIdentifyStep2Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import server.Db
import server.d
import server.i
import server.put
import server.s

/** Mail-in appraisal in two steps, with an extra piece, then paying with the balance. */
class SendAppraisalTest : AppTest() {
    /**
     * Six photo slots, used on the extra-piece screen and on step 1 alike.
     */
    private val slots = intArrayOf(R.id.positive, R.id.reverse, R.id.inscriptions, R.id.detail1, R.id.detail2, R.id.detail3)

    /**
     * Fills a description and all six slots, answering each album in turn.
     */
    private fun photos(screen: Activity, description: String) {
        type(screen.findViewById(R.id.description), description)
        slots.forEach { click(screen.findViewById(it)); pick(screen, photo()) }
    }

    private fun next(screen: Activity, cls: Class<*>): Intent {
        var next: Intent? = null
        // The start only comes after the uploads answer, hence the longer untilUploaded.
        untilUploaded("uploads") { started(screen, cls)?.also { next = it } != null }
        return next!!
    }

    private fun step2(): SendIdentifyStep2Activity {
        // price and serList as the expert page sends them; serList "1," is a single service.
        val step1 = open(SendIdentifyStep1Activity::class.java, Intent().putExtra("expertUserId", "3").putExtra("price", "100").putExtra("serList", "1,"))
        click(step1.findViewById(R.id.add_product))
        // The extra-piece screen is opened from the intent step 1 started.
        val extra = open(AddSendIdentityProActivity::class.java, started(step1, AddSendIdentityProActivity::class.java)!!)
        photos(extra, "玉佩")
        click(extra.findViewById(R.id.commit_add))
        // The added piece shows on step 1 only after its photos upload.
        untilUploaded("piece added") { step1.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount == 1 }
        photos(step1, "青花瓷瓶")
        click(step1.findViewById(R.id.next))
        return open(SendIdentifyStep2Activity::class.java, next(step1, SendIdentifyStep2Activity::class.java))
    }

    @Test fun sendsTwoPiecesAndPays() {
        login("13800000001")
        val step2 = step2()
        // Two pieces at 100 each, the main one and the added one, make ￥200.0.
        assertEquals("￥200.0", step2.findViewById<TextView>(R.id.pay_money).text.toString())
        type(step2.findViewById(R.id.name), "王五")
        type(step2.findViewById(R.id.phone), "13912345678")
        // The disclaimer must be ticked for commit to go on.
        click(step2.findViewById(R.id.read_disclaimer))
        click(step2.findViewById(R.id.commit))
        val pay = open(PayActivity::class.java, next(step2, PayActivity::class.java))
        // Pays from the account balance.
        click(pay.findViewById(R.id.balancePay))
        until("paid") { started(pay, AuthenticateCommitSucActivity::class.java) != null }
        val order = Db.t("orders").last()
        assertEquals(1, order.i("status"))
        // The order keeps both pieces in collections.
        assertEquals(2, order.getAsJsonArray("collections").size())
        // After paying 200, the balance is expected to be 4800.
        assertEquals(4800.0, Db.byId("users", "1")!!.d("balance"), 0.001)
    }

    /** Leaving the screen and coming back while the photos upload: the round still goes on to step 2. */
    @Test fun uploadsGoOnAfterLeavingAndComingBack() {
        login("13800000001")
        // Built with buildActivity so the test can pause and resume the same instance.
        val step1 = Robolectric.buildActivity(SendIdentifyStep1Activity::class.java, Intent(HandApp.instance, SendIdentifyStep1Activity::class.java)
            .putExtra("expertUserId", "3").putExtra("price", "100").putExtra("serList", "1,")).setup()
        photos(step1.get(), "青花瓷瓶")
        click(step1.get().findViewById(R.id.next))
        // Runs one upload answer, then pauses and resumes the screen with the rest still pending.
        oneUploadAnswers()
        step1.pause().resume()
        next(step1.get(), SendIdentifyStep2Activity::class.java)
    }

    @Test fun eachStepChecksItsForm() {
        login("13800000001")
        val step1 = open(SendIdentifyStep1Activity::class.java, Intent().putExtra("expertUserId", "3").putExtra("price", "100").putExtra("serList", "1,"))
        // Pressing next with nothing filled in is refused with a toast.
        click(step1.findViewById(R.id.next))
        assertEquals("请输入藏品描述", toast())
        // Step 2 gets a hand-built order with one empty piece, so its own checks can be tried
        // without any uploads.
        val data = PIOrderLocalParam().apply { price = "100"; professorId = "3"; serList = "1,"; listCollect = listOf(SendIdentifyModel()) }
        val step2 = open(SendIdentifyStep2Activity::class.java, Intent().putExtra("data", data))
        type(step2.findViewById(R.id.name), "王五")
        // Seven digits, which is refused as a phone number.
        type(step2.findViewById(R.id.phone), "1391234")
        click(step2.findViewById(R.id.read_disclaimer))
        click(step2.findViewById(R.id.commit))
        assertEquals("请输入正确的手机号码", toast())
    }
}
