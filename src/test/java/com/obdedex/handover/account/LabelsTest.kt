/*
 * Opens the label screen with no extras and checks the two grids by the ids the label fragment
 * inflates. The test checks the first order, moves one label in edit mode, and checks the toast
 * and the new order after finishing.
 */
package com.obdedex.handover.account

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.SelectLabelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The favourite categories, opened as the settings open them (SettingActivity, SettingFragment: no extras). */
class LabelsTest : AppTest() {
    /**
     * Reads the text of the child views after layOut, so only laid-out rows count. Lower-grid
     * texts keep their "+ " prefix.
     */
    private fun labels(list: RecyclerView): List<String> {
        layOut(list)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test fun picksFavouriteCategories() {
        val screen = open(SelectLabelActivity::class.java)
        // Waits until the lower grid has an adapter before reading either grid.
        until("labels") { screen.findViewById<RecyclerView>(R.id.label_unselected)?.adapter != null }
        val chosen = screen.findViewById<RecyclerView>(R.id.label_selected)
        val more = screen.findViewById<RecyclerView>(R.id.label_unselected)
        assertEquals(listOf("国画", "书法", "油画", "瓷器", "紫砂"), labels(chosen))
        assertEquals("+ 玉器", labels(more).first())
        click(screen.findViewById(R.id.label_edit))
        // During the edit, tapping the first lower label moves it to the end of the chosen labels.
        click(more.getChildAt(0))
        // The second tap on the same button finishes the edit.
        click(screen.findViewById(R.id.label_edit))
        assertEquals("设置成功", toast())
        assertEquals(listOf("国画", "书法", "油画", "瓷器", "紫砂", "玉器"), labels(chosen))
        assertTrue("+ 玉器" !in labels(more))
    }
}
