/*
 * Runs the appraisal order and the solicitation form for user 1 from start to finish. Each test
 * fills the form, chooses the first type, adds one album photo, submits, and waits for the upload.
 * The order then moves to its commit screen, where points and balance bring the price to zero
 * before payment. The solicitation ends as a single row in Db.
 */
package com.obdedex.handover.appraisal

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AuthenticateActivity
import com.obdedex.handover.ui.activity.AuthenticateOrderCommitActivity
import com.obdedex.handover.ui.activity.CollectActivity
import com.obdedex.handover.ui.activity.PayResultActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import server.Db
import server.d
import server.i
import server.put
import server.s

/** Screens other apps open: an original-work appraisal order paid with points and balance, and the solicitation form. */
class AppraisalOrderTest : AppTest() {
    /**
     * The first commit is refused for the missing artwork name. tab2 then shows its form as the
     * last fragment, which the rest of the test fills.
     */
    @Test fun ordersAnOriginalAppraisalWithPointsAndBalance() {
        login("13800000001")
        val screen = open(AuthenticateActivity::class.java)
        click(screen.findViewById(R.id.commit))
        assertEquals(screen.getString(R.string.pleaseInputArtworkName), toast())
        click(screen.findViewById(R.id.tab2))
        val form = screen.supportFragmentManager.fragments.last().view!!
        type(form.findViewById(R.id.goodName), "山水图")
        type(form.findViewById(R.id.description), "立轴")
        until("the types") { true }
        click(form.findViewById(R.id.type))
        choose(0)
        click(row(form.findViewById<RecyclerView>(R.id.recycleView), 0).findViewById(R.id.select_img_add))
        pick(screen, photo())
        click(form.findViewById(R.id.commit))
        var next: android.content.Intent? = null
        // The commit screen's intent is awaited with untilUploaded because the photo upload comes
        // first; it is kept and opened as the order screen.
        untilUploaded("upload") { started(screen, AuthenticateOrderCommitActivity::class.java)?.also { next = it } != null }
        val order = open(AuthenticateOrderCommitActivity::class.java, next!!)
        val toPay = order.findViewById<TextView>(R.id.payPrice)
        // The price starts at ￥200.0. The points checkbox lowers it, and adding balance covers the
        // rest down to ￥0.0, so paying leaves the last order with status 1 and the typed name.
        until("price") { toPay.text.toString() == "￥200.0" }
        click(order.findViewById(R.id.integralCheck))
        until("price with points") { toPay.text.toString() != "￥200.0" }
        click(order.findViewById(R.id.balanceCheck))
        until("price with points and balance") { toPay.text.toString() == "￥0.0" }
        click(order.findViewById(R.id.commitOrder))
        until("paid") { started(order, PayResultActivity::class.java) != null }
        val o = Db.t("orders").last()
        assertEquals(1, o.i("status"))
        assertEquals("山水图", o.s("name"))
    }

    /**
     * Uses the same form steps as the order, on CollectActivity. Success means exactly one
     * solicitations row carrying the typed name.
     */
    @Test fun sendsASolicitation() {
        login("13800000001")
        val form = open(CollectActivity::class.java)
        click(form.findViewById(R.id.commit))
        assertEquals("请输入艺术品名称", toast())
        type(form.findViewById(R.id.goodName), "山水图")
        type(form.findViewById(R.id.description), "立轴")
        until("the types") { true }
        click(form.findViewById(R.id.type))
        choose(0)
        click(row(form.findViewById(R.id.recycleView), 0).findViewById(R.id.select_img_add))
        pick(form, photo())
        click(form.findViewById(R.id.commit))
        untilUploaded("sent") { Db.t("solicitations").size == 1 }
        assertEquals("山水图", Db.t("solicitations")[0].s("name"))
    }
}
