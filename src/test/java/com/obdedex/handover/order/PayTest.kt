/*
 * Covers the payment paths. A won auction is confirmed, optionally spending points, before
 * reaching PayActivity, and the confirmation is checked for a missing address. A booking reaches a
 * cashier with the balance row, and the three outside pay buttons are tried in turn. Results are
 * read both from screen text and from the Db tables the app's requests write, such as user 1's
 * integral and the order's status. The private pay helper opens the cashier as a store order's pay
 * buttons would: price from unpayFee, the orderNumber and type 1.
 */
package com.obdedex.handover.order

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.gson.JsonObject
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AuctionCommitOrderActivity
import com.obdedex.handover.ui.activity.AuctionOrderDetailActivity
import com.obdedex.handover.ui.activity.BookEventsCommitActivity
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.ui.activity.PayResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.Db
import server.newOrder

/** Confirming a won auction, and the cashier with its four ways to pay. */
class PayTest : AppTest() {
    /** The cashier of a store order, with the extras its pay buttons give (StoreOrderDetailActivity, BuyStoreOrderItemView). */
    private fun pay(o: JsonObject) = open(PayActivity::class.java, Intent().putExtra("price", o.get("unpayFee").asString)
        .putExtra("orderNumber", o.get("orderNumber").asString).putExtra("type", 1))

    /**
     * Status -1 is given both as a pair, which reaches newOrder, and as the helper's argument,
     * which is applied after it. Either way the record starts at -1.
     */
    @Test fun buyerConfirmsAWonAuctionWithPointsThenPays() {
        val o = order("2", -1, "status" to -1)
        login("13800000001")
        val detail = open(AuctionOrderDetailActivity::class.java, Intent().putExtra("orderId", o.get("id").asString))
        until("the won auction") { detail.findViewById<View>(R.id.confirm_auction).isShown }
        click(detail.findViewById(R.id.confirm_auction))
        val screen = follow(AuctionCommitOrderActivity::class.java)
        // The expected total matches goodsAmount 100 plus shippingFee 10 set by the order helper.
        until("the price") { screen.findViewById<TextView>(R.id.payPrice).text == "￥110.0" }
        click(screen.findViewById<CheckBox>(R.id.integralCheck))
        // Ticking the points box lowers the total by 10, and user 1's integral is expected to
        // reach 0 once the order is confirmed.
        until("points used") { screen.findViewById<TextView>(R.id.payPrice).text == "￥100.0" }
        click(screen.findViewById<CheckBox>(R.id.read_disclaimer))
        click(screen.findViewById(R.id.confirmOrder))
        // Confirmation moves the order from -1 to 0, the status the other tests seed as unpaid.
        until("confirmed") { o.get("status").asInt == 0 }
        assertEquals(0, Db.byId("users", "1")!!.get("integral").asInt)
        // This cashier has no balance row (AuctionCommitOrderActivity passes no isShowBalance): the rest goes to Alipay.
        val cashier = follow(PayActivity::class.java)
        assertEquals("￥100.0", cashier.findViewById<TextView>(R.id.payPrice).text.toString())
        payWithAlipay(cashier)
        // follow throws unless the app started PayResultActivity after Alipay's answer.
        follow(PayResultActivity::class.java)
    }

    @Test fun confirmingWithoutAnAddressSaysFillOneIn() {
        // Made with newOrder directly, for user 2 with seller 3. It has no consignee, tel or
        // address, which the shared order helper would add.
        val o = newOrder("2", Db.byId("users", "2")!!, "sellerId" to 3, "name" to "松山图", "goodsAmount" to 100, "status" to -1)
        login("13800000002")
        val screen = open(AuctionCommitOrderActivity::class.java, Intent().putExtra("goodName", "松山图").putExtra("description", "")
            .putExtra("imageUrl", "").putExtra("orderId", o.get("id").asString).putExtra("price", "110"))
        click(screen.findViewById<CheckBox>(R.id.read_disclaimer))
        // Waits for the latest dialog to close, which the label ties to the address list having
        // loaded, before confirming.
        until("the address list") { !ShadowDialog.getLatestDialog().isShowing }
        click(screen.findViewById(R.id.confirmOrder))
        assertEquals("请先填写收货地址!", toast())
    }

    /** Booking the special event (opened with the extras of its 预约 button) leads to a cashier with the balance row. */
    @Test fun aShortBalanceGetsTheAppsMessage() {
        login("13800000002")
        // unitPrice is a Double extra. Five places at 50.0 give an amount user 2's balance cannot
        // cover, as the expected message says.
        val form = open(BookEventsCommitActivity::class.java, Intent().putExtra("eventId", "1").putExtra("unitPrice", 50.0))
        type(form.findViewById(R.id.num), "5")
        type(form.findViewById(R.id.name), "李墨")
        type(form.findViewById(R.id.phone), "13800000002")
        click(form.findViewById(R.id.commit))
        val cashier = follow(PayActivity::class.java)
        assertTrue(cashier.findViewById<View>(R.id.balancePay).isShown)
        click(cashier.findViewById(R.id.balancePay))
        // The app answers in an alert dialog, not a toast. The test waits for one to exist and
        // reads it through dialogText.
        until("the answer") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("余额不足，请选择其他方式进行支付。", dialogText())
        // The booking order stays at 0 because nothing was paid. last() relies on it being the
        // newest row.
        assertEquals(0, Db.t("orders").last().get("status").asInt)
    }

    /**
     * Each route answers with its own toast. The order must stay at 0, and PayResultActivity must
     * not be among the started screens.
     */
    @Test fun alipayWechatAndUnionPayAnswerUnpaid() {
        val o = order("1", 0)
        login("13800000001")
        val screen = pay(o)
        click(screen.findViewById(R.id.aliPay))
        until("Alipay's answer") { toast() == "用户取消支付" }
        click(screen.findViewById(R.id.yinlianPay))
        until("UnionPay's answer") { toast() == "取消支付" }
        click(screen.findViewById(R.id.wxPay))
        until("WeChat's answer") { toast() == "您的微信不支持微信支付" }
        assertEquals(0, o.get("status").asInt)
        assertTrue(startedScreens().none { it == "PayResultActivity" })
    }
}
