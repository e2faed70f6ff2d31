/*
 * Checks the user's own page on the fifth tab: the profile name, points, badges and unread count
 * for a logged-in user, and the screen each entry opens. It also covers the login redirect when
 * logged out and starting the customer-service chat. mineTab opens MainActivity and selects that
 * tab. opens clicks a view and returns the simple name of the activity it started, so every
 * clicked entry must start an activity, or the null component fails the test.
 */
package com.obdedex.handover.shell

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.Db
import server.obj

class MineTest : AppTest() {
    private fun mineTab(): MainActivity {
        val main = open(MainActivity::class.java)
        click((main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(4))
        return main
    }

    /**
     * nextStartedActivity consumes the queued start, so each call reads the activity started by
     * its own click.
     */
    private fun opens(main: MainActivity, id: Int) =
        click(main.findViewById(id)).let { shadowOf(main).nextStartedActivity.component!!.className.substringAfterLast('.') }

    @Test fun showsMyProfileBadgesAndOpensEachEntry() {
        // A message addressed to user 3 is inserted before logging in as that user, so the badge
        // should later read 1.
        Db.insert("messages", obj("userId" to 3, "newsType" to "竞拍", "newsContent" to "出价被超越", "flag" to 1, "newsLabel" to "1"))
        login("13800000003")
        val main = mineTab()
        // The count arrives asynchronously, and the badge stays hidden until it does, so
        // visibility is what the test waits on.
        until("unread count") { main.findViewById<View>(R.id.unReadMessage).visibility == View.VISIBLE }
        assertEquals("古今艺品", main.findViewById<TextView>(R.id.userName).text)
        assertEquals("1", main.findViewById<TextView>(R.id.unReadMessage).text)
        assertEquals("50", main.findViewById<TextView>(R.id.integral_num).text)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.level).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.expert).visibility)
        val entries = mapOf(R.id.integral to MyIntengralActivity::class, R.id.myAccount to MyAccountActivity::class,
            R.id.handover_record to MyOrderActivity::class, R.id.my_authenticate to MyAuthenticateActivity::class,
            R.id.my_release to SellerActivity::class, R.id.message to MyMessageListActivity::class,
            R.id.collect to MyCollectActivity::class, R.id.my_registration to RegistrationActivity::class,
            R.id.my_authentication to CertificationApplyActivity::class, R.id.setting to SettingActivity::class,
            R.id.expert to MyProfessorDetailActivity::class, R.id.edit_user_info to UserInfoActivity::class)
        // Entries are clicked one after another on the same screen. Each start is consumed by
        // opens, so the map order does not affect the results.
        entries.forEach { (id, screen) -> assertEquals(screen.simpleName, opens(main, id)) }
    }

    @Test fun loggedOutEntriesOpenTheLoginScreen() {
        val main = mineTab()
        assertEquals("未登录", main.findViewById<TextView>(R.id.userName).text)
        // Both entries require login, so each is expected to start the login screen instead of its
        // own page.
        assertEquals("LoginAndRegistActivity", opens(main, R.id.my_release))
        assertEquals("LoginAndRegistActivity", opens(main, R.id.customer_service))
    }

    @Test fun customerServiceOpensTheChatAsMe() {
        login("13800000002")
        val main = mineTab()
        click(main.findViewById(R.id.customer_service))
        // Starting the chat is observed through log lines under the UdeskSDKManager tag, which
        // must carry user 2's id, display name and phone.
        assertTrue(ShadowLog.getLogsForTag("UdeskSDKManager").any { it.msg.contains("2 墨韵轩 13800000002") })
    }
}
