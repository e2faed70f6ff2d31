/*
 * Walks the browsing screens reached from the auction page of the main screen's handover tab: the
 * recommended lots, the zero-yuan list with paging and a category filter, the special sessions,
 * and the weekly lot. auctionTab() switches tab and pager by hand and returns the auction
 * fragment's view. Each list screen is opened from the intent its parent started. Tests seed extra
 * lots by copying existing auctions before the lists load, so the expected counts follow from the
 * copies plus the seeded lots.
 */
package com.obdedex.handover.auction

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AuctionsEveryMondayActivity
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.ui.activity.BoutiqueAuctionActivity
import com.obdedex.handover.ui.activity.KongAuctionDetailActivity
import com.obdedex.handover.ui.activity.KongAuctionListActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.fragment.BoutiqueAuctionFragment
import com.obdedex.handover.ui.fragment.HandoverFragment
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.obj

class BrowseAuctionsTest : AppTest() {

    /** The 竞买 page of the 换手 tab: the auction banner and the recommended open lots, newest first. */
    private fun auctionTab(): View {
        val main = open(MainActivity::class.java)
        // The tab label's parent is the clickable tab.
        click(byText(main.findViewById(R.id.tabView), main.getString(R.string.handover)).parent as View)
        val handover = main.supportFragmentManager.fragments.filterIsInstance<HandoverFragment>().first()
        // Page 1 of the handover pager is the auction page, whose fragment is then read from the
        // child fragment manager.
        handover.view!!.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        return handover.childFragmentManager.fragments.filterIsInstance<BoutiqueAuctionFragment>().first().view!!
    }

    @Test fun auctionTabShowsBannerAndLots() {
        val tab = auctionTab()
        val lots = tab.findViewById<RecyclerView>(R.id.recycle_view)
        val banner = tab.findViewById<ViewGroup>(R.id.banner)
        // Three open lots, and a banner with two pages; the banner's first child is its pager.
        until("lots and banner") { rows(lots) == 3 && (banner.getChildAt(0) as ViewPager).adapter!!.count == 2 }
        click(row(lots, 0))
        // The lists are newest first, so row 0 is lot 3.
        assertEquals("3", started(BidPriceActivity::class.java).getStringExtra("acutionId"))
    }

    @Test fun zeroYuanListFiltersAndLoadsMore() {
        // Eight copies of lot 1 plus the two seeded zero-yuan lots make ten.
        repeat(8) { Db.insert("auctions", Db.byId("auctions", 1)!!.deepCopy().apply { remove("id") }) }
        click(auctionTab().findViewById(R.id.lingyuanpai))
        val screen = open(BoutiqueAuctionActivity::class.java, started(BoutiqueAuctionActivity::class.java))
        val pull = screen.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
        // The first page holds eight of the ten, and dictList holds the two filter groups.
        until("first page") { rows(pull.recyclerView) == 8 && screen.dictList.size == 2 }
        // Calls the list's load-more listener directly, as a pull-up would.
        field<PullLoadMoreRecyclerView.PullLoadMoreListener>(pull, "listener").onLoadMore()
        // The second page adds the last two: 8 + 2 = 10.
        until("second page") { rows(pull.recyclerView) == 10 }

        click(screen.findViewById(R.id.right))
        val filter = screen.flowPopWindow!!.contentView
        // Among these lots only lot 3 is 瓷器, so the filter leaves one row.
        click(byText(filter, "瓷器"))
        click(byText(filter, "确定"))
        until("filtered list") { rows(pull.recyclerView) == 1 }
        click(row(pull.recyclerView, 0))
        assertEquals("3", started(BidPriceActivity::class.java).getStringExtra("acutionId"))
    }

    /** The 零元拍 list as the 竞买 page opens it, once its first [lots] lots and both filter groups are in. */
    private fun zeroYuanList(lots: Int): BoutiqueAuctionActivity {
        click(auctionTab().findViewById(R.id.lingyuanpai))
        // Waits for the first page and both filter groups, so filter() can find its options.
        return open(BoutiqueAuctionActivity::class.java, started(BoutiqueAuctionActivity::class.java)).also { screen ->
            until("first page") { rows(pull(screen).recyclerView) == lots && screen.dictList.size == 2 }
        }
    }

