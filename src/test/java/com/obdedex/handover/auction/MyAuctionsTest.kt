/*
 * Tests seller user 3's lots on the seller screen. On the in-auction tab a lot can be given up and
 * then its record deleted, and the history tab shows finished lots. Both tests dig the list out of
 * nested fragments after switching tabs, then wait on the row count because it loads
 * asynchronously.
 */
package com.obdedex.handover.auction

import android.support.v7.widget.RecyclerView
import android.view.View
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.ui.activity.MyAuctionActivity
import com.obdedex.handover.ui.activity.SellerActivity
import com.obdedex.handover.ui.fragment.HistoryAuctionFragment
import com.obdedex.handover.ui.fragment.InAuctionFragment
import com.obdedex.handover.ui.fragment.MyAuctionFragment
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.i

class MyAuctionsTest : AppTest() {

    @Test fun lotsInAuctionAreGivenUpAndDeleted() {
        login("13800000003")
        val seller = open(SellerActivity::class.java)
        click(seller.findViewById(R.id.tab2))
        val mine = seller.supportFragmentManager.fragments.filterIsInstance<MyAuctionFragment>().first()
        // The in-auction list sits in a fragment inside MyAuctionFragment.
        val list = mine.childFragmentManager.fragments.filterIsInstance<InAuctionFragment>().first().view!!
            .findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        // Three of user 3's lots are in auction.
        until("my lots") { rows(list) == 3 }
        click(row(list, 2))
        // Opening a row from here passes type 1, the seller's view of the lot.
        assertEquals(1, started(BidPriceActivity::class.java).getIntExtra("type", 0))

        // Row 1 is lot 3; its cancer button gives it up once the dialog is confirmed.
        click(row(list, 1).findViewById(R.id.cancer))
        click(dialogView(R.id.authenticate))
        until("given up") { toast() == "取消成功" }
        assertEquals(-1, Db.byId("auctions", 3)!!.i("status"))

        // After the reload, the given-up lot's button turns into the delete-record button.
        until("reloaded") { text(row(list, 1).findViewById(R.id.cancer)) == "删除记录" }
        // Row 0's button deletes lot 5's record.
        click(row(list, 0).findViewById(R.id.cancer))
        click(dialogView(R.id.authenticate))
        // The deleted lot leaves the list: 3 rows down to 2.
        until("deleted") { toast() == "删除成功" && rows(list) == 2 }
        // Deleting flags the row with deleted instead of removing it.
        assertTrue(Db.byId("auctions", 5)!!.has("deleted"))
    }

    @Test fun historyTabShowsFinishedLots() {
        login("13800000003")
        val seller = open(SellerActivity::class.java)
        // Finds the history tab by its label and clicks the label's parent.
        click(byText(seller.findViewById(R.id.tabView), seller.getString(R.string.auctionHistory)).parent as View)
        val history = seller.supportFragmentManager.fragments.filterIsInstance<HistoryAuctionFragment>().first().view!!
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        until("finished lots") { rows(list) == 1 }
        // MyAuctionActivity lists four of the seller's lots.
        assertEquals(4, rows(open(MyAuctionActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)))
    }
}
