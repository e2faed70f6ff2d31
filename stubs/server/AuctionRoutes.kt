// Stand-in for the app's backend server: auction endpoints (auction/*): lots, bids, deposits, sessions, the won lot's order.
package server

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val TIME = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

private fun endOf(a: JsonObject) = TIME.parse(a.s("createTime")).time + a.i("validityTerm") * 3600000L

private fun bids(a: JsonObject) = Db.t("bids").filter { it.s("auctionGoodsId") == a.s("id") }

/** The current price: the top bid, else the start price. */
private fun top(a: JsonObject) = bids(a).lastOrNull()?.d("price") ?: a.d("startPrice")

private fun deposits(a: JsonObject) = Db.t("orders").filter { it.s("orderType") == "deposit" && it.s("auctionGoodsId") == a.s("id") && it.i("status") == 1 }

/** An open lot past its time ends: sold to the top bidder (an order waiting for the buyer's confirmation) or expired; deposits go back. */
private fun endAuctions() {
    Db.t("auctions").filter { it.i("status") == 1 && endOf(it) < System.currentTimeMillis() }.forEach { a ->
        val win = bids(a).lastOrNull()
        a.put("status", if (win == null) 3 else 2)
        refundDeposits(a)
        if (win != null) {
            val buyer = Db.byId("users", win.s("userId"))!!
            newOrder("2", buyer, "status" to -1, "sellerId" to a.i("userId"), "auctionGoodsId" to a.i("id"), "name" to a.s("name"),
                "description" to a.s("description"), "picture" to a.s("picture").substringBefore(";"), "goodsAmount" to win.d("price"),
                "shippingFee" to a.d("shippingFee"), "paymentTimeLimit" to 1440)
            notify(buyer.s("id"), "竞拍成功", "恭喜您拍得“" + a.s("name") + "”，请在24小时内确认订单。")
            notify(a.s("userId"), "拍品已成交", "您的拍品“" + a.s("name") + "”已成交。")
        }
    }
}

private fun refundDeposits(a: JsonObject) = deposits(a).forEach { o ->
    val u = Db.byId("users", o.s("buyerId"))!!
    u.put("balance", r2(u.d("balance") + o.d("orderAmount")))
    bill(u, "1", "保证金退回", o.d("orderAmount"), o)
    o.put("status", 3)
}

private fun lot(a: JsonObject): JsonObject {
    val last = bids(a).lastOrNull()
    return a.pick("id", "name", "description", "picture", "video", "createTime", "validityTerm", "status").put("typeName", typeName(a.s("artworkTypeId")))
        .put("startPrice", money(a.d("startPrice"))).put("price", money(top(a))).put("bidCount", bids(a).size.toString())
        .put("bidUserName", last?.let { Db.byId("users", it.s("userId"))?.s("nickName") } ?: "").put("bidTime", last?.s("createTime") ?: "")
        .put("endTime", TIME.format(Date(endOf(a))))
}

private fun auction(id: String) = Db.byId("auctions", id) ?: fail("40086", "拍品不存在")

private fun open() = Db.t("auctions").filter { it.i("status") == 1 }.reversed()

private fun session(s: JsonObject) = Db.t("auctions").filter { it.s("specialAuctionId") == s.s("id") }

