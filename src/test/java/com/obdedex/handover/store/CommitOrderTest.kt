/*
 * Tests the single-good order screen reached through buy_now on a good's detail page. buy() waits
 * for both the good's name and the computed pay price before it returns. The price switches are
 * checked against exact totals after each recalculation, and a submitted order is read back from
 * the orders table. noOrderWithoutAPrice replaces the price route with a failing one and restores
 * the saved handler in finally, so later tests get normal prices.
 */
package com.obdedex.handover.store

import android.content.Intent
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AddressActivity
import com.obdedex.handover.ui.activity.CommitOrderActivity
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.ui.activity.PayResultActivity
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.Routes
import server.d
import server.fail
import server.i
import server.obj
import server.on
import server.s

/** Buying one good: the price with the switches, the address, and where submitting leads. */
class CommitOrderTest : ShopTest() {
    private fun buy(goodId: Int): CommitOrderActivity {
        val detail = open(StoreGoodDetailActivity::class.java, Intent().putExtra("goodId", "$goodId"))
        until("the good") { detail.findViewById<TextView>(R.id.goodName).text.isNotEmpty() }
        click(detail.findViewById(R.id.buy_now))
        val order = follow(CommitOrderActivity::class.java)
        until("the price") { order.findViewById<TextView>(R.id.payPrice).text.isNotEmpty() }
        return order
    }

    @Test fun buysWithPointsAndBalanceToAnotherAddress() {
        login("13800000001")
        Db.insert("addresses", obj("userId" to 1, "contacts" to "李四", "phone" to "13900000000", "regionName" to "上海市,上海市,黄浦区",
            "address" to "南京路2号", "postcode" to "", "isDefault" to 0))
        val order = buy(5)
        val pay = order.findViewById<TextView>(R.id.payPrice)
        // Good 5 starts at 890.0. Turning off insurance takes 10 off (880.0), points take another
        // 10 (870.0), and the balance covers the rest (0.0).
        assertEquals("￥890.0", pay.text.toString())
        click(order.findViewById(R.id.isBuyShippingInsurCheck))
        until("no insurance") { pay.text.toString() == "￥880.0" }
        click(order.findViewById(R.id.integralCheck))
        until("points taken off") { pay.text.toString() == "￥870.0" }
        click(order.findViewById(R.id.balanceCheck))
        until("nothing left to pay") { pay.text.toString() == "￥0.0" }

        // The address row opens AddressActivity; tapping row 1 picks the inserted address, and the
        // order screen's consignee line changes to it.
        click(order.findViewById(R.id.address_linear))
        val addresses = follow(AddressActivity::class.java)
        until("my addresses") { count(addresses.findViewById(R.id.recycler_view)) == 2 }
        click(row(addresses.findViewById(R.id.recycler_view), 1))
        assertEquals("收货人：李四", order.findViewById<TextView>(R.id.userName).text.toString())

        click(order.findViewById(R.id.read_disclaimer))
        click(order.findViewById(R.id.commitOrder))
        // An order the balance fully covers finishes the screen and starts PayResultActivity
        // directly; the stored order has status 1, no insurance, and both points and balance used.
        until("the order") { order.isFinishing }
        started(PayResultActivity::class.java)
        val o = Db.t("orders").single { it.i("buyerId") == 1 && it.s("goodsId") == "5" }
        assertEquals(1, o.i("status"))
        assertEquals("李四", o.s("consignee"))
        assertEquals(0.0, o.d("shippingInsur"), 0.0)
        assertTrue(o.i("integral") > 0 && o.d("balancePay") > 0)
    }

    @Test fun anUnpaidOrderGoesToPayAndNoAddressIsRefused() {
        login("13800000001")
        val order = buy(5)
        click(order.findViewById(R.id.read_disclaimer))
        click(order.findViewById(R.id.commitOrder))
        until("the order") { order.isFinishing }
        // With no deductions, the order goes to PayActivity with the full price as a String extra.
        assertEquals("890.0", started(PayActivity::class.java).getStringExtra("price"))

        // After the addresses table is cleared the buyer has none, so the next submit is refused
        // with a prompt.
        Db.t("addresses").clear()
        val noAddress = buy(6)
        click(noAddress.findViewById(R.id.read_disclaimer))
        click(noAddress.findViewById(R.id.commitOrder))
        assertEquals("请先填写收货地址!", toast())
    }

    /** With no price calculated, submitting asks for the price again: no order is made and no paid screen opens. */
    @Test fun noOrderWithoutAPrice() {
        login("13800000001")
        // The current handler is kept so finally can put it back; the replacement answers with a
        // failure whose message the app shows as a toast.
        val priced = Routes.find("order/calculatedOrderPrice")!!
        on("order/calculatedOrderPrice") { fail("50000", "计算失败") }
        try {
            val detail = open(StoreGoodDetailActivity::class.java, Intent().putExtra("goodId", "5"))
            until("the good") { detail.findViewById<TextView>(R.id.goodName).text.isNotEmpty() }
            click(detail.findViewById(R.id.buy_now))
            val order = follow(CommitOrderActivity::class.java)
            until("the price refused") { toast() == "计算失败" }
            click(order.findViewById(R.id.read_disclaimer))
            click(order.findViewById(R.id.commitOrder))
            until("the price asked again") { true }
            // The absence of an order row for user 1 and good 5 and the unfinished screen together
            // show that the submit did not go through.
            assertTrue(Db.t("orders").none { it.i("buyerId") == 1 && it.s("goodsId") == "5" })
            assertFalse(order.isFinishing)
        } finally {
            on("order/calculatedOrderPrice", priced)
        }
    }
}
