package com.obdedex.handover.order

import android.view.View
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.BuyPointsActivity
import com.obdedex.handover.ui.activity.MyIntengralActivity
import com.obdedex.handover.widget.BuyPointsItemView
import com.obdedex.handover.widget.IntengralRecordItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.Db

/** Points: the records and total, the invite link, and buying a points package paid from the balance. */
class PointsTest : AppTest() {
    private fun popup() = shadowOf(HandApp.instance).latestPopupWindow.contentView

    @Test fun buysAPointsPackageWithTheBalance() {
        login("13800000001")
        val points = open(MyIntengralActivity::class.java)
        type(points.findViewById(R.id.spinner), "全部")
        until("the points records") { points.all<IntengralRecordItemView>().isNotEmpty() }
        assertEquals("1000", points.findViewById<TextView>(R.id.intengal).text.toString())
        click(points.findViewById(R.id.invite_invitation))
        assertTrue(popup().isShown)
        click(points.findViewById(R.id.buy_intengal))
        val buy = follow(BuyPointsActivity::class.java)
        until("the packages") { buy.all<BuyPointsItemView>().isNotEmpty() }
        click(buy.all<BuyPointsItemView>().first())
        until("the pay choice") { popup().findViewById<View>(R.id.linear0) != null }
        click(popup().findViewById(R.id.linear0))
        click(popup().findViewById(R.id.payCommit))
        until("paid") { Db.byId("users", "1")!!.get("integral").asInt == 2000 }
        assertEquals(4990.0, Db.byId("users", "1")!!.get("balance").asDouble, 0.001)
        until("the app's answer") { toast() == "充值积分成功" }
    }

    /**
     * The pay choice starts with Alipay ticked and a tap on a row ticks that row, so no user reaches "请选择支付方式":
     * paying without touching a row pays with Alipay (which answers unpaid here).
     */
    @Test fun payingWithoutChoosingAWayPaysWithAlipay() {
        login("13800000001")
        val buy = open(BuyPointsActivity::class.java)
        until("the packages") { buy.all<BuyPointsItemView>().isNotEmpty() }
        click(buy.all<BuyPointsItemView>().first())
        until("the pay choice") { popup().findViewById<View>(R.id.linear0) != null }
        click(popup().findViewById(R.id.payCommit))
        until("Alipay's answer") { toast() == "用户取消支付" }
        assertEquals(1000, Db.byId("users", "1")!!.get("integral").asInt)
    }
}
