/*
 * Tests the works show screen of event 16. show() logs in and opens WorkShowActivity with
 * activityId 16, and each test waits for the list and the right-hand button text, which load
 * asynchronously, before it taps anything. viewWithText finds popup entries by their label, so the
 * type filter can be driven without view ids.
 */
package com.obdedex.handover.society

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.gallery.items
import com.obdedex.handover.gallery.loadMore
import com.obdedex.handover.gallery.started
import com.obdedex.handover.ui.activity.EntryRegistrationActivity
import com.obdedex.handover.ui.activity.RegistrationInfoActivity
import com.obdedex.handover.ui.activity.WorkShowActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.Db
import server.obj

/** The view under [root] whose text is [text], shown or not. */
fun viewWithText(root: View, text: String): View? = when {
    // Depth-first search: a matching TextView is returned at once, and a group returns the first
    // match found in its children's subtrees.
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
    else -> null
}

class WorkShowTest : AppTest() {
    private fun show(phone: String): WorkShowActivity {
        login(phone)
        return open(WorkShowActivity::class.java, Intent().putExtra("activityId", "16"))
    }

    @Test fun showsMyWorksFiltersAllWorksByTypeAndOpensMyRegistration() {
        // Nine more works of user 3 with typeId 3 make the filtered list span pages: 8 rows after
        // filtering and 10 after loadMore.
        repeat(9) { Db.insert("entryWorks", obj("userId" to 3, "societyInfoId" to "16", "typeId" to "3", "number" to "16100$it", "workName" to "木雕$it", "picture" to "/activityApply/w1.png", "status" to "0")) }
        val show = show("13800000002")
        val list = show.findViewById<View>(R.id.pullLoadMoreRecyclerView)
        // User 2's screen is ready once it lists one work, the button shows the registered-info
        // label and dictList holds the work types.
        until("my works, state and the work types") { items(list) == 1 && show.findViewById<TextView>(R.id.right_text).text == "报名信息" && show.dictList.isNotEmpty() }
        click(show.findViewById(R.id.fenlei))
        // The filter opens in a popup window, which is taken as the latest one from the
        // application's shadow.
        val filter = shadowOf(HandApp.instance).latestPopupWindow.contentView
        click(viewWithText(filter, "木雕")!!)
        click(viewWithText(filter, "确定")!!)
        until("works of type 木雕") { items(list) == 8 }
        loadMore(list)
        until("second page") { items(list) == 10 }
        // Because user 2 has a registration, the right button starts RegistrationInfoActivity.
        click(show.findViewById(R.id.right_text))
        assertEquals(RegistrationInfoActivity::class.java.name, started(show)!!.component!!.className)
    }

    /**
     * User 3 has no registration for event 16 in this test, so the button shows the sign-up label
     * and starts the form.
     */
    @Test fun withoutARegistrationTheButtonOpensTheForm() {
        val show = show("13800000003")
        until("sign-up state") { show.findViewById<TextView>(R.id.right_text).text == "报 名" }
        click(show.findViewById(R.id.right_text))
        assertEquals(EntryRegistrationActivity::class.java.name, started(show)!!.component!!.className)
    }
}
