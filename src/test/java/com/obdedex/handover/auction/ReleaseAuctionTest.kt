/*
 * Drives the seller's publishing flows through the real screens. The seller centre's "+" opens a
 * chooser popup, which leads either to the single-lot screen or to the several-goods screen, and
 * each flow ends with rows added to the Db tables. Within a test the helpers run in a fixed order:
 * login, then plus or publish, then open the screen from the intent the previous screen started,
 * then fill the form, attach media and release. Photo and video pickers are answered by handing a
 * result back against the intent the screen started, so the screen must have started that intent
 * first.
 */
package com.obdedex.handover.auction

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.MoreAuctionReleaseActivity
import com.obdedex.handover.ui.activity.OneAuctionReleaseActivity
import com.obdedex.handover.ui.activity.OneStoreReleaseActivity
import com.obdedex.handover.ui.activity.SellerActivity
import com.obdedex.handover.ui.activity.YWRecordVideoActivity
import com.obdedex.handover.ui.fragment.MyAuctionFragment
import com.yanzhenjie.album.AlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.Db
import server.s
import java.io.File

class ReleaseAuctionTest : AppTest() {

    /** The "+" of the seller centre. */
    private fun plus() {
        val seller = open(SellerActivity::class.java)
        // The seller centre must already hold a MyAuctionFragment whose view has been created;
        // otherwise first() or view!! throws.
        click(seller.supportFragmentManager.fragments.filterIsInstance<MyAuctionFragment>().first().view!!.findViewById(R.id.right))
    }

    /** "+" and the publish chooser: [first] picks one auction lot, else several goods. */
    private fun publish(first: Boolean) {
        plus()
        // popupView is read again for each tap because it returns whichever popup window opened
        // last.
        click(popupView().findViewById(if (first) R.id.rb1 else R.id.rb2))
        click(popupView().findViewById(R.id.tvStar))
    }

    /** Taps the add tile of the photo grid and hands back one picked photo. */
    private fun addPhoto(screen: Activity) {
        // row lays the grid out first, so that the holder for row 0, which holds the add tile,
        // exists.
        click(row(screen.findViewById(R.id.recycleView), 0).findViewById(R.id.select_img_add))
        // The photo is a real temporary file with 64 bytes, so the path handed back points at
        // existing content.
        val photo = File.createTempFile("lot", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The result is delivered against the intent the screen started for AlbumActivity; started
        // throws an AssertionError if the screen started none.
        shadowOf(screen).receiveResult(started(AlbumActivity::class.java), Activity.RESULT_OK,
            Intent().putStringArrayListExtra("album_paths", arrayListOf(photo.path)))
    }

    /**
     * Each index re-reads the latest alert dialog, so pick(0, 0) answers one dialog and then
     * whichever dialog is latest after that first tap.
     */
    private fun pick(vararg items: Int) = items.forEach { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(it) }

    private fun fillLot(screen: OneAuctionReleaseActivity, name: String) {
        // The type picker is held in the private pvOptions field, so the test waits until that
        // field is set before tapping the type field and answering its dialog with the first item.
        until("artwork types") { field<Any?>(screen, "pvOptions") != null }
        type(screen.findViewById(R.id.name), name)
        click(screen.findViewById(R.id.type))
        pick(0)
        type(screen.findViewById(R.id.description), "纸本水墨")
        type(screen.findViewById(R.id.price), "100")
        type(screen.findViewById(R.id.dayNum), "1")
        type(screen.findViewById(R.id.hours), "0")
        // The disclaimer is ticked in every filled lot, so the failure in
        // lotWithoutNameGetsTheAppsMessage can only come from the empty name.
        click(screen.findViewById(R.id.read_disclaimer))
    }

    @Test fun publishesOneLotWithPhotoAndRecordedVideo() {
        login()
        publish(true)
        // The lot screen is opened with the exact intent the chooser started, so every extra the
        // intent carries reaches the screen.
        val screen = open(OneAuctionReleaseActivity::class.java, started(OneAuctionReleaseActivity::class.java))
        fillLot(screen, "山水小品")
        addPhoto(screen)

        // Grants the permissions the screen lists and registers an activity for
        // MediaStore.ACTION_VIDEO_CAPTURE; under Robolectric nothing resolves that intent unless
        // it is registered.
        shadowOf(HandApp.instance).grantPermissions(*screen.permissions)
        shadowOf(HandApp.instance.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_VIDEO_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        click(screen.findViewById(R.id.video))
        click(dialogView(R.id.paishe))
        // Tapping video opens a dialog, and its paishe item starts YWRecordVideoActivity, which
        // the test then opens from that intent.
        val recorder = open(YWRecordVideoActivity::class.java, started(YWRecordVideoActivity::class.java))
        click(recorder.findViewById(R.id.record))
        val clip = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(256)) }
        // The recorder's next started activity is answered with the URI of a 256-byte clip, and
        // the assertion below checks that this result reaches the lot screen and shows its video
        // frame.
        shadowOf(recorder).receiveResult(shadowOf(recorder).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.video_fram).visibility)

