/*
 * Exercises the demand flows through the buyer centre, the seller centre and the answer and order
 * screens, and checks the results in the Db tables demands, demandResponses, orders and users. The
 * buyer screens are reached through buyer, whose tab number picks the page, and the later screens
 * are reached by following the intents the app starts. Each step that depends on loaded data waits
 * through until, which takes a condition on the views or the tables. loaded serves as the
 * condition for a loading dialog to close.
 */
package com.obdedex.handover.demand

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.order.all
import com.obdedex.handover.order.confirmDialog
import com.obdedex.handover.order.dialogText
import com.obdedex.handover.order.follow
import com.obdedex.handover.order.tap
import com.obdedex.handover.order.text
import com.obdedex.handover.ui.activity.BuyerActivity
import com.obdedex.handover.ui.activity.CommitGoodActivity
import com.obdedex.handover.ui.activity.DemandCommitOrderActivity
import com.obdedex.handover.ui.activity.DemandFeedbackActivity
import com.obdedex.handover.ui.activity.PayResultActivity
import com.obdedex.handover.ui.activity.SellerActivity
import com.obdedex.handover.widget.DemandScheduleItemView
import com.obdedex.handover.widget.HistoryDemondItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.Db
import java.io.File

/** Demands: a buyer posts a wish, sees and cancels it, sellers answer it, the buyer buys an answer. */
class DemandTest : AppTest() {
    /** The buyer centre on one of its tabs: 2 post a demand, 3 my open demands, 4 my past ones. */
    private fun buyer(tab: Int) = open(BuyerActivity::class.java, Intent().putExtra("pos", tab))

    /**
     * This is true when no dialog was ever shown or when the latest one is closed. It cannot tell
     * a loading dialog apart from any other dialog.
     */
    private fun loaded() = ShadowDialog.getLatestDialog()?.isShowing != true

    @Test fun postsADemand() {
        login("13800000002")
        val screen = buyer(2)
        until("the categories") { loaded() }
        click(screen.findViewById(R.id.type))
        // The dialog index is taken from the artworkTypes table, which assumes the dialog lists
        // the types in table order; if no typeName contains the word, indexOfFirst yields -1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Db.t("artworkTypes").indexOfFirst { it.get("typeName").asString.contains("古玩") })
        click(screen.findViewById(R.id.rb1)) // 需要鉴定证书, offered for 古玩
        // price1 and price2 give the accepted price range, here 100 to 900.
        type(screen.findViewById(R.id.price1), "100")
        type(screen.findViewById(R.id.price2), "900")
        type(screen.findViewById(R.id.description), "求一方印章")
        type(screen.findViewById(R.id.dayNum), "1")
        type(screen.findViewById(R.id.hours), "2")
        click(screen.findViewById(R.id.release))
        // The wait is on an absolute row count, so it depends on how many demands the table holds
        // before the test.
        until("posted") { Db.t("demands").size == 3 }
        val d = Db.t("demands").last()
        assertEquals("求一方印章", d.get("description").asString)
        // validityTerm is counted in hours: 1 day and 2 hours give 1 × 24 + 2 = 26.
        assertEquals(26, d.get("validityTerm").asInt)
        // Choosing rb1 stores isAppraisal as the string "1".
        assertEquals("1", d.get("isAppraisal").asString)
        // The success message arrives as a dialog after the row has been stored.
        until("the answer") { dialogText() == "您已成功发布需求，请到需求反馈中查看！" }
    }

    @Test fun postingWithoutACategorySaysChooseOne() {
        login("13800000002")
        // Releasing at once, with no category picked, must stop at the category toast.
        click(buyer(2).findViewById(R.id.release))
        assertEquals("请选择艺品类别", toast())
    }

    @Test fun cancelsAnOpenDemandWhichThenIsPast() {
        login("13800000001")
        val screen = buyer(3)
        // The open demand is recognised by its description text on the open-demands tab.
        until("my open demand") { screen.all<TextView>().any { it.text == "求一幅山水国画，四尺整张" } }
        // The first demand_cancel view anywhere in the window is tapped, and the confirm dialog is
        // then accepted.
        click(screen.window.decorView.all<View>().first { it.id == R.id.demand_cancel })
        confirmDialog()
        // Cancelling sets the status of demand 1 to 4, after which the past tab lists it as a
        // HistoryDemondItemView.
        until("cancelled") { Db.byId("demands", "1")!!.get("status").asInt == 4 }
        val past = buyer(4)
        until("my past demand") { past.all<HistoryDemondItemView>().isNotEmpty() }
    }

