/*
 * Walks from goods to people's pages. A logged-in user opens good 4, goes to its seller's home
 * page, waits for its goods and auctions tabs, opens a row of each and follows the seller, which
 * must add a follows row from user 2 to user 3. An artist's page shows two goods, and the artist's
 * full list grows from 2 to 11 after nine goods for that artist are added and more is loaded.
 */
package com.obdedex.handover.store

import android.content.Intent
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.ArtistDetailActivity
import com.obdedex.handover.ui.activity.ArtistGoodListActivity
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.ui.activity.HomePageActivity
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.ui.fragment.HomePage1Fragment
import com.obdedex.handover.ui.fragment.HomePage2Fragment
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.i
import server.s
import com.obdedex.handover.gallery.loadMore

/** A seller's home page reached from a good, and an artist's page with the artist's goods. */
class SellerPageTest : ShopTest() {
    @Test fun visitsASellerAndFollows() {
        login("13800000002")
        val good = open(StoreGoodDetailActivity::class.java, Intent().putExtra("goodId", "4"))
        until("the good") { good.findViewById<TextView>(R.id.goodName).text.isNotEmpty() }
        click(good.findViewById(R.id.homePage))
        val page = follow(HomePageActivity::class.java)
        until("the seller") { page.findViewById<TextView>(R.id.nickname).text.toString() == Db.byId("users", 3)!!.s("nickName") }
        // Both tab fragments use the same list id, so each list is looked up in its own fragment's
        // view rather than in the activity.
        val goods = fragment(page, HomePage1Fragment::class.java).view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        val auctions = fragment(page, HomePage2Fragment::class.java).view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        until("goods and auctions") { count(goods) == 4 && count(auctions) == 2 }
        click(row(goods, 0))
        started(StoreGoodDetailActivity::class.java)
        click(row(auctions, 0))
        started(BidPriceActivity::class.java)

        click(page.findViewById(R.id.collect_tob))
        until("followed") { toast() == "关注成功" }
        assertTrue(Db.t("follows").any { it.i("userId") == 2 && it.i("concernUserId") == 3 })
    }

    @Test fun visitsAnArtistAndAllTheArtistsGoods() {
        val page = open(ArtistDetailActivity::class.java, Intent().putExtra("id", 1).putExtra("title", "李墨"))
        until("the artist's goods") { count(page.findViewById(R.id.recyclerView)) == 2 }
        click(page.findViewById(R.id.all))
        val all = follow(ArtistGoodListActivity::class.java)
        val list = all.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        until("the list") { count(list) == 2 }
        // The goods are added after the first load, so only loading more can show them: 2 + 9 =
        // 11.
        repeat(9) { newGood("name" to "山水$it", "celebrityId" to 1) }
        loadMore(all.findViewById(R.id.pullLoadMoreRecyclerView))
        until("more goods") { count(list) == 11 }
        click(row(list, 0))
        // The row's goodId extra must name a good the server holds.
        assertNotNull(Db.byId("goods", started(StoreGoodDetailActivity::class.java).getStringExtra("goodId")))
    }
}
