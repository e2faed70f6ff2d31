/*
 * Runs the photo-appraisal flow from the order form, through the uploads, to the points payment,
 * as user 1 ordering from expert 3 at 500 points. The form is built with
 * Robolectric.buildActivity, so tests keep its controller and can pause and resume it mid-upload.
 * commit fills the description and all six photo slots. confirmation then waits for the uploads to
 * finish and the confirmation screen to be started, and returns that intent for open.
 */
package com.obdedex.handover.appraisal

import android.content.Intent
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.AuthenticateCommitSucActivity
import com.obdedex.handover.ui.activity.CommitPIOrderActivity
import com.obdedex.handover.ui.activity.PhotoIdentificationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import server.Db
import server.d
import server.i
import server.put
import server.s

/** Photo appraisal by a chosen expert, paid with points. */
class PhotoAppraisalTest : AppTest() {
    /**
     * The six photo slots, each opening the album in turn; the order stores one picture per slot.
     */
    private val slots = intArrayOf(R.id.positive, R.id.reverse, R.id.inscriptions, R.id.detail1, R.id.detail2, R.id.detail3)

    /**
     * Extras as the expert page passes them: price 500 and services 1 and 2 in serList.
     */
    private fun form() = Robolectric.buildActivity(PhotoIdentificationActivity::class.java, Intent(HandApp.instance, PhotoIdentificationActivity::class.java)
        .putExtra("expertUserId", "3").putExtra("price", "500").putExtra("expertName", "张古")
        .putExtra("serList", "1,2,").putExtra("service", "真伪鉴定    估价    ")).setup()

    private fun commit(form: PhotoIdentificationActivity) {
        type(form.findViewById(R.id.description), "青花瓷瓶")
        // Each slot click opens the album, and pick answers it before the next click, so the
        // pictures land in slot order.
        slots.forEach { click(form.findViewById(it)); pick(form, photo()) }
        click(form.findViewById(R.id.commit))
    }

    private fun confirmation(form: PhotoIdentificationActivity): Intent {
        var next: Intent? = null
        // Captures the start intent inside the wait, because the form starts the confirmation only
        // after the uploads answer.
        untilUploaded("uploads") { started(form, CommitPIOrderActivity::class.java)?.also { next = it } != null }
        return next!!
    }

    @Test fun ordersAndPaysWithPoints() {
        login("13800000001")
        val form = form().get()
        commit(form)
        val confirm = open(CommitPIOrderActivity::class.java, confirmation(form))
        click(confirm.findViewById(R.id.commit))
        until("paid") { started(confirm, AuthenticateCommitSucActivity::class.java) != null }
        val order = Db.t("orders").last()
        assertEquals(1, order.i("status"))
        // Six slots give six paths joined by semicolons.
        assertEquals(6, order.s("pictureUrl").split(";").size)
        // Paying 500 points from the seeded 1000.
        assertEquals(500, 1000 - Db.byId("users", "1")!!.i("integral"))
    }

    /** Leaving the form and coming back while the photos upload: the round still goes on to the confirmation. */
    @Test fun uploadsGoOnAfterLeavingAndComingBack() {
        login("13800000001")
        val form = form()
        commit(form.get())
        // Lets only one upload answer reach the form, then pauses and resumes it while the rest
        // are still pending.
        oneUploadAnswers()
        form.pause().resume()
        confirmation(form.get())
    }

    @Test fun aDescriptionIsNeeded() {
        login("13800000001")
        val form = form().get()
        // Committing with an empty description is refused with a toast.
        click(form.findViewById(R.id.commit))
        assertEquals("请输入艺术品描述", toast())
    }
}