    private fun pull(screen: BoutiqueAuctionActivity) = screen.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)

    /** Picks the 艺品类别 [type] in the filter and confirms it. */
    private fun filter(screen: BoutiqueAuctionActivity, type: String) {
        // right opens the filter popup; picking a type and then 确定 reloads the list.
        click(screen.findViewById(R.id.right))
        val popup = screen.flowPopWindow!!.contentView
        click(byText(popup, type))
        click(byText(popup, "确定"))
    }

    @Test fun loadMoreAfterAFilterShowsEveryMatchingLot() {
        // Ten copies of lot 3 make 12 zero-yuan lots, 11 of them 瓷器.
        repeat(10) { Db.insert("auctions", Db.byId("auctions", 3)!!.deepCopy().apply { remove("id") }) }
        val screen = zeroYuanList(8)
        val lots = pull(screen).recyclerView
        field<PullLoadMoreRecyclerView.PullLoadMoreListener>(pull(screen), "listener").onLoadMore()
        // 8 on the first page plus 4 on the second.
        until("second page") { rows(lots) == 12 }
        filter(screen, "瓷器")
        // The filter restarts at the first page: 8 of the 11 瓷器 lots.
        until("first 瓷器 page") { rows(lots) == 8 }
        field<PullLoadMoreRecyclerView.PullLoadMoreListener>(pull(screen), "listener").onLoadMore()
        // Loading more after the filter adds the other 3, so paging stays within the filter.
        until("all 11 瓷器 lots") { rows(lots) == 11 }
    }

    @Test fun aFilterWithNoMatchClearsTheLots() {
        val screen = zeroYuanList(2)
        filter(screen, "紫砂")
        // No 紫砂 lot exists, so the list must empty rather than keep the old rows.
        until("no lots left") { rows(pull(screen).recyclerView) == 0 }
    }

    @Test fun specialSessionShowsItsLots() {
        click(auctionTab().findViewById(R.id.kong_auction))
        // The session list is opened from the intent the auction page started.
        val sessions = open(KongAuctionListActivity::class.java, started(KongAuctionListActivity::class.java))
        val list = sessions.findViewById<RecyclerView>(R.id.recyclerView)
        until("sessions") { rows(list) == 1 }
        // One ongoing session, with its end time shown as month-day hour:minute.
        assertEquals("拍卖进行中", text(row(list, 0).findViewById(R.id.auction_status)))
        assertEquals("结拍时间：12-31 23:59", text(row(list, 0).findViewById(R.id.endTime)))
        click(row(list, 0))
        val session = open(KongAuctionDetailActivity::class.java, started(KongAuctionDetailActivity::class.java))
        val lots = session.findViewById<RecyclerView>(R.id.recyclerView)
        until("session lots") { rows(lots) == 2 }
        // The session holds two lots, and its count and end time are shown.
        assertEquals("2件", text(session.findViewById(R.id.auction_num)))
        assertEquals("12-31 23:59", text(session.findViewById(R.id.endTime)))
        click(row(lots, 1))
        // Row 1 of the session is lot 2.
        assertEquals("2", started(BidPriceActivity::class.java).getStringExtra("acutionId"))
    }

    @Test fun weeklyAuctionShowsLotAndLatestBid() {
        // A bid of 150 on lot 1, which the weekly screen shows as the latest price.
        Db.insert("bids", obj("auctionGoodsId" to 1, "userId" to 1, "price" to 150))
        val screen = open(AuctionsEveryMondayActivity::class.java)
        until("weekly lot") { text(screen.findViewById(R.id.Ptitle)) == "清代山水扇面" }
        assertEquals("￥150.00", text(screen.findViewById(R.id.sendPrice)))
        // The bidder's name is filled in for that bid.
        assertTrue(text(screen.findViewById(R.id.userName)).isNotEmpty())
        click(screen.findViewById(R.id.bid_price))
        // The bid button opens lot 1.
        assertEquals("1", started(BidPriceActivity::class.java).getStringExtra("acutionId"))
    }
}
