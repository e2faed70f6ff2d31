/*
 * Checks the service page's three entries. zhanxun only shows an in-development toast. zhengji,
 * without login, starts the login screen with a please-log-in toast. baoming opens the event list,
 * whose first row leads to the detail of event 16.
 */
package com.obdedex.handover.society

import android.view.View
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.gallery.items
import com.obdedex.handover.gallery.started
import com.obdedex.handover.gallery.tapRow
import com.obdedex.handover.ui.activity.ApplyDetailActivity
import com.obdedex.handover.ui.activity.ListApplyActivity
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.ServiceActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test

class EventListTest : AppTest() {
    @Test fun theServicePageOpensTheEventList() {
        val service = open(ServiceActivity::class.java)
        click(service.findViewById(R.id.zhanxun))
        assertEquals("开发中，敬请期待", toast())
        click(service.findViewById(R.id.zhengji))
        assertEquals(LoginAndRegistActivity::class.java.name, started(service)!!.component!!.className)
        assertEquals("请先登录", toast())
        click(service.findViewById(R.id.baoming))
        // Opened with the intent the tap started; the list must then load three events before its
        // first row is tapped.
        val events = open(ListApplyActivity::class.java, started(service)!!)
        val list = events.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
        until("events") { items(list) == 3 }
        tapRow(list.recyclerView, 0)
        assertEquals("16", started(events)!!.apply { assertEquals(ApplyDetailActivity::class.java.name, component!!.className) }.getStringExtra("id"))
    }
}
