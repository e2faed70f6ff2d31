package com.obdedex.handover.account

import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.CRegisterActivity
import com.obdedex.handover.ui.activity.CRegisterHistoryActivity
import com.obdedex.handover.ui.activity.CopyrightRegistrationActivity
import com.obdedex.handover.ui.activity.QuestionBackActivity
import com.obdedex.handover.ui.activity.WebUrlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.put
import server.s

class CopyrightTest : AppTest() {
    @Test fun registersForCopyrightThenFollowsItsStatus() {
        login("13800000001")
        val entry = open(CopyrightRegistrationActivity::class.java)
        click(entry.findViewById(R.id.registered))
        // Checks both that WebUrlActivity was started and that its url extra is
        // Api.INSTITUTO_AUTOR_LOGIN.
        assertEquals(Api.INSTITUTO_AUTOR_LOGIN, started(entry).also {
            assertEquals(WebUrlActivity::class.java.name, it.component!!.className) }.getStringExtra("url"))
        click(entry.findViewById(R.id.unregistered))
        val form = follow(CRegisterActivity::class.java, started(entry))
        // On an empty form, the real name is the first thing reported.
        click(form.findViewById(R.id.commit))
        assertEquals("请输入真实姓名", toast())
        type(form.findViewById(R.id.name), "王小")
        type(form.findViewById(R.id.phone), "13800000001")
        type(form.findViewById(R.id.idCard), "11010519491231002X")
        listOf(R.id.identity_card_photo_front, R.id.identity_card_photo_reverse, R.id.sc_photo).forEach { pickFor(form, form.findViewById(it)) }
        click(form.findViewById(R.id.commit))
        until("submitted") { notice() == "版权注册申请已提交成功!" }
        val row = Db.t("copyrights").single()
        assertEquals("王小", row.s("realName"))
        listOf("fullFacePhoto", "otherSidePhoto", "holdPhoto").forEach { assertTrue(it, Db.files.containsKey(row.s(it))) }
        click(form.findViewById(R.id.right_text))
        val history = follow(CRegisterHistoryActivity::class.java, started(form))
        until("status") { history.findViewById<TextView>(R.id.status).text == "注册正在审核中..." }
        // Changes the stored row directly: status "2" with a refusal reason.
        row.put("status", "2").put("reason", "照片不清晰")
        // A fresh history screen is opened so it loads the changed row.
        val again = open(CRegisterHistoryActivity::class.java)
        until("refused") { again.findViewById<TextView>(R.id.error_info).text == "照片不清晰" }
    }

    @Test fun reportsAProblem() {
        login("13800000001")
        val entry = open(CopyrightRegistrationActivity::class.java)
        click(entry.findViewById(R.id.help))
        val form = follow(QuestionBackActivity::class.java, started(entry))
        type(form.findViewById(R.id.name), "王小")
        // A seven-digit phone number is expected to be refused.
        type(form.findViewById(R.id.phone), "1380000")
        click(form.findViewById(R.id.commit))
        assertEquals("请输入正确的手机号码", toast())
        type(form.findViewById(R.id.phone), "13800000001")
        type(form.findViewById(R.id.description), "注册页打不开")
        click(form.findViewById(R.id.commit))
        until("sent") { notice() == "问题已提交成功！" }
        val row = Db.t("questions").single()
        assertEquals("注册页打不开", row.s("description"))
        // The report is stored under user "1", the user of the phone that logged in.
        assertEquals("1", row.s("userId"))
    }
}
