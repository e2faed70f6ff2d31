/*
 * Tests user 1's shopping cart. cart() puts goods 5 and 1 in the carts table and waits until the
 * screen title counts two. good() builds a child view for a group through the expandable list's
 * adapter instead of finding one on screen, so each call reads the adapter's current data. line()
 * reads the user's cart row back to confirm what the server stored.
 */
package com.obdedex.handover.store

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.CommitShopCartOrderActivity
import com.obdedex.handover.ui.activity.PayResultActivity
import com.obdedex.handover.ui.activity.ShopCarActivity
import com.obdedex.handover.ui.activity.ShopCarPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.i
import server.obj
import server.s

/** The cart: quantities, favourites, deleting, and checking it out with the per-good switches. */
class CartTest : ShopTest() {
    /** User 1 logged in with good 5 (seller 3) and good 1 (seller 2) in the cart, on the cart screen. */
    private fun cart(): ShopCarActivity {
        login("13800000001")
        // The rows are inserted before the screen opens, so its first load already has both lines.
        listOf(5, 1).forEach { Db.insert("carts", obj("userId" to 1, "goodsId" to it, "quantity" to 1)) }
        val screen = open(ShopCarActivity::class.java)
        until("the cart") { screen.findViewById<TextView>(R.id.headerTitle).text.toString() == "购物车(2)" }
        return screen
    }

    private fun good(screen: ShopCarActivity, group: Int): View {
        val list = screen.findViewById<ExpandableListView>(R.id.listView)
        // Child 0 of the group, built with no view to reuse; the tests treat group 0 as good 5 and
        // group 1 as good 1.
        return list.expandableListAdapter.getChildView(group, 0, true, null, list)
    }

    private fun line(goodsId: Int) = Db.t("carts").firstOrNull { it.i("userId") == 1 && it.i("goodsId") == goodsId }

    @Test fun changesQuantitiesMovesToFavouritesAndDeletes() {
        val screen = cart()
        click(good(screen, 0).findViewById(R.id.goods_increase))
        until("two pots") { line(5)!!.i("quantity") == 2 }
        click(good(screen, 0).findViewById(R.id.goods_decrease))
        until("one pot") { line(5)!!.i("quantity") == 1 }

        // With nothing checked, checkout is refused with a prompt.
        click(screen.findViewById(R.id.go_pay))
        assertEquals("请选择要结算的商品", toast())
        click(screen.findViewById(R.id.right_text))
        click(good(screen, 0).findViewById(R.id.goods_check))
        click(screen.findViewById(R.id.collect_goods))
        click(dialogView<Button>(R.id.authenticate))
        // The collect step is checked twice: by its toast and by a collections row for user 1 and
        // good 5.
        until("collected") { toast() == "已加入收藏" }
        assertTrue(Db.t("collections").any { it.i("userId") == 1 && it.i("goodsId") == 5 })

        click(good(screen, 1).findViewById(R.id.goods_check))
        click(screen.findViewById(R.id.del_goods))
        click(dialogView<Button>(R.id.authenticate))
        until("deleted") { toast() == "删除成功" }
        // Both lines must be gone, so good 5, checked before the collect step, is also removed by
        // this delete.
        assertTrue(line(1) == null && line(5) == null)
    }

    /** A change the server refuses (more than the one in stock) is told, and the cart shows the server's quantity again. */
    @Test fun aRefusedChangeShowsTheCartAsItIs() {
        val screen = cart()
        // Raising good 1 in group 1 to two is refused; the count is then read from a freshly built
        // child view, and the table row must still hold 1.
        click(good(screen, 1).findViewById(R.id.goods_increase))
        until("refused") { toast() == "库存不足" }
        until("one again") { good(screen, 1).findViewById<TextView>(R.id.goods_count).text.toString() == "1" }
        assertEquals(1, line(1)!!.i("quantity"))
    }

    @Test fun checksOutTheCartAndPaysIt() {
        val screen = cart()
        // allCheckBox checks both goods, so the order screen lists two items.
        click(screen.findViewById(R.id.allCheckBox))
        click(screen.findViewById(R.id.go_pay))
        val order = follow(CommitShopCartOrderActivity::class.java)
        val items = order.findViewById<RecyclerView>(R.id.recycle_view)
        val pay = order.findViewById<TextView>(R.id.payPrice)
        until("the prices") { count(items) == 2 && pay.text.isNotEmpty() }
        val full = pay.text.toString()
        // Only row 0's points switch is turned on; the total must change, and the first order must
        // carry points.
        click(row(items, 0).findViewById(R.id.integralCheck))
        until("points taken off") { pay.text.toString() != full }

        click(order.findViewById(R.id.read_disclaimer))
        click(order.findViewById(R.id.commitOrder))
        until("the orders") { order.isFinishing }
        // Goods 5 and 1 come from different sellers, and two orders of orderType 1 are expected
        // for user 1.
        val orders = Db.t("orders").filter { it.i("buyerId") == 1 && it.s("orderType") == "1" }
        assertEquals(2, orders.size)
        assertTrue(orders[0].i("integral") > 0)
        val cashier = follow(ShopCarPayActivity::class.java)
        payWithAlipay(cashier)
        started(PayResultActivity::class.java)
    }
}
