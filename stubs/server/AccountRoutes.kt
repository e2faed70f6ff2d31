// Stand-in for the app's backend server: account and profile endpoints (user/*, news/*, copyright registration).
package server

import com.google.gson.JsonObject
import java.util.Random
import java.util.UUID

private const val CHECK_IN_POINTS = 10
private val USER_FIELDS = listOf("nickName", "realName", "sex", "birthday", "email", "qq", "weChat", "briefIntroduction", "avatar", "background")

/** The user as LoginModel.DataBean reads it; another user's private fields stay out. */
fun userView(u: JsonObject, me: JsonObject?): JsonObject {
    val v = u.pick()
    listOf("token", "password", "qqLogin", "microBlogLogin").forEach { v.remove(it) }
    if (me != null && me.s("id") == u.s("id")) {
        v.put("token", u.s("token")).put("password", u.s("password"))
    } else {
        listOf("balance", "integral", "phoneNumber", "email", "bankAccount", "weChatLogin").forEach { v.remove(it) }
    }
    v.put("balance", money(u.d("balance")))
    v.put("isCollection", if (me != null && Db.t("follows").any { it.s("userId") == me.s("id") && it.s("concernUserId") == u.s("id") }) "1" else "0")
    return v
}

/** A user found by user name, phone number or e-mail. */
fun findUser(name: String) = if (name.isEmpty()) null else Db.t("users").firstOrNull { it.s("userName") == name || it.s("phoneNumber") == name || it.s("email") == name }

/** Puts a system message in the user's list (unread). */
fun notify(userId: String, title: String, content: String, label: String = "1", concernUserId: String = "") {
    Db.insert("messages", obj("userId" to userId, "newsType" to title, "newsContent" to content, "flag" to 1, "newsLabel" to label, "concernUserId" to concernUserId))
}

private fun checkCode(to: String, code: String) {
    if (code.isEmpty() || Db.codes[to] != code) fail("40004", "验证码错误")
}

private fun login(u: JsonObject, pushToken: String): JsonObject {
    u.put("token", UUID.randomUUID().toString().replace("-", "")).put("pushToken", pushToken)
    return userView(u, u)
}

private fun newUser(name: String, password: String, nickName: String, avatar: String = ""): JsonObject = Db.insert("users", obj(
    "userName" to name, "password" to password, "nickName" to nickName.ifEmpty { "用户" + name.substringBefore("@").takeLast(4) }, "avatar" to avatar,
    "background" to "", "sex" to 0, "birthday" to "", "realName" to "", "phoneNumber" to if (name.contains("@")) "" else name,
    "email" to if (name.contains("@")) name else "", "qq" to "", "weChat" to "", "briefIntroduction" to "", "status" to "0",
    "authenticateType" to "0", "enterprise" to "", "weChatLogin" to "", "qqLogin" to "", "microBlogLogin" to "",
    "balance" to 0, "integral" to 0, "isExpert" to "0", "token" to ""
))

