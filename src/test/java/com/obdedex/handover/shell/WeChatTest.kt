/*
 * Covers WeChat sign-in, the app registration receiver and share results. weChatAllows and
 * weChatAnswers come from AppTest. As used here, weChatAllows delivers an authorization with a
 * code, open id and nickname to the app's callback activity and returns it, and weChatAnswers
 * hands that activity a given response. A matching weChatLogin signs that account in, an unknown
 * open id leads to phone binding, and a code used twice is refused.
 */
package com.obdedex.handover.shell

import android.content.Intent
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.ThreePartiesLoginActivity
import com.obdedex.handover.weichat.AppRegister
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.Db
import server.findUser
import server.put
import server.s

class WeChatTest : AppTest() {
    @Test fun weChatLoginFromTheLoginScreenSignsInTheBoundAccount() {
        // Binding open id wx-open-1 to user 1 beforehand makes the later authorization sign into
        // that account.
        Db.byId("users", 1)!!.put("weChatLogin", "wx-open-1")
        installWeChat()
        val screen = open(LoginAndRegistActivity::class.java)
        click(screen.findViewById(R.id.weixinLogin))
        val request = shadowOf(screen).nextStartedActivity
        assertEquals("com.tencent.mm", request.component!!.packageName)
        // The request sent to the WeChat package is rebuilt from its extras, to check that it asks
        // for the user-info scope.
        assertEquals("snsapi_userinfo", SendAuth.Req(request.extras).scope)
        val entry = weChatAllows("wx-code-1", "wx-open-1", "微信友")
        until("signed in") { HandApp.instance.login }
        assertEquals("登录成功", toast())
        assertEquals(MainActivity::class.java.name, shadowOf(entry).nextStartedActivity.component!!.className)
    }

    @Test fun weChatLoginOfANewAccountBindsAPhoneAndASpentCodeFails() {
        val entry = weChatAllows("wx-code-2", "wx-open-2", "微信新友")
        var next: Intent? = null
        // The bind screen starts only after the server answers, so the loop polls for it and keeps
        // the intent to open that screen later.
        until("bind screen") { next = shadowOf(entry).nextStartedActivity; next != null }
        assertEquals("请先绑定账户", toast())
        // Reusing wx-code-2 must fail: the callback activity finishes and shows the login-failed
        // toast.
        val again = weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-2" })
        until("refused") { again.isFinishing }
        assertEquals("微信登录失败", toast())
        // Opened with the intent the callback started, so the bind screen gets the nickname and
        // open id it carried.
        val bind = open(ThreePartiesLoginActivity::class.java, next!!)
        assertEquals("微信新友", bind.findViewById<TextView>(R.id.nickName).text)
        bindNewPhone(bind, "13900000008")
        // After binding, the new phone account holds the open id wx-open-2.
        assertEquals("wx-open-2", findUser("13900000008")!!.s("weChatLogin"))
    }

    @Test fun registersTheAppWhenWeChatAsks() {
        // Exactly one receiver answers WeChat's refresh action, and it must be AppRegister;
        // single() fails on zero or several.
        val receivers = HandApp.instance.packageManager.queryBroadcastReceivers(Intent(ConstantsAPI.ACTION_REFRESH_WXAPP), 0)
        assertEquals(AppRegister::class.java.name, receivers.single().activityInfo.name)
        HandApp.instance.sendBroadcast(Intent(ConstantsAPI.ACTION_REFRESH_WXAPP).setPackage(HandApp.instance.packageName))
        until("broadcast") { true }
        // Registration is observed only through log lines under the WeChat SDK's tags.
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("MicroMsg.SDK") && it.msg.contains("register") })
    }

    @Test fun sharedPageAndCancelledRequestAreReported() {
        // Both share outcomes finish the callback activity; only the toast differs between success
        // and user cancel.
        val shared = weChatAnswers(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertEquals("分享成功", toast())
        assertTrue(shared.isFinishing)
        val cancelled = weChatAnswers(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("取消操作", toast())
        assertTrue(cancelled.isFinishing)
    }
}
