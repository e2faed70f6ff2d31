/*
 * Checks how the app handles JPush broadcasts. Tapped notifications start the matching screen,
 * received messages post refresh events on EventBus, and a kickout message logs the user out.
 * Logging in stores the push registration id. push sends a broadcast with the app package as
 * category, a fixed message and a JSON extra whose type selects the handling. Screen records each
 * refresh event it receives in arrival order.
 */
package com.obdedex.handover.shell

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.net.event.RefreshBidEvent
import com.obdedex.handover.net.event.RefreshStoreOrder
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.MySellOrderActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.Db
import server.s

class PushTest : AppTest() {
    /**
     * Subscribes to the two refresh event types only. It must be registered before the pushes and
     * unregistered afterwards so it cannot keep receiving events in later tests.
     */
    class Screen {
        val events = ArrayList<Any>()
        @Subscribe fun on(e: RefreshStoreOrder) { events.add(e) }
        @Subscribe fun on(e: RefreshBidEvent) { events.add(e) }
    }

    private fun push(action: String, extra: String) {
        // EXTRA_EXTRA holds the JSON whose type and id the app reads, and EXTRA_MESSAGE is the
        // message text.
        HandApp.instance.sendBroadcast(Intent(action).addCategory(HandApp.instance.packageName)
            .putExtra(JPushInterface.EXTRA_MESSAGE, "消息").putExtra(JPushInterface.EXTRA_EXTRA, extra))
        // The condition is already true, so until returns after its first check. The assertions
        // that follow expect the broadcast to have been handled by then.
        until("broadcast") { true }
    }

    @Test fun notificationTapsOpenTheirScreens() {
        // A PMBid push with id 1 should open the bid screen with "1" as the acutionId string
        // extra. It is started from the application rather than an activity, hence the
        // FLAG_ACTIVITY_NEW_TASK check.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"id":1,"type":"PMBid"}""")
        val bid = shadowOf(HandApp.instance).nextStartedActivity
        assertEquals(BidPriceActivity::class.java.name, bid.component!!.className)
        assertEquals("1", bid.getStringExtra("acutionId"))
        assertTrue(bid.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"id":7,"type":"SCSubmitOrder"}""")
        assertEquals(MySellOrderActivity::class.java.name, shadowOf(HandApp.instance).nextStartedActivity.component!!.className)
    }

    @Test fun messagesRefreshTheScreensThatShowThem() {
        val screen = Screen()
        EventBus.getDefault().register(screen)
        // The finally block unregisters the subscriber even when a push throws, so EventBus keeps
        // no reference to it.
        try {
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, """{"type":"SCDeliverGoods"}""")
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, """{"type":"PMBid"}""")
        } finally {
            EventBus.getDefault().unregister(screen)
        }
        // The order follows the pushes: SCDeliverGoods yields RefreshStoreOrder, then PMBid yields
        // RefreshBidEvent, and neither message starts an activity.
        assertEquals(listOf("RefreshStoreOrder", "RefreshBidEvent"), screen.events.map { it.javaClass.simpleName })
        assertNull(shadowOf(HandApp.instance).nextStartedActivity)
    }

    @Test fun aKickoutLogsMeOut() {
        login("13800000002")
        val main = open(MainActivity::class.java)
        click((main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(4))
        // The name is awaited first so that the switch back to logged out is seen as a change.
        until("my name") { main.findViewById<TextView>(R.id.userName).text == "墨韵轩" }
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, """{"type":"Kickout"}""")
        assertEquals("未登录", main.findViewById<TextView>(R.id.userName).text)
        assertFalse(HandApp.instance.login)
        // The password must be cleared to an empty string, not removed; a removed key would return
        // the null default and fail.
        assertEquals("", HandApp.instance.getSharedPreferences("handover", 0).getString("password", null))
    }

    @Test fun eachLoginCarriesTheRegistrationId() {
        login("13800000001")
        // Whatever registration id the SDK reports must end up as user 1's pushToken after login.
        assertEquals(JPushInterface.getRegistrationID(HandApp.instance), Db.byId("users", 1)!!.s("pushToken"))
    }
}