    @Test fun sellerFiltersDemandsAndAnswersOneWithPhotos() {
        login("13800000002")
        val seller = open(SellerActivity::class.java)
        // The demand schedule tab is found by its label from the app's strings.
        click(seller.window.decorView.tap(seller.getString(R.string.demandSchedule)))
        until("the demands") { seller.all<DemandScheduleItemView>().size == 2 }
        // More than one page carries an R.id.right view, so the filter button is taken as the one
        // that is shown.
        val filter = seller.all<View>().first { it.id == R.id.right && it.isShown }
        click(filter)
        // The filter panel is the latest popup window. In it the test taps the name of artwork
        // type 1 and then confirms.
        val panel = shadowOf(HandApp.instance).latestPopupWindow.contentView
        click(panel.text(Db.byId("artworkTypes", "1")!!.get("typeName").asString))
        click(panel.text("确定"))
        // Of the two demands, one matches type 1, and its commitGood button opens the answer
        // screen.
        until("the filtered demands") { seller.all<DemandScheduleItemView>().size == 1 }
        click(seller.all<DemandScheduleItemView>().first().findViewById(R.id.commitGood))
        val screen = follow(CommitGoodActivity::class.java)
        type(screen.findViewById(R.id.name), "溪山行旅")
        type(screen.findViewById(R.id.description), "四尺山水")
        type(screen.findViewById(R.id.price), "2800")
        val photo = File.createTempFile("good", ".jpg").apply { writeBytes(ByteArray(64)) }
        // The add tile starts an activity for result, which is answered below with an album_paths
        // list holding one photo.
        click(screen.all<View>().first { it.id == R.id.select_img_add })
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("album_paths", arrayListOf(photo.path)))
        click(screen.findViewById(R.id.release))
        // demandResponses grows to two rows, and the new answer points at demand 1.
        until("answered") { Db.t("demandResponses").size == 2 }
        assertEquals("溪山行旅", Db.t("demandResponses").last().get("name").asString)
        assertEquals("1", Db.t("demandResponses").last().get("demandId").asString)
    }

    @Test fun answeringWithoutPhotosSaysUploadThem() {
        login("13800000002")
        // The screen is opened directly with a demandId extra, which skips the seller centre.
        val screen = open(CommitGoodActivity::class.java, Intent().putExtra("demandId", "1"))
        type(screen.findViewById(R.id.name), "溪山行旅")
        type(screen.findViewById(R.id.description), "四尺山水")
        type(screen.findViewById(R.id.price), "2800")
        click(screen.findViewById(R.id.release))
        // Without a photo, the release stops at the upload toast.
        assertEquals("请上传艺术品图片", toast())
    }

    @Test fun buyerBuysAnAnswerPayingFromTheBalance() {
        login("13800000001")
        val screen = buyer(3)
        // The open demand is a group of an ExpandableListView; expanding group 0 shows its answers
        // as response_view rows.
        until("my open demand") { screen.all<ExpandableListView>().first().count > 0 }
        screen.all<ExpandableListView>().first().expandGroup(0)
        until("the answer") { screen.window.decorView.all<View>().any { it.id == R.id.response_view } }
        click(screen.window.decorView.all<View>().first { it.id == R.id.response_view })
        val answer = follow(DemandFeedbackActivity::class.java)
        until("the answer's detail") { answer.findViewById<TextView>(R.id.goodName).text == "松山图" }
        click(answer.findViewById(R.id.buy_now))
        val buy = follow(DemandCommitOrderActivity::class.java)
        // The order screen first shows the full price of 3220.0. Ticking the balance brings the
        // amount to pay down to 0.0, so the balance covers the whole price.
        until("the price") { buy.findViewById<TextView>(R.id.payPrice).text == "￥3220.0" }
        click(buy.findViewById(R.id.balanceCheck))
        until("the balance used") { buy.findViewById<TextView>(R.id.payPrice).text == "￥0.0" }
        click(buy.findViewById(R.id.read_disclaimer))
        click(buy.findViewById(R.id.commitOrder))
        // The wait matches any order with orderType "3", and the last order must then have status
        // 1.
        until("bought") { Db.t("orders").any { it.get("orderType").asString == "3" } }
        val o = Db.t("orders").last()
        assertEquals(1, o.get("status").asInt)
        // After the 3220.0 price has been paid from it, the balance of user 1 stands at 1780.0.
        assertEquals(1780.0, Db.byId("users", "1")!!.get("balance").asDouble, 0.001)
        // The flow ends on PayResultActivity.
        follow(PayResultActivity::class.java)
    }
}
