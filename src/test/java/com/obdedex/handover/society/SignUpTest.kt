/*
 * Drives the competition sign-up flow through Robolectric. Each test logs in a seeded phone number
 * and opens an event's detail screen through event(). It then taps sign-up and follows the
 * activity that the tap started. The top-level helpers photo, pick and choose answer the album and
 * the list dialogs in place of the user, and pick and choose idle the main looper afterwards so
 * queued callbacks run before the next check. Results are checked on screen (toasts, dialogs,
 * texts) and in the Db tables, polled with until because the answers arrive asynchronously.
 */
package com.obdedex.handover.society

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.gallery.field
import com.obdedex.handover.gallery.items
import com.obdedex.handover.gallery.started
import com.obdedex.handover.gallery.tapRow
import com.obdedex.handover.gallery.web
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.ApplyDetailActivity
import com.obdedex.handover.ui.activity.EntryRegistrationActivity
import com.obdedex.handover.ui.activity.UploadExhibitsActivity
import com.obdedex.handover.ui.activity.WebDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.Db
import server.s
import java.io.File

/** A picture on this device, as the album hands it back. */
fun photo(): String = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }.path

/** Answers the album that [activity] opened last with [paths]. */
fun pick(activity: Activity, vararg paths: String) {
    // The album was started for a result, so its intent comes from the started-for-result queue
    // and is answered with RESULT_OK and the paths under album_paths; with no such launch pending,
    // album is null and the next line throws.
    val album = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("album_paths", arrayListOf(*paths)))
    // Idling the main looper runs the activity's result handling and any work it posts, so the
    // caller can check the outcome straight away.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Picks item [index] of the list dialog shown last (a picker column). */
fun choose(index: Int) {
    // Only the most recent alert dialog is clicked and the index is zero-based, so choose(3) then
    // choose(2) picks the fourth item in one picker dialog and the third in the dialog shown after
    // it.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
    shadowOf(Looper.getMainLooper()).idle()
}

class SignUpTest : AppTest() {
    /**
     * Checks that the web view loaded SHARE_ASSOCIATION_INFO_URL with the id appended, then waits
     * until the sign-up button is visible, so callers can tap applyTo straight away.
     */
    private fun event(id: String): ApplyDetailActivity {
        val detail = open(ApplyDetailActivity::class.java, Intent().putExtra("id", id))
        assertEquals(Api.SHARE_ASSOCIATION_INFO_URL + id, web(detail.findViewById(R.id.webView)).lastLoadedUrl)
        until("sign-up button") { detail.findViewById<View>(R.id.applyTo).visibility == View.VISIBLE }
        return detail
    }