        click(screen.findViewById(R.id.release))
        // The target of six rows is an absolute count, so it depends on how many auctions the
        // table holds before the test; publishesSeveralGoods records the count first instead.
        until("lot published") { Db.t("auctions").size == 6 }
        val lot = Db.t("auctions").last()
        assertEquals("山水小品", lot.s("name"))
        // Both the photo from addPhoto and the recorded clip must reach the stored lot as
        // non-empty picture and video values.
        assertTrue(lot.s("picture").isNotEmpty() && lot.s("video").isNotEmpty())
    }

    @Test fun lotWithoutNameGetsTheAppsMessage() {
        login()
        // The screen is opened directly, without the intent the chooser would start.
        val screen = open(OneAuctionReleaseActivity::class.java)
        fillLot(screen, "")
        click(screen.findViewById(R.id.release))
        // The toast is compared against the string resource, so the check follows the app's own
        // wording.
        assertEquals(screen.getString(R.string.pleaseInputArtworkName), toast())
    }

    @Test fun uncertifiedUserCannotPublish() {
        login("13800000001")
        // For this uncertified account the "+" shows a dialog instead of the chooser popup, which
        // is why publish is not used here.
        plus()
        assertEquals("您好,认证通过后才能在平台发布商品!", text(dialogView<TextView>(R.id.notify)))
    }

    @Test fun publishesSeveralGoods() {
        login()
        publish(false)
        val screen = open(MoreAuctionReleaseActivity::class.java, started(MoreAuctionReleaseActivity::class.java))
        // Releasing before any good has been added must stop at a toast.
        click(screen.findViewById(R.id.release))
        assertEquals("请先添加需要发布的艺术品", toast())

        click(screen.findViewById(R.id.addGood))
        val item = open(OneStoreReleaseActivity::class.java, started(OneStoreReleaseActivity::class.java))
        // This is the same wait as in fillLot: the item screen's type field is tapped only after
        // pvOptions is set.
        until("artwork types") { field<Any?>(item, "pvOptions") != null }
        type(item.findViewById(R.id.name), "青瓷小盏")
        type(item.findViewById(R.id.description), "龙泉青瓷")
        type(item.findViewById(R.id.price), "800")
        click(item.findViewById(R.id.type))
        pick(0, 0)
        click(item.findViewById(R.id.release))
        // Stock is left empty on the first release so that its toast is checked. It is then set to
        // 2 and a photo is added before the next release.
        assertEquals("请输入库存", toast())
        type(item.findViewById(R.id.stock), "2")
        addPhoto(item)
        click(item.findViewById(R.id.release))
        // The item screen finishes and hands its good back to the list, which must then show
        // exactly one row.
        until("item added") { item.isFinishing && rows(screen.findViewById<RecyclerView>(R.id.recyclerView)) == 1 }

        // The goods are counted before release, so the wait below is relative to that count,
        // unlike the absolute auction count.
        val goods = Db.t("goods").size
        click(screen.findViewById(R.id.release))
        until("goods published") { Db.t("goods").size == goods + 1 }
        assertEquals("青瓷小盏", Db.t("goods").last().s("name"))
    }
}
