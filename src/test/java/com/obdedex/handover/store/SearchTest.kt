/*
 * Drives search against the server's data: nine goods named with 壶 are added, the screen waits for
 * its hot terms, a search for 壶 pages through its results and opens one, and reopening the screen
 * shows the kept history until it is deleted.
 */
package com.obdedex.handover.store

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.SearchActivity
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import server.Db
import server.i
import server.s

/** Searching goods: hot terms, the kept history and paged results. */
class SearchTest : ShopTest() {
    @Test fun searchesGoodsKeepsAndClearsTheHistory() {
        repeat(9) { newGood("name" to "紫砂壶$it", "artworkTypeId" to 5) }
        val screen = open(SearchActivity::class.java)
        val key = screen.findViewById<EditText>(R.id.searct_key)
        until("hot terms") { key.text.toString() == "山水画" }

        type(key, "壶")
        click(screen.findViewById(R.id.search))
        val results = screen.findViewById<RecyclerView>(R.id.data_recycleView)
        // Eight of the ten matches come on the first page; pulling up brings the other two.
        until("results") { count(results) == 8 }
        assertEquals("共10件商品", screen.findViewById<TextView>(R.id.data_size).text.toString())
        // Each search is counted on the server; this first one leaves the count for 壶 at 1.
        assertEquals(1, Db.t("searches").first { it.s("name") == "壶" }.i("count"))
        pullUp(screen.findViewById(R.id.refreshLayout))
        until("the next page") { count(results) == 10 }
        click(row(results, 9))
        started(StoreGoodDetailActivity::class.java)

        val again = open(SearchActivity::class.java)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.history_search).visibility)
        click(again.findViewById(R.id.delete_history))
        assertEquals(View.GONE, open(SearchActivity::class.java).findViewById<View>(R.id.history_search).visibility)
    }
}
