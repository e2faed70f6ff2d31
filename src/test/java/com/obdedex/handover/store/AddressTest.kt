/*
 * Walks user 2 through the address screens in one ordered test: a seeded default address, then
 * add, make default, edit and delete. Each step waits until the on-screen list count and the
 * user's rows in the addresses table agree. The steps rely on row order, with the seeded address
 * at index 0 and the added one at index 1.
 */
package com.obdedex.handover.store

import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AddAddressActivity
import com.obdedex.handover.ui.activity.AddressActivity
import com.obdedex.handover.ui.activity.EditAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.Db
import server.i
import server.obj
import server.s

/** My delivery addresses: add with the region picker, set the default, edit and delete. */
class AddressTest : ShopTest() {
    /**
     * User 2's rows in table order; the test indexes them, so the seeded address is 0 and the one
     * added here is 1.
     */
    private fun mine() = Db.t("addresses").filter { it.i("userId") == 2 }

    @Test fun addsSetsDefaultEditsAndDeletes() {
        login("13800000002")
        Db.insert("addresses", obj("userId" to 2, "contacts" to "张三", "phone" to "13800000002", "regionName" to "北京市,北京市,朝阳区",
            "address" to "建国路1号", "postcode" to "", "isDefault" to 1))
        val screen = open(AddressActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        until("my address") { count(list) == 1 }

        click(screen.findViewById(R.id.tv_add_address))
        val add = follow(AddAddressActivity::class.java)
        // Saving the empty form is refused with the name prompt, and nothing is written.
        click(add.findViewById(R.id.btn_save))
        assertEquals("请输入收货人姓名", toast())
        type(add.findViewById(R.id.edit_name), "李四")
        type(add.findViewById(R.id.edit_phone), "13900000000")
        type(add.findViewById(R.id.edit_detail), "南京路2号")
        click(add.findViewById(R.id.tv_addr))
        // The region picker shows one list dialog after another; picking item 0 three times gives
        // the comma-joined region checked below.
        repeat(3) { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) }
        assertEquals("北京市,北京市,东城区", add.findViewById<TextView>(R.id.tv_addr).text.toString())
        click(add.findViewById(R.id.btn_save))
        until("the new address in the list") { count(list) == 2 }
        assertEquals("北京市,北京市,东城区", mine()[1].s("regionName"))

        // Making row 1 the default must also clear the flag on the seeded address, which is
        // checked in the table.
        click(row(list, 1).findViewById(R.id.defaultt))
        until("the new default") { mine()[1].i("isDefault") == 1 }
        assertEquals(0, mine()[0].i("isDefault"))

        click(row(list, 1).findViewById(R.id.edit))
        val edit = follow(EditAddressActivity::class.java)
        // Clearing the name on the edit screen is refused with the same prompt the add screen
        // gives.
        type(edit.findViewById(R.id.edit_name), "")
        click(edit.findViewById(R.id.btn_save))
        assertEquals("请输入收货人姓名", toast())
        type(edit.findViewById(R.id.edit_name), "李四四")
        click(edit.findViewById(R.id.btn_save))
        until("edited") { mine()[1].s("contacts") == "李四四" }

        // Deleting row 0 removes the seeded address, which leaves the edited one at index 0.
        click(row(list, 0).findViewById(R.id.delete))
        until("deleted") { mine().size == 1 && count(list) == 1 }
        click(row(list, 0).findViewById(R.id.edit))
        // The last address is deleted from the edit screen's right button, which asks for
        // confirmation in a dialog first.
        click(follow(EditAddressActivity::class.java).findViewById(R.id.right_text))
        click(dialogView<Button>(R.id.authenticate))
        until("the last one deleted and unlisted") { mine().isEmpty() && count(list) == 0 }
    }
}
