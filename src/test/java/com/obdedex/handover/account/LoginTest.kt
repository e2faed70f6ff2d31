package com.obdedex.handover.account

import com.obdedex.handover.AppTest
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.util.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    @Test fun logsInWithUserAndPassword() {
        login()
        assertTrue(HandApp.instance.login)
        assertEquals("13800000002", UserInfoManager.getInstance().userInfo.userName)
    }
}
