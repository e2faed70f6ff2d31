/*
 * Drives the order screens as buyer and seller. Each test seeds orders with the shared order
 * helper (buyer user 1, seller user 2) and signs in. It then opens a screen, either directly or
 * through MyOrderActivity and follow, and taps a list-item or detail button. Buttons that change
 * an order are answered with confirmDialog. The test then polls the seeded JsonObject itself, so
 * the outcome is read from the order record the app's request updates. Status numbers mean what
 * the until labels name: 2 shipped, 3 received, 4 cancelled.
 */
package com.obdedex.handover.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AuctionOrderDetailActivity
import com.obdedex.handover.ui.activity.DemandOrderDetailActivity
import com.obdedex.handover.ui.activity.MyBuyOrderActivity
import com.obdedex.handover.ui.activity.MyHandoverActivity
import com.obdedex.handover.ui.activity.MyOrderActivity
import com.obdedex.handover.ui.activity.MySellOrderActivity
import com.obdedex.handover.ui.activity.StoreOrderDetailActivity
import com.obdedex.handover.ui.fragment.AllBuyDemandFragment
import com.obdedex.handover.ui.fragment.AllBuyOrdersFragment
import com.obdedex.handover.widget.BuyDemandOrderItemView
import com.obdedex.handover.widget.BuyStoreOrderItemView
import com.obdedex.handover.widget.SellStoreOrderItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** My purchases and my sales: the lists by kind and status with their item buttons, and the order details. */
class MyOrdersTest : AppTest() {
    /**
     * A store order (type "1") is seeded at status 0, which the first label calls unpaid.
     * Cancelling it from the first list item must move it to 4 and show the app's success toast.
     */
    @Test fun buyerCancelsAnUnpaidStoreOrderFromTheList() {
        val o = order("1", 0)
        login("13800000001")
        // The purchases entry only starts MyBuyOrderActivity. follow then builds it from the
        // started intent, and throws an AssertionError if it was never started.
        click(open(MyOrderActivity::class.java).findViewById(R.id.buy_order))
        val screen = follow(MyBuyOrderActivity::class.java)
        // The list fills after a request, so the test waits for an item before taking the first
        // one.
        until("the unpaid order") { screen.all<BuyStoreOrderItemView>().isNotEmpty() }
        click(screen.all<BuyStoreOrderItemView>().first().findViewById(R.id.cancer))
        confirmDialog()
        // The seeded order object is updated in place by the request the dialog sends, so polling
        // it sees the new status.
        until("cancelled") { o.get("status").asInt == 4 }
        assertEquals("取消成功", toast())
    }

    /** Mine → 我的订单 → 购买订单, tab by tab from 待付款 to 待收货: the pages out of view reload too, and the order leaves 待收货. */
    @Test fun buyerConfirmsReceiptInTheListAfterSwitchingTabs() {
        // An unpaid order is seeded first so the opening tab has content, and the test can wait
        // for the screen to settle before switching tabs.
        order("1", 0)
        val o = order("1", 2, "companyCode" to "SF", "shippingNo" to "SF1001")
        login("13800000001")
        click(open(MyOrderActivity::class.java).findViewById(R.id.buy_order))
        val screen = follow(MyBuyOrderActivity::class.java)
        until("the unpaid order") { screen.all<BuyStoreOrderItemView>().isNotEmpty() }
        // Passing through 待发货 before 待收货 is the tab switching under test. tap climbs from each
        // label to its clickable holder.
        click(screen.window.decorView.tap("待发货"))
        click(screen.window.decorView.tap("待收货"))
        // Only items with a visible complete button count, so the unpaid order on another page
        // never matches. The lambda is re-run on each poll because the lists rebuild.
        val toConfirm = { screen.all<BuyStoreOrderItemView>().filter { it.findViewById<View>(R.id.complete).visibility == View.VISIBLE } }
        until("the shipped order") { toConfirm().isNotEmpty() }
        // single() fails if more than one item shows the button, so the shipped order must appear
        // exactly once.
        click(toConfirm().single().findViewById(R.id.complete))
        confirmDialog()
        until("received") { o.get("status").asInt == 3 }
        // After receipt the order must drop out of 待收货. The list itself has to reload, not just
        // the server record change.
        until("no receipt left to confirm") { toConfirm().isEmpty() }
    }

    /** An order sent without a tracking number still shows 确认收货 in 待收货. */
    @Test fun buyerConfirmsReceiptOfAnOrderSentWithoutTracking() {
        // Seeded at status 2 without companyCode or shippingNo, unlike the previous test.
        val o = order("1", 2)
        login("13800000001")
        click(open(MyOrderActivity::class.java).findViewById(R.id.buy_order))
        val screen = follow(MyBuyOrderActivity::class.java)
        click(screen.window.decorView.tap("待收货"))
        // isShown, not visibility, so a button inside a hidden page or parent does not count.
        // singleOrNull gives null when none or several are shown, which keeps the wait going.
        val complete = { screen.all<BuyStoreOrderItemView>().map { it.findViewById<View>(R.id.complete) }.singleOrNull { it.isShown } }
        until("the order with 确认收货") { complete() != null }
        click(complete()!!)
        confirmDialog()
        until("received") { o.get("status").asInt == 3 }
    }

