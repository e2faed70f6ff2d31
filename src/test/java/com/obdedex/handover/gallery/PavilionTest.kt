/*
 * Checks a pavilion's module tabs and its living button: pavilion 1 has eight modules, each tab
 * with its own list, and pavilion 2 has two modules.
 */
package com.obdedex.handover.gallery

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.PavilionDetailsActivity
import com.obdedex.handover.ui.activity.VideoListActivity
import com.obdedex.handover.ui.activity.WebUrlActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import server.Db
import server.obj

class PavilionTest : AppTest() {
    @Test fun showsOneTabPerModuleEachWithItsListAndLoadsMore() {
        // Eight added articles of module 5 fill the first page of tab 3 with 8 rows, and load-more
        // brings it to 10.
        repeat(8) { Db.insert("articles", obj("moduleId" to 5, "title" to "资讯$it", "mallGoodsId" to 0)) }
        val screen = open(PavilionDetailsActivity::class.java, Intent().putExtra("Id", "1").putExtra("title", "书画馆"))
        val pager = screen.findViewById<ViewPager>(R.id.fragment_pager)
        until("module tabs") { pager.adapter?.count == 8 }
        val tabs = screen.findViewById<TabLayout>(R.id.fragment_title)
        assertEquals(listOf("每周鉴赏", "艺术大师", "艺术家", "资讯汇", "艺术观察", "珍宝档案", "文创前沿", "大图资讯"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // Each tab is selected before its fragment's list is read, because that view must exist,
        // and the loop waits until each list has rows.
        val lists = (0 until 8).map { i ->
            pager.currentItem = i
            val list = (pager.adapter as FragmentPagerAdapter).getItem(i).view!!.findViewById<View>(R.id.pullLoadMoreRecyclerView)
            until("list of tab $i") { items(list) > 0 }
            list
        }
        // These are the row counts per tab in tab order; only tab 3 receives the added articles.
        assertEquals(listOf(2, 1, 1, 8, 2, 2, 2, 2), lists.map { items(it) })
        loadMore(lists[3])
        until("second page of 资讯汇") { items(lists[3]) == 10 }
    }

    @Test fun liveButtonListsTheLiveModulesVideosElseOpensTheLivePage() {
        val screen = open(PavilionDetailsActivity::class.java, Intent().putExtra("Id", "1").putExtra("title", "书画馆"))
        until("module tabs") { screen.findViewById<ViewPager>(R.id.fragment_pager).adapter?.count == 8 }
        click(screen.findViewById(R.id.living))
        // In pavilion 1, living opens VideoListActivity, whose list shows one video.
        val videos = open(VideoListActivity::class.java, started(screen)!!.also { assertEquals(VideoListActivity::class.java.name, it.component!!.className) })
        val list = videos.findViewById<RecyclerView>(R.id.recyclerView)
        until("live module's videos") { items(list) == 1 }
        val noLive = open(PavilionDetailsActivity::class.java, Intent().putExtra("Id", "2").putExtra("title", "陶瓷馆"))
        // Pavilion 2 has two modules, and there living opens WebUrlActivity instead.
        until("module tabs") { noLive.findViewById<ViewPager>(R.id.fragment_pager).adapter?.count == 2 }
        click(noLive.findViewById(R.id.living))
        assertEquals(WebUrlActivity::class.java.name, started(noLive)!!.component!!.className)
    }
}
