/*
 * Exercises the wallet screens: top-up, the amount field's paste rule, the balance history with
 * one record's detail, and withdrawals. Top-up creates a recharge order and hands its amount to
 * PayActivity. Withdrawals go to Alipay or to WeChat. Results are checked in screen texts and in
 * the Db tables (orders, users, withdrawals) the app's requests change. The WeChat case needs
 * installWeChat before the flow, and weChatAllows once the app has started the WeChat package, to
 * deliver the authorisation answer.
 */
package com.obdedex.handover.order

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.BalanceDetailActivity
import com.obdedex.handover.ui.activity.ChoiceWithDrawMethedActivity
import com.obdedex.handover.ui.activity.MyAccountActivity
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.ui.activity.RechargeActivity
import com.obdedex.handover.ui.activity.TouchBalanceActivity
import com.obdedex.handover.ui.activity.WithDrawActivity
import com.obdedex.handover.ui.activity.WithdrawalRecordActivity
import com.obdedex.handover.widget.BalanceRecordItemView
import com.obdedex.handover.widget.WithDrawalListItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Db
import server.s

/** The wallet: balance, top-up, balance history with one record's detail, and withdrawals. */
class WalletTest : AppTest() {
    /**
     * Reads the user row fresh on every call, so polls see balance changes.
     */
    private fun user(id: String) = Db.byId("users", id)!!

    @Test fun topUpMakesARechargeOrderForTheCashier() {
        login("13800000001")
        val wallet = open(MyAccountActivity::class.java)
        // Waits for the loaded balance; user 1 starts at the 5000.00 the text expects.
        until("the balance") { wallet.findViewById<TextView>(R.id.balance).text == "￥5000.00" }
        click(wallet.findViewById(R.id.recharge))
        val recharge = follow(RechargeActivity::class.java)
        type(recharge.findViewById(R.id.recharge_money), "100")
        click(recharge.findViewById(R.id.recharge_commit))
        // The recharge order is found by orderType recharge. Its cashier shows ￥100 with no
        // decimals, unlike the store cashier's ￥100.0.
        until("the recharge order") { Db.t("orders").any { it.get("orderType").asString == "recharge" } }
        val cashier = follow(PayActivity::class.java)
        assertEquals("￥100", cashier.findViewById<TextView>(R.id.payPrice).text.toString())
        assertEquals(100.0, Db.t("orders").last().get("unpayFee").asDouble, 0.001)
    }

    @Test fun rechargingNothingSaysEnterAnAmount() {
        login("13800000001")
        click(open(RechargeActivity::class.java).findViewById(R.id.recharge_commit))
        assertEquals("请输入金额", toast())
    }

    /** A pasted amount is kept only when the field still holds one number with two decimals at most. */
    @Test fun pastedAmountsKeepOneNumber() {
        // No login: only the amount field's input rule is tested.
        val money = open(RechargeActivity::class.java).findViewById<EditText>(R.id.recharge_money)
        type(money, "12.5")
        // Inserting 3.75 at the end would give 12.53.75, with two decimal points, so the edit is
        // refused and the text stays 12.5.
        money.text.insert(4, "3.75")
        assertEquals("12.5", money.text.toString())
        // Replacing all four characters leaves the single number 3.75, within two decimals, so it
        // is kept.
        money.text.replace(0, 4, "3.75")
        assertEquals("3.75", money.text.toString())
    }

    @Test fun showsTheBalanceHistoryAndOneRecord() {
        login("13800000001")
        click(open(MyAccountActivity::class.java).findViewById(R.id.balance_record))
        val history = follow(TouchBalanceActivity::class.java)
        until("the records") { history.all<BalanceRecordItemView>().isNotEmpty() }
        click(history.all<BalanceRecordItemView>().first())
        val detail = follow(BalanceDetailActivity::class.java)
        assertEquals("R20240501000001", detail.findViewById<TextView>(R.id.order_num).text.toString())
    }

    /**
     * Seller user 2 withdraws 50, and the poll expects 150.0 afterwards. That puts the starting
     * balance at 200.0 if the full 50 is deducted.
     */
    @Test fun withdrawsToAlipayAndSeesTheRecord() {
        login("13800000002")
        click(open(MyAccountActivity::class.java).findViewById(R.id.withdraw_deposit))
        val screen = follow(WithDrawActivity::class.java)
        type(screen.findViewById(R.id.withdraw_money), "50")
        click(screen.findViewById(R.id.choice_way))
        val way = follow(ChoiceWithDrawMethedActivity::class.java)
        type(way.findViewById(R.id.account), "13800000002")
        click(way.findViewById(R.id.commit))
        // The way screen returns to WithDrawActivity, which shows the chosen way. Alipay is chosen
        // here without tapping a way button.
        assertEquals("您已选择支付宝提现", screen.findViewById<TextView>(R.id.choice_tishi).text.toString())
        click(screen.findViewById(R.id.withdraw_commit))
        until("withdrawn") { user("2").get("balance").asDouble == 150.0 }
        // The header's right text opens the withdrawal records.
        click(screen.findViewById(R.id.right_text))
        val records = follow(WithdrawalRecordActivity::class.java)
        until("the record") { records.all<WithDrawalListItemView>().isNotEmpty() }
        assertEquals("￥50.00", records.all<WithDrawalListItemView>().first().findViewById<TextView>(R.id.cash).text.toString())
    }

    @Test fun withdrawsToWeChatAfterAuthorisingInWeChat() {
        login("13800000002")
        installWeChat()
        val screen = open(WithDrawActivity::class.java)
        type(screen.findViewById(R.id.withdraw_money), "50")
        click(screen.findViewById(R.id.choice_way))
        val way = follow(ChoiceWithDrawMethedActivity::class.java)
        // btn2 switches the way to WeChat for this flow.
        click(way.findViewById(R.id.btn2))
        type(way.findViewById(R.id.account), "wx-li-mo")
        click(way.findViewById(R.id.commit))
        click(screen.findViewById(R.id.withdraw_commit))
        // The WeChat withdrawal asks for an extra confirmation, answered through the same
        // authenticate button the order tests press.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.authenticate))
        // The app must start an activity of the WeChat package before weChatAllows delivers the
        // code, openid and name.
        assertEquals("com.tencent.mm", shadowOf(screen).nextStartedActivity.component!!.packageName)
        weChatAllows("wx-code-3", "wx-open-3", "李墨")
        until("withdrawn") { user("2").get("balance").asDouble == 150.0 }
        // The withdrawal row stores the openid from WeChat's answer, not the typed account.
        assertEquals("wx-open-3", Db.t("withdrawals").last().s("openid"))
    }

    /**
     * Submitting with no way chosen is refused first. The way screen, opened alone with
     * account_default alipay, then refuses an empty account.
     */
    @Test fun withdrawalFormsCheckWayAndAccount() {
        login("13800000002")
        val screen = open(WithDrawActivity::class.java)
        click(screen.findViewById(R.id.withdraw_commit))
        assertEquals("请选择提现方式", toast())
        val way = open(ChoiceWithDrawMethedActivity::class.java, Intent().putExtra("account_default", "alipay"))
        click(way.findViewById(R.id.commit))
        assertEquals("请输入正确的支付宝收款账户如（手机号|邮箱）", toast())
    }
}
