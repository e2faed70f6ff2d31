package com.obdedex.handover.shell

import android.content.Intent
import android.os.Bundle
import com.obdedex.handover.AppTest
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.weichat.AppRegister
import com.obdedex.handover.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.channel.MMessageActV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class WeChatTest : AppTest() {
    /** WeChat's answer to the app, sent the way WeChat sends it: through the SDK's channel to WXEntryActivity. */
    private fun answer(resp: BaseResp): WXEntryActivity {
        val bundle = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        MMessageActV2.send(HandApp.instance, MMessageActV2.Args().apply { targetPkgName = HandApp.instance.packageName; this.bundle = bundle })
        return open(WXEntryActivity::class.java, shadowOf(HandApp.instance).nextStartedActivity)
    }

    @Test fun registersTheAppWhenWeChatAsks() {
        val receivers = HandApp.instance.packageManager.queryBroadcastReceivers(Intent(ConstantsAPI.ACTION_REFRESH_WXAPP), 0)
        assertEquals(AppRegister::class.java.name, receivers.single().activityInfo.name)
        HandApp.instance.sendBroadcast(Intent(ConstantsAPI.ACTION_REFRESH_WXAPP).setPackage(HandApp.instance.packageName))
        until("broadcast") { true }
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("MicroMsg.SDK") && it.msg.contains("register") })
    }

    @Test fun sharedPageAndCancelledRequestAreReported() {
        val shared = answer(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertEquals("分享成功", toast())
        assertTrue(shared.isFinishing)
        val cancelled = answer(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("取消操作", toast())
        assertTrue(cancelled.isFinishing)
    }
}
