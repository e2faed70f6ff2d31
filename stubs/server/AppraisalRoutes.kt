// Stand-in for the app's backend server: appraisal and expert endpoints (appraisal/*, expert/*): experts, cases, appraisal orders.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Appraisal orders are orders of type "4"; appraisalType 1 is sent in, 2 is by photos (paid in points). */
/** What the expert fills in later, empty until then. */
private val FEEDBACK = arrayOf<Pair<String, Any?>>("supplementPictureUrl" to "", "expertDescription" to "", "voiceDescription" to "", "voiceUrl" to "",
    "durations" to "", "voiceId" to 0, "sendTime" to "")

private fun appraisals() = Db.t("orders").filter { it.s("orderType") == "4" }

private fun expert(userId: String) = Db.t("experts").firstOrNull { it.s("userId") == userId } ?: fail("40067", "专家不存在")

private fun kinds(e: JsonObject) = arr(e.s("appraisalKindIds").split(",").mapNotNull { Db.byId("appraisalKinds", it) }.map { obj("kind" to it.s("kind")) })

private fun professor(e: JsonObject) = e.pick("userId", "exportName", "exportPicture", "background", "selfDescription", "state")
    .put("appraisalNum", appraisals().count { it.s("expertUserId") == e.s("userId") && it.i("status") == 2 }).put("exportAppraisalKindList", kinds(e))

private fun bought(me: JsonObject?, c: JsonObject) = me != null && Db.t("caseBuys").any { it.s("userId") == me.s("id") && it.s("caseId") == c.s("id") }

private fun collections(o: JsonObject) = o.getAsJsonArray("collections") ?: JsonArray()

private fun appraisal(q: Req): JsonObject {
    val me = q.me
    val o = appraisals().firstOrNull { it.s("id") == q.s("id") || (q.s("orderNumber").isNotEmpty() && it.s("orderNumber") == q.s("orderNumber")) }
    if (o == null || (o.s("buyerId") != me.s("id") && o.s("expertUserId") != me.s("id"))) fail("40068", "鉴定订单不存在")
    return o
}

private fun appraisalPrice(type: String) = (Db.t("appraisalPrices").firstOrNull { it.s("appraisalType") == type } ?: fail("40069", "鉴定类型不存在")).d("price")

private fun expertItem(o: JsonObject) = o.pick("id", "status", "description", "createTime", "pictureUrl", "supplementPictureUrl", "expertDescription",
    "voiceUrl", "durations", "voiceDescription").put("orderType", o.i("appraisalType"))

