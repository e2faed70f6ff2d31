/*
 * Opens the share popup from the points screen and tries two of its choices. ll_question only
 * shows a coming-soon toast. ll_wechat ends with a cancelled-share toast and closes the popup,
 * which is read back as the latest popup window.
 */
package com.obdedex.handover.shell

import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.MyIntengralActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ShareTest : AppTest() {
    @Test fun sharesAPageThroughTheChosenPlatform() {
        login("13800000002")
        val screen = open(MyIntengralActivity::class.java)
        click(screen.findViewById(R.id.invite_invitation))
        val pop = shadowOf(HandApp.instance).latestPopupWindow
        click(pop.contentView.findViewById(R.id.ll_question))
        assertEquals("敬请期待", toast())
        click(pop.contentView.findViewById(R.id.ll_wechat))
        assertEquals("取消分享", toast())
        assertFalse(pop.isShowing)
    }
}
