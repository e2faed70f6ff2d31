/*
 * Tests the good detail screen as a buyer and as a seller. good() opens it with a goodId String
 * extra and a type flag, then waits until the shown name equals the name in the goods row. Buyer
 * actions are checked through toasts, the collections and carts tables and the red badges. Seller
 * actions go through dialogs and are checked in the goods row's status and personalPromotion.
 */
package com.obdedex.handover.store

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.SellerActivity
import com.obdedex.handover.ui.fragment.MyStoreGoodsFragment
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.ui.fragment.HandoverFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.i
import server.s

/** A good's page: a buyer collects it and puts it in the cart; its seller takes it off sale, back on, promotes and shares it. */
class GoodDetailTest : ShopTest() {
    /**
     * type defaults to 0; the seller steps open goods with 1 before using itemUpshelf,
     * set_up_fenxiao and share.
     */
    private fun good(id: Int, type: Int = 0): StoreGoodDetailActivity {
        val screen = open(StoreGoodDetailActivity::class.java, Intent().putExtra("goodId", "$id").putExtra("type", type))
        until("the good") { screen.findViewById<TextView>(R.id.goodName).text.toString() == Db.byId("goods", id)!!.s("name") }
        return screen
    }

    @Test fun collectsAGoodAndPutsItInTheCart() {
        login("13800000001")
        val screen = good(1)
        click(screen.findViewById(R.id.collect_linear))
        until("collected") { toast() == "收藏成功" }
        assertTrue(Db.t("collections").any { it.i("userId") == 1 && it.i("goodsId") == 1 })

        click(screen.findViewById(R.id.take_car))
        val badge = screen.findViewById<TextView>(R.id.dot_red)
        until("the cart badge") { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
        assertEquals(1, Db.t("carts").single { it.i("userId") == 1 }.i("goodsId"))

        // The cart count must also appear on the HandoverFragment tab of a freshly opened
        // MainActivity.
        val tab = fragment(open(MainActivity::class.java), HandoverFragment::class.java).view!!.findViewById<TextView>(R.id.dot_red_main)
        until("the 换手 badge") { tab.visibility == View.VISIBLE && tab.text.toString() == "1" }
    }

    @Test fun aVisitorIsSentToLogIn() {
        // Without a login, collecting is refused with a toast and the login screen is started.
        click(good(1).findViewById(R.id.collect_linear))
        assertEquals("请先登录", toast())
        started(LoginAndRegistActivity::class.java)
    }

    @Test fun sellerTakesOffPutsBackPromotesAndShares() {
        login("13800000002")
        val mine = fragment(open(SellerActivity::class.java), MyStoreGoodsFragment::class.java).view!!
            .findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        // The seller lists four goods; row 3 is the one whose name the detail screen must show,
        // and its status is then checked on goods id 1.
        until("my goods") { count(mine) == 4 }
        click(row(mine, 3))
        val screen = follow(StoreGoodDetailActivity::class.java)
        until("the good") { screen.findViewById<TextView>(R.id.goodName).text.toString() == "山水四条屏" }
        click(screen.findViewById(R.id.sell_off))
        click(dialogView<Button>(R.id.authenticate))
        until("taken off") { toast() == "下架艺品成功" }
        // Taking the good off sale sets status -1 and closes the detail screen; putting it back
        // sets status 0.
        assertEquals(-1, Db.byId("goods", 1)!!.i("status"))
        assertTrue(screen.isFinishing)

        val back = good(1, 1)
        click(back.findViewById(R.id.itemUpshelf))
        click(dialogView<Button>(R.id.authenticate))
        until("put back") { toast() == "上架艺品成功" }
        assertEquals(0, Db.byId("goods", 1)!!.i("status"))

        click(back.findViewById(R.id.set_up_fenxiao))
        // close acts as the promotion dialog's submit: an empty price gets the prompt, and 50 is
        // stored as personalPromotion "50".
        click(dialogView<Button>(R.id.close))
        dialogView<EditText>(R.id.person_price).setText("")
        click(dialogView<Button>(R.id.close))
        assertEquals("请输入个人推广提成", toast())
        dialogView<EditText>(R.id.person_price).setText("50")
        click(dialogView<Button>(R.id.close))
        until("promotion set") { Db.byId("goods", 1)!!.s("personalPromotion") == "50" }

        val shared = good(2, 1)
        click(shared.findViewById(R.id.share))
        click(popup().findViewById(R.id.ll_wechat))
        // The share ends with the cancel toast, which the test takes as the share's answer.
        until("the share answer") { toast() == "取消分享" }
    }
}
