/*
 * Drives the main screen under Robolectric. It checks the tab labels, switching to the last tab,
 * the start-up permission request and prompts, the back-press toast, and how the more menu reacts
 * to login and certification. Each test seeds the server Db or logs in before opening the
 * activity. The top-level helpers read dialogs: dialogWith picks the newest showing dialog that
 * holds a view id, and texts flattens a view tree into its TextView strings.
 */
package com.obdedex.handover.shell

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.OneAuctionReleaseActivity
import com.obdedex.handover.ui.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Db
import server.put

/** The shown dialog holding a view with [id], or null. */
fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

/**
 * Walks the tree depth-first, so a group's strings come out in child order. Any TextView subclass,
 * such as a Button, matches the first branch, and any other leaf view adds nothing.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

class MainShellTest : AppTest() {
    /**
     * The tabs are the children of the second child of tabView, so i counts tabs from 0 and index
     * 4 is the fifth tab.
     */
    private fun tab(main: MainActivity, i: Int) = ((main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(i))

    @Test fun startsWithFiveTabsAndItsStartUpChores() {
        // The version name is stored before the activity opens, and the update prompt checked
        // below must show this same version.
        Db.t("appState").first().put("versionName", "9.9")
        // Notifications are switched off beforehand, and the prompts checked below are expected to
        // include a dialog offering to enable them.
        shadowOf(HandApp.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val main = open(MainActivity::class.java)
        assertEquals(listOf("换手", "画廊", "鉴定", "协会", "我的"), texts(main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1)))
        click(tab(main, 4))
        assertTrue(main.supportFragmentManager.fragments.single { it.isVisible } is MineFragment)
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(main).lastRequestedPermission.requestedPermissions.last())
        // The prompts appear asynchronously, so the test waits until both the dialog with ll_close
        // and the one with the version text are showing.
        until("ad, update and notification prompts") {
            dialogWith(R.id.ll_close) != null && ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).any { it.contains("发现新版本 V9.9") } }
        }
        assertTrue(ShadowDialog.getShownDialogs().any { d -> texts(d.window!!.decorView).contains("开启通知") })
        // Closing the dialog that holds R.id.cancer is expected to store isShowAgreement as "1" in
        // the handover preferences; the empty default would fail the check.
        click(dialogWith(R.id.cancer)!!.findViewById(R.id.close))
        assertEquals("1", HandApp.instance.getSharedPreferences("handover", 0).getString("isShowAgreement", ""))
        // The back press is delivered straight to onKeyDown, and the first press is expected only
        // to show the press-again toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次退出程序", toast())
    }

    @Test fun moreMenuOffersTheAuctionChooser() {
        // This account is expected to be allowed to publish, so choosing rb1 and confirming starts
        // the single-auction release screen.
        login("13800000002")
        val main = open(MainActivity::class.java)
        click(main.findViewById(R.id.more_memu))
        val chooser = shadowOf(HandApp.instance).latestPopupWindow.contentView
        click(chooser.findViewById(R.id.rb1))
        click(chooser.findViewById(R.id.tvStar))
        assertEquals(OneAuctionReleaseActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Logged out, the menu starts the login screen. After logging in with an account that lacks
     * certification, the same tap shows a dialog saying certification is needed to publish.
     */
    @Test fun moreMenuAsksForLoginThenForCertification() {
        val main = open(MainActivity::class.java)
        click(main.findViewById(R.id.more_memu))
        assertEquals(LoginAndRegistActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        login("13800000001")
        click(main.findViewById(R.id.more_memu))
        assertTrue(ShadowDialog.getShownDialogs().any { d -> texts(d.window!!.decorView).any { it.contains("认证通过后才能在平台发布商品") } })
    }
}
