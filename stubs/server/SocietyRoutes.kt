// Stand-in for the app's backend server: associations and events (society/*, events/*, user/getSelect, association pages).
package server

import com.google.gson.JsonObject

/** Society items: category "1" news, "2" activities, "3" notices, "4" committee. */
private fun infos(category: String, societyId: String = "") =
    Db.t("societyInfos").filter { it.s("category") == category && (societyId.isEmpty() || it.s("societyId") == societyId) }.reversed()

private fun info(i: JsonObject) = i.pick("id", "title", "description", "picture", "content")

private fun applied(me: JsonObject, activityId: String) = Db.t("activityApplies").firstOrNull { it.s("userId") == me.s("id") && it.s("societyInfoId") == activityId }

private fun exhibit(e: JsonObject, me: JsonObject?) = e.pick("id", "number", "workName", "description", "picture", "status", "createTime")
    .put("praisCount", Db.t("likes").count { it.s("kind") == "entryWork" && it.s("targetId") == e.s("id") })
    .put("flag", if (me != null && Db.t("likes").any { it.s("kind") == "entryWork" && it.s("targetId") == e.s("id") && it.s("userId") == me.s("id") }) 1 else 0)

fun societyRoutes() {
    Db.paid["event"] = { o -> o.put("status", 3) }

    on("society/getSocietyInfo") { q -> q.page(infos(q.s("category").ifEmpty { "1" }), 8).map { info(it) } }
    on("society/getSocietyActivity") { q -> q.page(infos("2"), 8).map { info(it) } }
    on("society/getAllActivity") { q -> q.page(infos("2"), 8).map { info(it) } }
    on("society/getSocietySocietyInfo") { q -> q.page(infos(q.s("category"), q.s("societyId"))).map { info(it) } }
    on("society/getSocietyNotice") { q -> q.page(infos("3", q.s("societyId"))).map { info(it) } }
    on("society/getAvailableSociety") { q ->
        val id = q.s("id").ifEmpty { q.s("societyId") }
        val s = Db.byId("societies", id) ?: fail("40053", "协会不存在")
        s.pick("title", "description").put("pictureList", arr(Db.t("societyPictures").filter { it.s("societyId") == id }
            .map { it.pick("picture", "societyInfoId", "catagoryTextId", "title", "description") }))
    }
    on("society/getSocietyInfoById") { q ->
        val i = Db.byId("societyInfos", q.s("id")) ?: fail("40054", "活动不存在")
        val v = obj("id" to i.i("id"), "style" to i.s("style"))
        if (i.s("style") == "1" || q.meOrNull?.let { applied(it, i.s("id")) } != null) v.put("entryUrl", Db.base + "web/activityEntry/" + i.s("id") + ".html")
        v
    }
    on("society/getSocietyVideo") { q -> q.page(Db.t("societyVideos").filter { it.s("societyId") == q.s("societyId") }).map { it.pick("title", "description", "videoUrl", "coverPicture") } }
    on("society/getCelebrityCatagoryBySocietyId") { q -> Db.t("celebrityCatagories").filter { it.s("societyId") == q.s("societyId") }.map { it.pick("id", "catagory", "picture") } }
    on("society/getSocietyCelebrityByCatagoryId") { q -> Db.t("celebrities").filter { it.s("catagoryId") == q.s("catagoryId") }.map { info(it) } }
    on("user/getSelect") { Db.t("exhibitTypes").map { it.pick("id", "typeName") } }

    on("society/activityOperation") { q ->
        val me = q.me
        val id = q.s("societyInfoId")
        if (q.s("type") == "select") return@on (applied(me, id) ?: fail("40055", "尚未报名"))
            .pick("userName", "area", "job", "email", "phone", "companyName", "companyAddress")
        if (Db.byId("societyInfos", id) == null) fail("40054", "活动不存在")
        if (applied(me, id) != null) fail("40056", "您已报名该活动")
        if (q.s("userName").isEmpty() || q.s("phone").isEmpty()) fail("40057", "请填写姓名和电话")
        Db.insert("activityApplies", q.body.pick().put("userId", me.i("id")))
        Ok(null, "报名成功")
    }
    on("society/selectByUserIdAndSocietyInfoId") { q -> obj("status" to if (applied(q.me, q.s("societyInfoId")) == null) "0" else "1") }
    on("society/selectActivityByUserId") { q ->
        val me = q.me
        Db.t("activityApplies").filter { it.s("userId") == me.s("id") }.reversed().mapNotNull { Db.byId("societyInfos", it.s("societyInfoId")) }.map { info(it) }
    }
    on("society/activityUploadGood") { q ->
        val me = q.me
        val id = q.s("societyInfoId")
        if (q.s("type") == "select") return@on Db.t("entryWorks").filter { it.s("userId") == me.s("id") && it.s("societyInfoId") == id }.reversed().map { exhibit(it, me) }
        if (applied(me, id) == null) fail("40055", "请先报名")
        if (q.s("workName").isEmpty() || q.s("picture").isEmpty()) fail("40058", "请填写作品名称并上传图片")
        val e = Db.insert("entryWorks", q.body.pick().put("description", q.s("description")).put("userId", me.i("id")).put("status", "0"))
        e.put("number", String.format("%s%04d", id, e.i("id")))
        Ok(obj("number" to e.s("number")), "提交成功")
    }
    on("society/getAllActivityGoods") { q ->
        val me = q.meOrNull
        q.page(Db.t("entryWorks").filter { it.s("societyInfoId") == q.s("societyInfoId") && (q.s("typeId").isEmpty() || it.s("typeId") == q.s("typeId")) }
            .reversed(), 8).map { exhibit(it, me) }
    }
    on("society/praiseOperation") { q ->
        val me = q.me
        val id = q.s("entryWorkId")
        if (Db.byId("entryWorks", id) == null) fail("40059", "作品不存在")
        val had = Db.t("likes").removeIf { it.s("kind") == "entryWork" && it.s("targetId") == id && it.s("userId") == me.s("id") }
        if (!had) Db.insert("likes", obj("kind" to "entryWork", "targetId" to id, "userId" to me.i("id")))
        Ok(null, if (had) "已取消点赞" else "点赞成功")
    }

    on("events/selectNewsEvents") { Db.t("specialEvents").lastOrNull()?.pick("id", "unitPrice", "pictureUrl") ?: fail("40060", "暂无专场活动") }
    on("events/insertByUserId") { q ->
        val e = Db.byId("specialEvents", q.s("specialEventsId")) ?: fail("40060", "暂无专场活动")
        val n = q.i("number")
        if (n <= 0 || q.s("userName").isEmpty() || q.s("phone").isEmpty()) fail("40061", "请填写完整的预约信息")
        val o = newOrder("event", q.me, "name" to e.s("title"), "goodsAmount" to e.d("unitPrice") * n, "specialEventsId" to e.i("id"),
            "quantity" to n, "consignee" to q.s("userName"), "tel" to q.s("phone"))
        Ok(obj("orderNumber" to o.s("orderNumber"), "unpayFee" to o.d("unpayFee")), "预约成功")
    }
    on("events/specialEventsOrder") { q ->
        val me = q.me
        Db.t("orders").lastOrNull { it.s("orderType") == "event" && it.s("buyerId") == me.s("id") && it.i("status") == 3 }
            ?.let { Db.byId("specialEvents", it.s("specialEventsId")) }?.pick("id", "unitPrice", "pictureUrl") ?: fail("40062", "暂无预约")
    }

    on("web/associationInfo.html") { q ->
        val i = Db.byId("societyInfos", q.query["id"]) ?: fail("40054", "内容不存在")
        page(i.s("title"), img(i.s("picture")), esc(i.s("description")), esc(i.s("content")))
    }
    on("web/associationModuleInfo.html") { q ->
        val c = Db.byId("celebrities", q.query["id"]) ?: fail("40054", "内容不存在")
        page(c.s("title"), img(c.s("picture")), esc(c.s("description")), esc(c.s("content")))
    }
    on("web/institutoAutorLogin.html") { textPage("institutoAutorLogin") }
    on("web/activityEntry/*") { q ->
        val i = Db.byId("societyInfos", q.path.substringAfterLast("/").removeSuffix(".html")) ?: fail("40054", "活动不存在")
        val u = Db.byId("users", q.query["userId"])
        if (u != null && q.query["apply"] == "1" && applied(u, i.s("id")) == null) {
            Db.insert("activityApplies", obj("userId" to u.i("id"), "societyInfoId" to i.i("id"), "userName" to u.s("realName").ifEmpty { u.s("nickName") }, "phone" to u.s("phoneNumber")))
        }
        val state = when {
            u == null -> "请先登录"
            applied(u, i.s("id")) != null -> "您已报名"
            else -> "<a href=\"?userId=" + u.s("id") + "&apply=1\">立即报名</a>"
        }
        page(i.s("title") + " 活动报名", esc(i.s("description")), state)
    }
}