fun appraisalRoutes() {
    Db.paid["4"] = { o -> notify(o.s("expertUserId"), "新的鉴定订单", "您有一个新的鉴定订单：" + o.s("description")) }
    Db.priced["4"] = { q -> obj("goodsAmount" to appraisalPrice(q.s("appraisalType"))) }

    on("appraisal/selectAll") { Db.t("expertKinds").map { it.pick("id", "exportKind") } }
    on("appraisal/selectAllKind") { Db.t("appraisalKinds").map { it.pick("id", "kind") } }
    on("appraisal/getAppraisalArtworkType") { Db.t("artworkTypes").map { it.pick("id", "typeName") } }
    on("appraisal/appraisalPrice") { q -> obj("price" to money(appraisalPrice(q.s("id")))) }
    on("expert/selectLimit") { q -> q.page(Db.t("experts"), 8).map { professor(it) } }
    on("expert/selectBySelective") { q ->
        q.page(Db.t("experts").filter { e ->
            (q.s("expertKindId").isEmpty() || e.s("expertKindId") == q.s("expertKindId")) &&
                (q.s("appraisalKindId").isEmpty() || q.s("appraisalKindId") == "1" || q.s("appraisalKindId") in e.s("appraisalKindIds").split(","))
        }, 8).map { professor(it) }
    }
    on("expert/selectByUserId") { q ->
        val e = expert(q.s("userId"))
        e.pick("exportName", "exportPicture", "background", "selfDescription", "state", "sendIdentification", "photoIdentification", "frontMoney")
            .put("exportAppraisalKindList", kinds(e))
            .put("newOldServiceKindList", arr(e.s("newOldServiceKinds").split(";").filter { it.isNotEmpty() }.map { obj("serviceKind" to it) }))
            .put("otherServiceKindList", arr(Db.t("services").filter { it.s("expertUserId") == e.s("userId") }
                .map { it.pick("serviceKind", "servicePrice", "available").put("serviceKindId", it.i("id")).put("isChoice", false) }))
    }
    on("expert/selectCaseLimitBySelective") { q ->
        val me = q.meOrNull
        q.page(Db.t("expertCases").filter { it.s("expertUserId") == q.s("expertUserId") }.reversed(), 8).map { c ->
            c.pick("id", "description", "pictureUrl", "voiceUrl", "durations", "playCount", "createTime", "freeFlag", "integral")
                .put("expertName", Db.t("experts").firstOrNull { it.s("userId") == c.s("expertUserId") }?.s("exportName") ?: "")
                .apply { if (bought(me, c)) put("freeFlag", "2") }
        }
    }
    on("expert/updateIntegralById") { q ->
        val me = q.me
        val c = Db.byId("expertCases", q.s("id")) ?: fail("40065", "音频不存在")
        if (c.s("freeFlag") == "1" && !bought(me, c)) {
            if (me.i("integral") < c.i("integral")) fail("40010", "积分不足")
            me.put("integral", me.i("integral") - c.i("integral"))
            bill(me, "2", "收听鉴定案例", -c.d("integral"))
            Db.insert("caseBuys", obj("userId" to me.i("id"), "caseId" to c.i("id")))
        }
        Ok(null, "成功")
    }

    on("appraisal/insertAppraisal") { q ->
        val me = q.me
        val e = expert(q.s("expertUserId"))
        val photo = q.s("orderType") == "2"
        if (e.s("state") != "1" || (if (photo) e.s("photoIdentification") else e.s("sendIdentification")) != "1") fail("40070", "该专家暂不接受此类鉴定")
        val ids = q.body.getAsJsonArray("serviceKindRelationList")?.map { it.asJsonObject.s("serviceKindId") } ?: emptyList()
        val services = ids.map { id -> Db.t("services").firstOrNull { it.s("id") == id && it.s("expertUserId") == e.s("userId") && it.s("available") == "1" } ?: fail("40071", "鉴定服务不可用") }
        val pieces = q.body.getAsJsonArray("pictureAppraisalOrderCollectionList") ?: JsonArray()
        if (photo && q.s("pictureUrl").replace(";", "").isEmpty() || !photo && pieces.size() == 0) fail("40072", "请上传藏品图片")
        val points = services.sumOf { it.i("servicePrice") }
        val o = newOrder("4", me, "appraisalType" to if (photo) 2 else 1, "expertUserId" to e.i("userId"), "name" to (if (photo) "照片鉴定" else "送鉴"),
            "description" to q.s("description").ifEmpty { pieces.firstOrNull()?.asJsonObject?.s("collectionDescription") ?: "" },
            "pictureUrl" to q.s("pictureUrl"), "collections" to pieces, "services" to arr(ids), "consignee" to q.s("userName"), "tel" to q.s("phone"),
            "message" to q.s("message"), "goodsAmount" to if (photo) points.toDouble() / 100 else e.d("frontMoney") * pieces.size(), "integralPrice" to points, *FEEDBACK)
        Ok(obj("orderNumber" to o.s("orderNumber"), "unpayFee" to o.d("unpayFee")), "提交成功")
    }
    on("appraisal/submitAppraisalOrder") { q ->
        val me = q.me
        if (q.s("name").isEmpty() || q.s("picture").isEmpty()) fail("40072", "请上传藏品图片")
        val o = newOrder("4", me, "appraisalType" to q.i("appraisalType"), "expertUserId" to 0, "name" to q.s("name"), "description" to q.s("description"),
            "pictureUrl" to q.s("picture"), "artworkTypeId" to q.s("artworkTypeId"), "address" to q.s("address"), "message" to q.s("memo"),
            "goodsAmount" to appraisalPrice(q.s("appraisalType")), "integralSwitch" to q.s("integralSwitch"), "balancePaySwitch" to q.s("balancePaySwitch"), *FEEDBACK)
        Ok(obj("orderNumber" to o.s("orderNumber"), "unpayFee" to o.d("unpayFee")), "提交成功")
    }
    on("appraisal/collectArtwork") { q ->
        val me = q.me
        if (q.s("name").isEmpty() || q.s("picture").isEmpty()) fail("40073", "请填写藏品名称并上传图片")
        Db.insert("solicitations", q.body.pick().put("userId", me.i("id")))
        Ok(null, "提交成功")
    }
    on("appraisal/selectLimitByUserId") { q ->
        val me = q.me
        // The app asks with the status alone (no beginNum/pageLineMax), so the whole list is the answer.
        appraisals().filter { it.s("buyerId") == me.s("id") && !it.has("buyerDeleted") && (it.i("status") == 0) == (q.s("status") == "0") }.reversed().map { o ->
            o.pick("id", "orderNumber", "description", "createTime", "pictureUrl").put("orderType", o.i("appraisalType"))
                .put("status", if (o.i("status") == 4) 1 else o.i("status")).put("money", money(o.d("orderAmount")))
                .put("pictureAppraisalOrderCollectionList", collections(o))
        }
    }
    on("appraisal/pictureAppraisalOrder") { q ->
        val o = appraisal(q)
        o.pick("orderNumber", "description", "pictureUrl", "supplementPictureUrl", "expertDescription", "voiceUrl", "voiceId", "sendTime", "address")
            .put("money", money(o.d("orderAmount"))).put("orderType", o.i("appraisalType")).put("status", if (o.i("status") == 4) 1 else o.i("status"))
            .put("expertName", Db.t("experts").firstOrNull { it.s("userId") == o.s("expertUserId") }?.s("exportName") ?: "")
            .put("pictureAppraisalOrderCollectionList", collections(o))
    }
    on("appraisal/updateSupplementPictureUrl") { q ->
        val o = appraisal(q)
        if (o.i("status") != 3) fail("40074", "该订单无需补充图片")
        o.put("supplementPictureUrl", q.s("supplementPictureUrl")).put("status", 1)
        notify(o.s("expertUserId"), "补充图片已提交", "鉴定订单" + o.s("orderNumber") + "已补充图片。")
        Ok(null, "提交成功")
    }
    on("appraisal/cancelPictureAppraisalByUserId") { q ->
        val me = q.me
        val o = appraisal(q)
        if (o.s("buyerId") != me.s("id") || o.i("appraisalType") != 2 || o.i("status") !in listOf(1, 4)) fail("40075", "该订单不能取消")
        me.put("integral", me.i("integral") + o.i("integral"))
        bill(me, "2", "取消鉴定退回", o.d("integral"), o)
        o.put("status", -1)
        Ok(null, "已取消")
    }
    on("appraisal/deleteAppraisalOrderById") { q ->
        val o = appraisal(q)
        if (o.i("status") !in listOf(0, 2, -1)) fail("40076", "该订单不能删除")
        o.put("buyerDeleted", true)
        Ok(null, "删除成功")
    }
    on("appraisal/updatePictureAppraisal") { q ->
        val me = q.me
        val o = appraisal(q)
        if (o.s("expertUserId") != me.s("id") || o.i("status") !in listOf(1, 4)) fail("40077", "该订单不能鉴定")
        val status = q.i("status")
        o.put("status", status).put("expertDescription", q.s("voiceDescription")).put("voiceDescription", q.s("voiceDescription"))
            .put("voiceUrl", q.s("voiceUrl")).put("durations", q.s("durations"))
        if (status == 2) {
            val c = Db.insert("expertCases", obj("expertUserId" to me.i("id"), "description" to o.s("description"), "pictureUrl" to o.s("pictureUrl"),
                "voiceUrl" to q.s("voiceUrl"), "durations" to q.s("durations"), "playCount" to 0, "freeFlag" to "1", "integral" to 10))
            o.put("voiceId", c.i("id")).put("sendTime", now())
            notify(o.s("buyerId"), "鉴定结果已出", "您的鉴定订单" + o.s("orderNumber") + "已有专家反馈。")
        }
        if (status == 3) notify(o.s("buyerId"), "请补充图片", "专家需要您为鉴定订单" + o.s("orderNumber") + "补充图片。")
        Ok(null, "提交成功")
    }
    on("appraisal/selectWebLimitByExpertUserId") { q ->
        val me = q.me
        obj("listContent" to arr(q.page(appraisals().filter { it.s("expertUserId") == me.s("id") && it.i("status") in listOf(1, 4) &&
            (q.s("orderType").isEmpty() || it.s("appraisalType") == q.s("orderType")) }, 8).map { expertItem(it) }))
    }
    on("appraisal/selectLimitBySelective") { q ->
        val me = q.me
        obj("listContent" to arr(q.page(appraisals().filter { it.s("expertUserId") == me.s("id") && it.s("status") == q.s("status").ifEmpty { "2" } }.reversed(), 8)
            .map { expertItem(it) }))
    }
}
