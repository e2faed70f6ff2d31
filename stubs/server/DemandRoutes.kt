// Stand-in for the app's backend server: demand endpoints (demand/*): a buyer posts a wish, sellers answer it, the buyer takes one answer.
package server

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

private fun orderOf(d: JsonObject) = Db.t("orders").lastOrNull { it.s("orderType") == "3" && it.s("demandId") == d.s("id") && it.i("status") != 4 }

/** 1 collecting answers, 2 in trade, 3 done, 4 failed (cancelled, or expired with no trade). */
private fun status(d: JsonObject): Int {
    val o = orderOf(d)
    if (o != null) return if (o.i("status") == 3) 3 else 2
    if (d.i("status") == 4) return 4
    val made = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(d.s("createTime")).time
    return if (System.currentTimeMillis() - made > d.i("validityTerm") * 3600000L) 4 else 1
}

private fun response(id: String) = Db.byId("demandResponses", id) ?: fail("40078", "应征艺品不存在")

private fun mine(q: Req, open: Boolean): List<JsonObject> {
    val me = q.me
    return Db.t("demands").filter { it.s("userId") == me.s("id") && (status(it) == 1) == open }.reversed().map { d ->
        d.pick("id", "description", "createTime", "minPrice", "maxPrice").put("typeName", typeName(d.s("artworkTypeId"))).put("status", status(d))
            .put("price", orderOf(d)?.let { money(it.d("goodsAmount")) } ?: "")
            .put("listDemandResponse", arr(Db.t("demandResponses").filter { it.s("demandId") == d.s("id") }.map { it.pick("id") }))
    }
}

fun demandRoutes() {
    Db.priced["3"] = { q ->
        val r = response(q.s("goodsId"))
        obj("goodsAmount" to r.d("price"), "shippingFee" to r.d("shippingFee"), "shippingInsur" to if (q.s("buyShippingInsur") == "1") r.d("shippingInsur") else 0)
    }

    on("demand/releaseDemand") { q ->
        val me = q.me
        if (Db.byId("artworkTypes", q.s("artworkTypeId")) == null) fail("40079", "请选择艺品类别")
        if (q.d("maxPrice") <= 0 || q.d("minPrice") > q.d("maxPrice")) fail("40080", "请填写正确的价格区间")
        Db.insert("demands", obj("userId" to me.i("id"), "artworkTypeId" to q.i("artworkTypeId"), "description" to q.s("description"), "minPrice" to q.s("minPrice"),
            "maxPrice" to q.s("maxPrice"), "validityTerm" to q.i("validityTerm", 24), "isAppraisal" to q.s("isAppraisal"), "status" to 1))
        Ok(null, "发布成功")
    }
    on("demand/getTradeDemand") { q ->
        val range = Db.byId("priceRanges", q.s("priceRangeId"))
        q.page(Db.t("demands").filter { d ->
            status(d) == 1 && (q.s("artworkTypeId").isEmpty() || d.s("artworkTypeId") == q.s("artworkTypeId")) &&
                (range == null || (d.d("maxPrice") >= range.d("minPrice") && (range.d("maxPrice") == 0.0 || d.d("minPrice") <= range.d("maxPrice"))))
        }.reversed(), 8).map { d ->
            d.pick("id", "userId", "minPrice", "maxPrice", "description", "createTime", "validityTerm", "isAppraisal")
                .put("typeName", typeName(d.s("artworkTypeId"))).put("nickName", Db.byId("users", d.s("userId"))?.s("nickName") ?: "")
        }
    }
    on("demand/getTradeDemandBy") { q -> mine(q, true) }
    on("demand/getMyHistoricalDemand") { q -> mine(q, false) }
    on("demand/cancelMyDemand") { q ->
        val me = q.me
        val d = Db.byId("demands", q.s("id"))
        if (d == null || d.s("userId") != me.s("id") || status(d) != 1) fail("40081", "该需求不能取消")
        d.put("status", 4)
        Ok(null, "已取消")
    }
    on("demand/demandResponse") { q ->
        val me = q.me
        val d = Db.byId("demands", q.s("demandId"))
        if (d == null || status(d) != 1) fail("40082", "该需求已结束")
        if (d.s("userId") == me.s("id")) fail("40083", "不能应征自己的需求")
        if (q.s("name").isEmpty() || q.d("price") <= 0 || q.s("picture").isEmpty()) fail("40084", "请填写艺品名称、价格并上传图片")
        Db.insert("demandResponses", q.body.pick().put("userId", me.i("id")).put("demandId", d.i("id")))
        notify(d.s("userId"), "需求有新应征", "您的需求“" + d.s("description") + "”收到了新的应征艺品。")
        Ok(null, "应征成功")
    }
    on("demand/getDemandResponseById") { q ->
        response(q.s("id")).pick("id", "name", "price", "description", "picture", "shippingFee", "shippingInsur")
    }
    on("demand/demandConfirmTrade") { q ->
        val me = q.me
        val r = response(q.s("demandResponseId"))
        val d = Db.byId("demands", r.s("demandId"))!!
        if (d.s("userId") != me.s("id") || status(d) != 1) fail("40085", "该需求不能成交")
        val o = newOrder("3", me, "sellerId" to r.i("userId"), "demandId" to d.i("id"), "demandResponseId" to r.i("id"), "name" to r.s("name"),
            "typeName" to typeName(d.s("artworkTypeId")), "description" to d.s("description"), "isAppraisal" to d.s("isAppraisal"),
            "responseName" to r.s("name"), "responseDescription" to r.s("description"), "responsePicture" to r.s("picture"), "picture" to r.s("picture").substringBefore(";"),
            "goodsAmount" to r.d("price"), "shippingFee" to r.d("shippingFee"), "shippingInsur" to if (q.s("buyShippingInsur") == "1") r.d("shippingInsur") else 0.0,
            "memo" to q.s("memo"), *shipTo(q, me), "integralSwitch" to q.s("integralSwitch"), "balancePaySwitch" to q.s("balancePaySwitch"))
        notify(r.s("userId"), "应征成交", "您应征的“" + r.s("name") + "”已被买家选中。")
        Ok(obj("orderNumber" to o.s("orderNumber"), "unpayFee" to o.d("unpayFee")), "下单成功")
    }
}
