/*
 * Checks user 1's three favourites lists on MyCollectActivity. Each list is found inside its
 * fragment's view and waited on until it has one row. Its first row is then tapped, and the test
 * checks the activity started and its extra. Goods and stores share one tab fragment and are
 * switched by its tab2 view; articles are reached by setting the ViewPager to page 1.
 */
package com.obdedex.handover.store

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity
import com.obdedex.handover.ui.activity.HomePageActivity
import com.obdedex.handover.ui.activity.MyCollectActivity
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.ui.fragment.MyInfoCollectFragment
import com.obdedex.handover.ui.fragment.MyStoreCollFragment
import com.obdedex.handover.ui.fragment.MyStoreGoodsCollectFragment
import com.obdedex.handover.ui.fragment.MyStoreUserCollectFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import server.Db
import server.obj

/** My favourites: collected goods, followed stores and collected articles, each opening its page. */
class FavouritesTest : ShopTest() {
    @Test fun showsMyGoodsStoresAndArticles() {
        login("13800000001")
        // Only the article favourite is added here; the goods and stores lists expect one row each
        // from data that is already present.
        Db.insert("articleCollections", obj("userId" to 1, "infoId" to 1))
        val screen = open(MyCollectActivity::class.java)
        val goods = fragment(screen, MyStoreGoodsCollectFragment::class.java).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        until("my goods") { count(goods) == 1 }
        click(row(goods, 0))
        // The good's id travels as a String extra; the store's userId travels as an Int extra.
        assertEquals("5", started(StoreGoodDetailActivity::class.java).getStringExtra("goodId"))

        click(fragment(screen, MyStoreCollFragment::class.java).view!!.findViewById(R.id.tab2))
        val stores = fragment(screen, MyStoreUserCollectFragment::class.java).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        until("my stores") { count(stores) == 1 }
        click(row(stores, 0))
        assertEquals(3, started(HomePageActivity::class.java).getIntExtra("userId", 0))

        screen.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        val articles = fragment(screen, MyInfoCollectFragment::class.java).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        until("my articles") { count(articles) == 1 }
        click(row(articles, 0))
        started(GalleryWebhtmlActivity::class.java)
    }
}
