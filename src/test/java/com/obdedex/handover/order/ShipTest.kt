/*
 * Walks the seller's shipping flow for a paid store order (status 1). It goes from the 待发货 tab of
 * MySellOrderActivity to ConfirmDeliveryActivity, where a carrier is picked from an alert dialog
 * list and a tracking number is typed. Success is read from the order record (status 2,
 * companyCode, shippingNo) and from the screen finishing. The second test checks that the form
 * refuses a tracking number typed without a carrier.
 */
package com.obdedex.handover.order

import android.content.Intent
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.ConfirmDeliveryActivity
import com.obdedex.handover.ui.activity.MySellOrderActivity
import com.obdedex.handover.widget.SellStoreOrderItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** The seller ships a paid order: carrier picker, tracking number, submit. */
class ShipTest : AppTest() {
    @Test fun sellerShipsAPaidStoreOrder() {
        val o = order("1", 1)
        login("13800000002")
        val sales = open(MySellOrderActivity::class.java)
        click(sales.window.decorView.tap("待发货"))
        until("the paid sale") { sales.all<SellStoreOrderItemView>().isNotEmpty() }
        click(sales.all<SellStoreOrderItemView>().first().findViewById(R.id.confirm_deliver))
        val screen = follow(ConfirmDeliveryActivity::class.java)
        // Waits for the latest dialog to close, which the label ties to the carriers having
        // loaded, so the picker has items.
        until("the carriers") { !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing }
        click(screen.findViewById(R.id.logistics_company))
        // Picks the first carrier in the list dialog; the test expects its code to be SF.
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        type(screen.findViewById(R.id.tracking_number), "SF1001")
        // The scan button is tapped before confirm, yet the stored shippingNo must still be the
        // typed SF1001.
        click(screen.findViewById(R.id.scan))
        click(screen.findViewById(R.id.confirm))
        until("shipped") { o.get("status").asInt == 2 }
        assertEquals("SF", o.get("companyCode").asString)
        assertEquals("SF1001", o.get("shippingNo").asString)
        assertTrue(screen.isFinishing)
    }

    @Test fun shippingWithoutACarrierSaysChooseOne() {
        val o = order("1", 1)
        login("13800000002")
        // orderType is a String extra here, while the auction detail test passes an Int.
        val screen = open(ConfirmDeliveryActivity::class.java, Intent().putExtra("orderId", o.get("id").asString).putExtra("orderType", "1"))
        type(screen.findViewById(R.id.tracking_number), "SF1001")
        click(screen.findViewById(R.id.confirm))
        assertEquals("请先选择物流公司", toast())
    }
}