fun auctionRoutes() {
    Db.due.add(::endAuctions)
    Db.paid["deposit"] = { o -> notify(o.s("buyerId"), "保证金已缴纳", "您已缴纳“" + o.s("name") + "”的保证金，可以出价了。") }

    on("auction/zeroYuanAuction") { q ->
        val range = Db.byId("priceRanges", q.s("priceRangeId"))
        q.page(open().filter { a ->
            a.d("startPrice") == 0.0 && (q.s("artworkTypeId").isEmpty() || a.s("artworkTypeId") == q.s("artworkTypeId")) &&
                (range == null || (top(a) >= range.d("minPrice") && (range.d("maxPrice") == 0.0 || top(a) <= range.d("maxPrice"))))
        }, 8).map { lot(it) }
    }
    on("auction/auctionRecommend") { q -> q.page(open(), 8).map { lot(it) } }
    on("auction/selectAuctionGoodsByUserId") { q -> q.page(open().filter { it.s("userId") == q.s("userId") }, 8).map { lot(it) } }
    on("auction/getMyAuction") { q ->
        val me = q.me
        q.page(Db.t("auctions").filter { it.s("userId") == me.s("id") && !it.has("deleted") }.reversed(), 8).map { lot(it) }
    }
    on("auction/getMyHistoricalAuction") { q ->
        val me = q.me
        Db.t("auctions").filter { it.s("userId") == me.s("id") && it.i("status") != 1 }.reversed().map { lot(it) }
    }
    on("auction/specialAuction") { q ->
        q.page(Db.t("specialAuctions").reversed()).map { s ->
            s.pick("id", "title", "picture", "auctionStartDate", "auctionEndDate").put("bidCount", session(s).sumOf { bids(it).size })
        }
    }
    on("auction/getSpecialAuctionGoods") { q ->
        val s = Db.byId("specialAuctions", q.s("specialAuctionId")) ?: fail("40087", "专场不存在")
        s.pick("picture", "auctionEndDate").put("auctionGoodsCount", session(s).size).put("listAuctionGoods", arr(q.page(session(s)).map { a ->
            a.pick("id", "name", "picture", "description").put("bidCount", bids(a).size).put("price", money(top(a)))
        }))
    }
    on("auction/weeklyAuction") {
        val a = Db.t("auctions").lastOrNull { it.s("weekly") == "1" && it.i("status") == 1 } ?: fail("40088", "本周暂无拍品")
        lot(a).pick("id", "name", "picture", "description", "startPrice", "bidUserName", "bidTime", "price")
    }
    on("auction/getAuctionGoodsInfoById") { q ->
        val a = auction(q.s("id"))
        val seller = Db.byId("users", a.s("userId"))!!
        a.pick("name", "picture", "video", "createTime", "validityTerm", "brand", "model", "material", "color", "weight", "size", "quality", "description", "status")
            .put("userId", seller.s("id")).put("nickName", seller.s("nickName")).put("enterPrise", seller.s("enterprise"))
            .put("authenticateType", seller.s("authenticateType")).put("startPrice", money(a.d("startPrice"))).put("deposit", money(a.d("deposit")))
            .put("bidLimitAmount", money(a.d("bidLimitAmount")))
    }
    on("auction/getAllBidByAuctionGoodsId") { q ->
        bids(auction(q.s("auctionGoodsId"))).reversed().map {
            obj("bidUserName" to (Db.byId("users", it.s("userId"))?.s("nickName") ?: ""), "price" to money(it.d("price")), "createTime" to it.s("createTime"))
        }
    }
    on("auction/userBid") { q ->
        val me = q.me
        val a = auction(q.s("auctionGoodsId"))
        if (a.i("status") != 1) fail("40089", "拍卖已结束")
        if (a.s("userId") == me.s("id")) fail("40090", "不能竞拍自己的拍品")
        if (a.d("deposit") > 0 && deposits(a).none { it.s("buyerId") == me.s("id") }) fail("40007", "请先缴纳保证金")
        val price = q.d("price")
        val step = if (a.d("bidLimitAmount") > 0) a.d("bidLimitAmount") else if (bids(a).isEmpty()) 0.0 else 0.01
        val least = Math.max(top(a) + step, 0.01)
        if (price < least) fail("40091", "出价不能低于" + money(least) + "元")
        val before = bids(a).lastOrNull()
        Db.insert("bids", obj("auctionGoodsId" to a.i("id"), "userId" to me.i("id"), "price" to r2(price)))
        if (before != null && before.s("userId") != me.s("id")) notify(before.s("userId"), "出价被超过", "您在“" + a.s("name") + "”的出价已被超过。")
        Ok(null, "出价成功")
    }
    on("auction/submitAuctionDepositOrder") { q ->
        val me = q.me
        val a = auction(q.s("auctionGoodsId"))
        if (a.i("status") != 1 || a.d("deposit") <= 0) fail("40092", "该拍品无需缴纳保证金")
        if (deposits(a).any { it.s("buyerId") == me.s("id") }) fail("40093", "您已缴纳保证金")
        val o = Db.t("orders").lastOrNull { it.s("orderType") == "deposit" && it.s("auctionGoodsId") == a.s("id") && it.s("buyerId") == me.s("id") && it.i("status") == 0 }
            ?: newOrder("deposit", me, "name" to a.s("name") + "保证金", "auctionGoodsId" to a.i("id"), "sellerId" to a.i("userId"), "goodsAmount" to a.d("deposit"))
        obj("orderNumber" to o.s("orderNumber"))
    }
    on("auction/giveUpAuction") { q ->
        val me = q.me
        val a = auction(q.s("auctionGoodsId"))
        if (a.s("userId") != me.s("id") || a.i("status") != 1) fail("40094", "该拍品不能取消")
        a.put("status", -1)
        refundDeposits(a)
        Ok(null, "已取消拍卖")
    }
    on("auction/deleteAuction") { q ->
        val me = q.me
        val a = auction(q.s("id"))
        if (a.s("userId") != me.s("id") || a.i("status") == 1) fail("40095", "该拍品不能删除")
        a.put("deleted", true)
        Ok(null, "删除成功")
    }
    on("auction/confirmAuction") { q ->
        val me = q.me
        val o = Db.t("orders").firstOrNull { it.s("orderType") == "2" && it.s("id") == q.s("id") && it.s("buyerId") == me.s("id") } ?: fail("40033", "订单不存在")
        if (o.i("status") != -1) fail("40096", "订单已确认")
        shipTo(q, me).forEach { o.put(it.first, it.second) }
        o.put("memo", q.s("memo")).put("paymentTimeLimit", 30)
        settle(o, me, q.s("integralSwitch") == "true", q.s("balancePaySwitch") == "true")
        Ok(obj("orderNumber" to o.s("orderNumber"), "unpayFee" to o.d("unpayFee")), "确认成功")
    }
    on("auction/releaseAuctionGoods") { q ->
        val me = q.me
        if (me.s("status") != "2") fail("40019", "请先完成实名认证")
        if (q.s("name").isEmpty() || q.s("picture").isEmpty() || Db.byId("artworkTypes", q.s("artworkTypeId")) == null) fail("40097", "请填写拍品名称、类别并上传图片")
        if (q.i("validityTerm") <= 0) fail("40098", "请填写拍卖时长")
        Db.insert("auctions", q.body.pick("name", "artworkTypeId", "brand", "model", "material", "color", "weight", "size", "quality", "description", "video", "picture")
            .put("userId", me.i("id")).put("startPrice", q.d("startPrice")).put("deposit", q.d("deposit")).put("bidLimitAmount", q.d("bidLimitAmount"))
            .put("validityTerm", q.i("validityTerm")).put("certificate", q.s("isCertificate")).put("shippingFee", 0).put("status", 1).put("specialAuctionId", 0).put("weekly", "0"))
        Ok(null, "发布成功")
    }
    on("web/auctionDetail.html") { q ->
        val a = auction(q.query["id"] ?: "")
        page(a.s("name"), "当前价 ￥" + money(top(a)) + "，起拍价 ￥" + money(a.d("startPrice")) + "，出价" + bids(a).size + "次",
            "结束时间：" + TIME.format(Date(endOf(a))), esc(a.s("description")), *a.s("picture").split(";").map { img(it) }.toTypedArray())
    }
    on("web/biddingInstructions.html") { textPage("biddingInstructions") }
    on("web/disclaimer.html") { textPage("disclaimer") }
}