    /** Each kind in 我的换手 keeps its status tabs: the shipped demand order is under 待收货. */
    @Test fun buyerSeesDemandOrdersInMyHandover() {
        // Two demand orders (type "3"): one at status 0 named 松山图 and one at status 2 named 竹石图.
        order("3", 0, "responseName" to "松山图")
        order("3", 2, "responseName" to "竹石图")
        login("13800000001")
        val screen = open(MyHandoverActivity::class.java)
        click(screen.window.decorView.tap("需求订单"))
        until("the demand order") { screen.all<BuyDemandOrderItemView>().isNotEmpty() }
        assertEquals("松山图", screen.all<BuyDemandOrderItemView>().first().findViewById<TextView>(R.id.goodName).text.toString())
        // The demand tabs live in a nested fragment: AllBuyDemandFragment sits in
        // AllBuyOrdersFragment's child fragment manager. Searching only its view makes tap pick
        // this kind's 待收货 rather than another kind's.
        val demand = screen.supportFragmentManager.fragments.filterIsInstance<AllBuyOrdersFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<AllBuyDemandFragment>().single().view!!
        click(demand.tap("待收货"))
        // any(), not first(), because the page may hold other demand items besides the shipped
        // one.
        until("the shipped order") { demand.all<BuyDemandOrderItemView>().any { it.findViewById<TextView>(R.id.goodName).text.toString() == "竹石图" } }
    }

    /**
     * A finished sale (status 3) is deleted by the seller. Success is the presence of the
     * sellerDeleted property on the order, whatever its value.
     */
    @Test fun sellerDeletesAFinishedSaleFromTheList() {
        val o = order("1", 3)
        login("13800000002")
        click(open(MyOrderActivity::class.java).findViewById(R.id.sell_order))
        val screen = follow(MySellOrderActivity::class.java)
        click(screen.window.decorView.tap("已完成"))
        until("the finished sale") { screen.all<SellStoreOrderItemView>().isNotEmpty() }
        click(screen.all<SellStoreOrderItemView>().first().findViewById(R.id.delete))
        confirmDialog()
        until("deleted") { o.has("sellerDeleted") }
    }

    /**
     * The detail is opened directly with the orderId extra. Waiting for the status text ensures
     * the detail has loaded before its complete button is tapped.
     */
    @Test fun buyerConfirmsReceiptInTheStoreOrderDetail() {
        val o = order("1", 2, "companyCode" to "SF", "shippingNo" to "SF1001")
        login("13800000001")
        val screen = open(StoreOrderDetailActivity::class.java, Intent().putExtra("orderId", o.get("id").asString))
        until("the detail") { screen.findViewById<TextView>(R.id.status).text == "已发货，待买家收货" }
        click(screen.findViewById(R.id.complete))
        confirmDialog()
        until("received") { o.get("status").asInt == 3 }
        // After receipt the same screen must reload and show the finished text.
        until("the detail reloaded") { screen.findViewById<TextView>(R.id.status).text == "订单已完成" }
    }

    /**
     * An auction order (type "2") at status 1. The detail gets orderType as an Int extra.
     */
    @Test fun sellerOpensShippingFromTheAuctionOrderDetail() {
        val o = order("2", 1)
        login("13800000002")
        val screen = open(AuctionOrderDetailActivity::class.java, Intent().putExtra("orderId", o.get("id").asString).putExtra("orderType", 1))
        until("the detail") { screen.findViewById<View>(R.id.confirm_deliver).isShown }
        click(screen.findViewById(R.id.confirm_deliver))
        // Only the start of ConfirmDeliveryActivity is checked, by short class name.
        // startedScreens drains the started intents, so a later call would not see it again.
        assertTrue(startedScreens().contains("ConfirmDeliveryActivity"))
    }

    /**
     * An unpaid demand order (type "3"), cancelled from its own detail screen rather than a list.
     */
    @Test fun buyerCancelsInTheDemandOrderDetail() {
        val o = order("3", 0)
        login("13800000001")
        val screen = open(DemandOrderDetailActivity::class.java, Intent().putExtra("orderId", o.get("id").asString))
        until("the detail") { screen.findViewById<View>(R.id.cancer).isShown }
        click(screen.findViewById(R.id.cancer))
        confirmDialog()
        until("cancelled") { o.get("status").asInt == 4 }
    }
}
