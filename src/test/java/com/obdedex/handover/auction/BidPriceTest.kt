/*
 * Tests the lot screen against the seeded auctions. Lot 1 needs a deposit and bids by a fixed
 * step, lot 2 has one bid of 2100, and lot 3 is opened by deep link and given up by its seller,
 * user 3. lot() opens the screen with an id and a type, where type 1 is the seller's view, and
 * bid() drives the bid popup. The tests wait for the lot's name and top price before acting,
 * because both load asynchronously. Bid counts come straight from the bids table.
 */
package com.obdedex.handover.auction

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.ui.activity.CashDepositPayActivity
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.PayResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.d
import server.i
import server.s

class BidPriceTest : AppTest() {

    /**
     * acutionId is the extra name the screen reads; type 0 is the buyer's view.
     */
    private fun lot(id: String, type: Int = 0) =
        open(BidPriceActivity::class.java, Intent().putExtra("acutionId", id).putExtra("type", type))

    /** The bid button (the rows of the bid history hold views of the same id). */
    private fun bidButton(screen: BidPriceActivity) = all(screen.window.decorView).first { it.id == R.id.bidPrice && it.hasOnClickListeners() }

    /** Opens the bid popup, types [price] unless the lot bids in fixed steps, and confirms. */
    private fun bid(screen: BidPriceActivity, price: String? = null) {
        // Clicking the bid button opens the popup read on the next line.
        click(bidButton(screen))
        val pop = popupView()
        if (price != null) type(pop.findViewById(R.id.price), price)
        // tvStar confirms the bid.
        click(pop.findViewById(R.id.tvStar))
    }

    /**
     * The top price text, shown as ￥ with two decimals.
     */
    private fun topPrice(screen: BidPriceActivity) = text(screen.findViewById(R.id.maxBidPrice))

    /** Lot 2 once its detail and its one bid (2100 by user 1) have arrived. */
    private fun lot2(): BidPriceActivity {
        val screen = lot("2")
        until("lot and history") { text(screen.findViewById(R.id.goodName)) == "田黄石印章" && topPrice(screen) == "￥2100.00" }
        return screen
    }

    @Test fun lotShowsSpecsSellerAndBidHistory() {
        val screen = lot2()
        assertEquals("古今艺品", text(screen.findViewById(R.id.nikeName)))
        assertEquals("2x2x6cm", text(screen.findViewById(R.id.size_name)))
        // The history list holds the one seeded bid.
        assertEquals(1, rows(screen.findViewById<RecyclerView>(R.id.recycleView_bid_history)))
    }

    @Test fun deepLinkOpensTheLot() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("handover://auction?id=3"))
        assertEquals(BidPriceActivity::class.java.name, HandApp.instance.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val screen = open(BidPriceActivity::class.java, link)
        until("lot") { text(screen.findViewById(R.id.goodName)) == "民国粉彩碗" }
        // A visitor sees the bid button on this lot.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bidPrice).visibility)
    }

    @Test fun bidRaisesTheTopPrice() {
        // login() with no number uses AppTest's default user.
        login()
        val screen = lot2()
        bid(screen, "2200")
        until("bid answer") { toast() == "出价成功" && topPrice(screen) == "￥2200.00" }
        // The new bid is stored with the typed price.
        assertEquals(2200.0, Db.t("bids").last().d("price"), 0.0)
    }

    @Test fun bidNotAboveTheTopIsRefused() {
        login()
        val screen = lot2()
        // 2100 only equals the top price, so it is refused with a toast and the popup stays open.
        bid(screen, "2100")
        assertEquals("所出价格需高于当前最高价", toast())
        val price = popupView().findViewById<EditText>(R.id.price)
        // The price field takes no letters, so typing 21a leaves it empty.
        type(price, "21a")
        assertEquals("", price.text.toString())
        // The bids table still holds only the two seeded bids.
        assertEquals(2, Db.t("bids").size)
    }

    @Test fun bidWithoutLoginOpensLogin() {
        val screen = lot2()
        // Without a login, the bid button leads to the login screen instead of the popup.
        click(bidButton(screen))
        started(LoginAndRegistActivity::class.java)
    }

    @Test fun depositIsPaidBeforeBidding() {
        login("13800000001")
        val screen = lot("1")
        until("lot") { text(screen.findViewById(R.id.goodName)) == "清代山水扇面" }
        // No price is typed, because lot 1 bids by a fixed step.
        bid(screen)
        // The first bid asks for the deposit, and authenticate confirms it.
        until("deposit question") { dialogView<View?>(R.id.authenticate) != null }
        click(dialogView(R.id.authenticate))
        val pay = open(CashDepositPayActivity::class.java, started(CashDepositPayActivity::class.java))
        // The deposit for lot 1 is 100.00.
        assertEquals("100.00", text(pay.findViewById(R.id.payPrice)))
        click(pay.findViewById(R.id.balancePay))
        // The pay screen finishes once paid and starts the result screen.
        until("paid") { pay.isFinishing }
        started(PayResultActivity::class.java)
        // The deposit order is now paid, with status 1.
        assertEquals(1, Db.t("orders").last { it.s("orderType") == "deposit" }.i("status"))

        // With the deposit paid, the same bid goes through and raises the top price to ￥50.00.
        bid(screen)
        until("bid answer") { toast() == "出价成功" && topPrice(screen) == "￥50.00" }
    }

    @Test fun sellerGivesUpTheirLot() {
        login("13800000003")
        // type 1 opens the seller's view, which has the give-up button.
        val screen = lot("3", 1)
        until("lot") { text(screen.findViewById(R.id.goodName)) == "民国粉彩碗" }
        click(screen.findViewById(R.id.cancerAuction))
        click(dialogView(R.id.authenticate))
        until("given up") { screen.isFinishing }
        assertEquals("取消成功", toast())
        // Giving up sets the lot's status to -1.
        assertEquals(-1, Db.byId("auctions", 3)!!.i("status"))
    }
}
