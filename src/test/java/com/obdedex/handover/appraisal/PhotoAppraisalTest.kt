package com.obdedex.handover.appraisal

import android.content.Intent
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AuthenticateCommitSucActivity
import com.obdedex.handover.ui.activity.CommitPIOrderActivity
import com.obdedex.handover.ui.activity.PhotoIdentificationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import server.Db
import server.d
import server.i
import server.put
import server.s

/** Photo appraisal by a chosen expert, paid with points. */
class PhotoAppraisalTest : AppTest() {
    private val slots = intArrayOf(R.id.positive, R.id.reverse, R.id.inscriptions, R.id.detail1, R.id.detail2, R.id.detail3)

    private fun form(): PhotoIdentificationActivity = open(PhotoIdentificationActivity::class.java, Intent()
        .putExtra("expertUserId", "3").putExtra("price", "500").putExtra("expertName", "张古")
        .putExtra("serList", "1,2,").putExtra("service", "真伪鉴定    估价    "))

    @Test fun ordersAndPaysWithPoints() {
        login("13800000001")
        val form = form()
        type(form.findViewById(R.id.description), "青花瓷瓶")
        slots.forEach { click(form.findViewById(it)); pick(form, photo()) }
        click(form.findViewById(R.id.commit))
        var next: Intent? = null
        untilUploaded("uploads") { started(form, CommitPIOrderActivity::class.java)?.also { next = it } != null }
        val confirm = open(CommitPIOrderActivity::class.java, next!!)
        click(confirm.findViewById(R.id.commit))
        until("paid") { started(confirm, AuthenticateCommitSucActivity::class.java) != null }
        val order = Db.t("orders").last()
        assertEquals(1, order.i("status"))
        assertEquals(6, order.s("pictureUrl").split(";").size)
        assertEquals(500, 1000 - Db.byId("users", "1")!!.i("integral"))
    }

    @Test fun aDescriptionIsNeeded() {
        login("13800000001")
        val form = form()
        click(form.findViewById(R.id.commit))
        assertEquals("请输入艺术品描述", toast())
    }
}
