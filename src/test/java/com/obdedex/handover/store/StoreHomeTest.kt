/*
 * Covers the store home shown by StoreFragment in MainActivity and a category screen reached from
 * it. storeHome waits until eight goods and four categories are bound, and both tests start there:
 * one pulls up for the next page and taps the banner and a goods row, the other opens the first
 * category and works its price filter.
 */
package com.obdedex.handover.store

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.StoreByTypeActivity
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.ui.fragment.StoreChildFragment
import com.obdedex.handover.ui.fragment.StoreFragment
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import server.Db

/** The store home on the 换手 tab and one category with its price filter. */
class StoreHomeTest : ShopTest() {
    private fun storeHome(): View {
        val main = open(MainActivity::class.java)
        val store = fragment(main, StoreFragment::class.java).view!!
        until("store home") { count(store.findViewById(R.id.recycle_view)) == 8 && count(store.findViewById(R.id.recyclerView_type)) == 4 }
        return store
    }

    @Test fun browsesTheStoreHome() {
        // Three extra goods give the pull-up a next page, taking the list from 8 rows to 10.
        repeat(3) { newGood("name" to "新品$it") }
        val store = storeHome()
        val goods = store.findViewById<RecyclerView>(R.id.recycle_view)
        pullUp(store.findViewById(R.id.refreshLayout))
        until("the next page") { count(goods) == 10 }

        // The ViewPager is taken as the banner's first child, which is where the BGABanner here
        // adds it.
        val pager = (store.findViewById<ViewGroup>(R.id.banner)).getChildAt(0) as ViewPager
        until("the banner") { pager.childCount > 0 }
        click(pager.getChildAt(0))
        assertEquals("4", started(StoreGoodDetailActivity::class.java).getStringExtra("goodId"))
        click(row(goods, 0))
        assertNotNull(Db.byId("goods", started(StoreGoodDetailActivity::class.java).getStringExtra("goodId")))
    }

    @Test fun browsesACategoryWithThePriceFilter() {
        // Priced 500, this copy of good 1 is the one row expected to remain once the 0 to 1000
        // filter is applied.
        newGood("name" to "小品", "price" to 500)
        click(row(storeHome().findViewById(R.id.recyclerView_type), 0))
        val screen = follow(StoreByTypeActivity::class.java)
        val list = fragment(screen, StoreChildFragment::class.java).view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        until("国画 goods") { count(list) == 2 }

        click(screen.findViewById(R.id.right_text))
        val filter = popup()
        // Confirming with no prices must be refused with a toast asking for the minimum.
        click(filter.findViewById(R.id.sure))
        assertEquals("请输入价格最小值", toast())
        filter.findViewById<EditText>(R.id.minPrice).setText("0")
        filter.findViewById<EditText>(R.id.maxPrice).setText("1000")
        click(filter.findViewById(R.id.sure))
        until("the filtered goods") { count(list) == 1 }
    }
}
