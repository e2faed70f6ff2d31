package com.obdedex.handover.account

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.SelectLabelActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class LabelsTest : AppTest() {
    @Test fun picksFavouriteCategories() {
        val screen = open(SelectLabelActivity::class.java)
        until("labels") { screen.findViewById<RecyclerView>(R.id.label_unselected)?.adapter != null }
        val chosen = screen.findViewById<RecyclerView>(R.id.label_selected)
        val more = screen.findViewById<RecyclerView>(R.id.label_unselected)
        layOut(chosen); layOut(more)
        assertEquals(5, chosen.adapter!!.itemCount)
        assertEquals("+ 玉器", (more.getChildAt(0) as TextView).text.toString())
        click(screen.findViewById(R.id.label_edit))
        click(more.getChildAt(0))
        assertEquals(6, chosen.adapter!!.itemCount)
        click(screen.findViewById(R.id.label_edit))
        assertEquals("设置成功", toast())
    }
}