    /**
     * User 3 on event 16 is refused twice before the form goes through: first for the missing
     * address, then for the missing ID photos.
     */
    @Test fun signsUpForACompetitionWithCityAndIdPhotosThenUploadsAnExhibit() {
        login("13800000003")
        val detail = event("16")
        click(detail.findViewById(R.id.applyTo))
        // The form is built from the intent the sign-up tap started, so it gets the extras the
        // detail screen sent.
        val form = open(EntryRegistrationActivity::class.java, started(detail)!!)
        fun v(id: Int) = form.findViewById<View>(id)
        type(v(R.id.name), "张古")
        click(v(R.id.commit))
        assertEquals("请输入选择地址", toast())
        click(v(R.id.Address))
        choose(3)
        choose(2)
        assertEquals("广东省东莞市", form.findViewById<TextView>(R.id.Address).text.toString())
        type(v(R.id.postcode), "523000"); type(v(R.id.profession), "鉴定师"); type(v(R.id.email), "zhang@example.cn")
        type(v(R.id.phone), "13800000003"); type(v(R.id.JobName), "古韵斋"); type(v(R.id.JobAddress), "东莞市莞城区")
        // Child 1 of the radio group is the choice the server stores as sex "1", as the assertion
        // after submitting checks.
        click(form.findViewById<RadioGroup>(R.id.radioGroup).getChildAt(1))
        click(v(R.id.commit))
        assertEquals("请上传身份证正反面照片", toast())
        click(v(R.id.identity_card_photo_front)); pick(form, photo())
        click(v(R.id.identity_card_photo_reverse)); pick(form, photo())
        click(v(R.id.commit))
        // The row is matched by userId 3 and the picked area, not by position, so rows already in
        // the table do not end the wait.
        until("signed up") { Db.t("activityApplies").any { it.s("userId") == "3" && it.s("area") == "广东省东莞市" } }
        assertEquals("女 is sent as 1", "1", Db.t("activityApplies").last().s("sex"))
        // The success dialog appears only after the apply answer arrives; its authenticate button
        // starts the upload screen that is opened next.
        until("success dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.authenticate) != null }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.authenticate))

        val upload = open(UploadExhibitsActivity::class.java, started(form)!!)
        fun u(id: Int) = upload.findViewById<View>(id)
        // The exhibit types arrive asynchronously, so the test waits until the screen's
        // listArtType field, read by reflection, has entries before it uses the type picker.
        until("exhibit types") { (field(upload, "listArtType") as List<*>).isNotEmpty() }
        click(u(R.id.read_disclaimer))
        click(u(R.id.commit))
        assertEquals("请输入作品名称", toast())
        type(u(R.id.goodName), "青瓷茶盏")
        click(u(R.id.good_type)); choose(0)
        type(u(R.id.weight), "0.3"); type(u(R.id.chang), "10"); type(u(R.id.kuan), "10"); type(u(R.id.gao), "6")
        type(u(R.id.designer_name), "张古"); type(u(R.id.designer_age), "40"); click(u(R.id.designer_education)); choose(2)
        type(u(R.id.producer_name), "张古"); type(u(R.id.producer_age), "40"); click(u(R.id.producer_education)); choose(2)
        click(upload.findViewById<RadioGroup>(R.id.designer_radioGroup).getChildAt(1))
        click(upload.findViewById<RadioGroup>(R.id.producer_radioGroup).getChildAt(1))
        type(u(R.id.display_request), "无"); type(u(R.id.description), "手工拉坯")
        val pictures = upload.findViewById<RecyclerView>(R.id.recycleView)
        // Tapping row 0 and then its select_img_add view opens the album; three photos picked at
        // once make three rows in the picture list.
        tapRow(pictures, 0)
        click(pictures.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.select_img_add))
        pick(upload, photo(), photo(), photo())
        assertEquals(3, items(pictures))
        click(u(R.id.commit))
        assertEquals("请输入作品名称", toast())
        // picture holds the paths joined by ';', so three picked photos split into three parts.
        until("exhibit stored") { Db.t("entryWorks").any { it.s("userId") == "3" && it.s("workName") == "青瓷茶盏" && it.s("picture").split(";").size == 3 } }
        assertEquals("designer and producer 女", "1 1", Db.t("entryWorks").last().let { it.s("designerSex") + " " + it.s("producerSex") })
        // Every dialog that is still showing is searched, not only the latest one, for the text
        // with the work number.
        until("number shown") { ShadowDialog.getShownDialogs().any { d -> d.isShowing && textOf(d.window!!.decorView).contains("此作品编号为16") } }
    }

    /**
     * Event 13 takes sign-ups on a web page, so the tap starts WebDetailActivity with a url made
     * of Db.base, the event's entry page and userId=3.
     */
    @Test fun anEventWithAWebFormOpensItForTheUser() {
        login("13800000003")
        val detail = event("13")
        click(detail.findViewById(R.id.applyTo))
        val page = started(detail)!!
        assertEquals(WebDetailActivity::class.java.name, page.component!!.className)
        assertEquals(Db.base + "web/activityEntry/13.html?userId=3", page.getStringExtra("url"))
    }

    /**
     * User 1 lacks personal certification, so the tap shows a dialog instead of starting the form;
     * its text is gathered from the dialog's whole view tree.
     */
    @Test fun signingUpNeedsPersonalCertification() {
        login("13800000001")
        click(event("16").findViewById(R.id.applyTo))
        assertTrue(textOf(ShadowDialog.getLatestDialog().window!!.decorView).contains("个人认证通过后才能参加报名"))
    }
}

/** All text shown under [view]. */
fun textOf(view: View): String = when (view) {
    is TextView -> view.text.toString()
    is android.view.ViewGroup -> (0 until view.childCount).joinToString("\n") { textOf(view.getChildAt(it)) }
    else -> ""
}