fun accountRoutes() {
    on("user/getVerificationCode") { q ->
        val to = q.s("phone")
        if (!to.matches(Regex("1\\d{10}")) && !to.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail("40005", "手机号或邮箱格式不正确")
        Db.codes[to] = String.format("%06d", Random().nextInt(1000000))
        Ok(null, "验证码已发送")
    }
    on("user/register") { q ->
        val name = q.s("phoneNumber")
        checkCode(name, q.s("validCode"))
        if (findUser(name) != null) fail("40006", "该账号已注册")
        if (q.s("password").isEmpty()) fail("40008", "请输入密码")
        newUser(name, q.s("password"), q.s("nickName"))
        Db.codes.remove(name)
        Ok(null, "注册成功")
    }
    on("user/login") { q ->
        val third = listOf("weChatLogin", "qqLogin", "microBlogLogin").firstOrNull { q.s(it).isNotEmpty() }
        if (third != null) {
            val u = Db.t("users").firstOrNull { it.s(third) == q.s(third) } ?: fail("40009", "该账号未绑定，请先绑定手机号")
            return@on Ok(login(u, q.s("pushToken")), "登录成功")
        }
        val u = findUser(q.s("userName")) ?: fail("40002", "用户不存在")
        if (u.s("password") != q.s("password")) fail("40001", "用户名或密码错误")
        Ok(login(u, q.s("pushToken")), "登录成功")
    }
    on("user/bindAccount") { q ->
        val name = q.s("userName")
        checkCode(name, q.s("validCode"))
        val u = findUser(name) ?: newUser(name, q.s("password"), q.s("nickName"), q.s("avatar"))
        if (u.s("password") != q.s("password")) fail("40001", "密码错误")
        listOf("weChatLogin", "qqLogin", "microBlogLogin").filter { q.s(it).isNotEmpty() }.forEach { u.put(it, q.s(it)) }
        Db.codes.remove(name)
        Ok(login(u, q.s("pushToken")), "绑定成功")
    }
    on("user/forgetPassword") { q ->
        val name = q.s("phoneNumber")
        checkCode(name, q.s("validCode"))
        val u = findUser(name) ?: fail("40002", "用户不存在")
        u.put("password", q.s("newPassword")).put("token", "")
        Db.codes.remove(name)
        Ok(null, "修改成功")
    }
    on("user/updatePassword") { q ->
        val u = q.me
        if (u.s("password") != q.s("password")) fail("40001", "原密码错误")
        u.put("password", q.s("newPassword")).put("token", "")
        Ok(null, "修改成功，请重新登录")
    }
    on("user/getUserInfo") { q ->
        val id = q.s("id").ifEmpty { q.s("userId") }
        val me = if (id.isEmpty() || id == q.headerUserId) q.me else q.meOrNull
        userView(Db.byId("users", id.ifEmpty { me!!.s("id") }) ?: fail("40002", "用户不存在"), me)
    }
    on("user/updateNicknameAvatar") { q ->
        val u = q.me
        USER_FIELDS.filter { q.body.has(it) && !q.body.get(it).isJsonNull }.forEach { u.put(it, if (it == "sex") q.i(it) else q.s(it)) }
        Ok(userView(u, u), "修改成功")
    }
    on("user/getCheckInStatus") { q ->
        val me = q.me
        obj("checkInStatus" to if (Db.t("checkIns").any { it.s("userId") == me.s("id") && it.s("createTime").startsWith(today()) }) 1 else 0)
    }
    on("user/checkIn") { q ->
        val me = q.me
        if (Db.t("checkIns").any { it.s("userId") == me.s("id") && it.s("createTime").startsWith(today()) }) fail("40012", "今天已经签到过了")
        Db.insert("checkIns", obj("userId" to me.s("id"), "money" to CHECK_IN_POINTS))
        me.put("integral", me.i("integral") + CHECK_IN_POINTS)
        bill(me, "2", "签到", CHECK_IN_POINTS.toDouble())
        Ok(userView(me, me), "签到成功")
    }
    on("user/getCheckInList") { q ->
        val me = q.me
        Db.t("checkIns").filter { it.s("userId") == me.s("id") }.reversed().map { it.pick("createTime", "money") }
    }
    on("user/getUserAuthenticateInfoById") { q ->
        val me = q.me
        Db.t("certifications").lastOrNull { it.s("userId") == me.s("id") }
            ?: obj("status" to 0, "authenticateType" to 0)
    }
    on("user/personalShopReview") { q ->
        val me = q.me
        if (me.s("status") == "1") fail("40013", "认证申请正在审核中")
        val type = if (q.s("type") == "personal") 1 else 2
        val row = q.body.pick().put("userId", me.s("id")).put("status", 1).put("authenticateType", type).put("failReason", "")
        Db.t("certifications").removeIf { it.s("userId") == me.s("id") }
        Db.insert("certifications", row)
        me.put("status", "1").put("authenticateType", type.toString())
        Ok(null, "提交成功，请等待审核")
    }
    on("user/modifyLinkMan") { q ->
        val me = q.me
        val cert = Db.t("certifications").lastOrNull { it.s("userId") == me.s("id") && it.i("authenticateType") == 2 }
            ?: fail("40014", "尚未通过企业认证")
        listOf("realName", "phoneNumber", "idNumber", "idCardFace", "idCardBack").filter { q.s(it).isNotEmpty() }.forEach { cert.put(it, q.s(it)) }
        Ok(null, "修改成功")
    }
    on("user/submitQuestion") { q ->
        if (q.s("description").isEmpty()) fail("40015", "请填写问题描述")
        Db.insert("questions", q.body.pick().put("userId", q.meOrNull?.s("id") ?: q.s("userId")))
        Ok(null, "提交成功")
    }
    on("news/selectSystemNewsListByUserId") { q ->
        val me = q.me
        q.page(Db.t("messages").filter { it.s("userId") == me.s("id") }.reversed()).map {
            it.pick("newsType", "createTime", "newsContent", "flag", "newsLabel", "concernUserId").put("systemNewsId", it.i("id"))
        }
    }
    on("news/selectSystemNewsCountByUserId") { q ->
        val me = q.me
        obj("count" to Db.t("messages").count { it.s("userId") == me.s("id") && it.i("flag") != 0 })
    }
    on("news/selectBySystemNewsId") { q ->
        val me = q.me
        val m = Db.t("messages").firstOrNull { it.s("id") == q.s("systemNewsId") && it.s("userId") == me.s("id") } ?: fail("40016", "消息不存在")
        m.put("flag", 0)
        m.pick("newsType", "createTime", "newsContent", "newsLabel", "concernUserId")
    }
    on("society/copyrightRegister") { q ->
        val me = q.me
        if (q.s("realName").isEmpty() || q.s("identity").isEmpty()) fail("40017", "请填写完整信息")
        Db.insert("copyrights", q.body.pick().put("userId", me.s("id")).put("status", "0").put("reason", ""))
        Ok(null, "提交成功")
    }
    on("society/copyrightRegisterStatus") { q ->
        val me = q.me
        Db.t("copyrights").lastOrNull { it.s("userId") == me.s("id") }?.pick("status", "reason") ?: fail("40018", "暂无注册记录")
    }
}
