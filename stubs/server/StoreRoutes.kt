// Stand-in for the app's backend server: store endpoints (goods, search, cart, favourites, follows, addresses, types, pages).
package server

import com.google.gson.JsonObject

fun typeName(typeId: Any?) = Db.byId("artworkTypes", typeId)?.s("typeName") ?: ""

/** A good as StoreChildModel.DataBean reads it. */
fun goodItem(g: JsonObject): JsonObject = g.pick("id", "name", "description", "price", "picture", "video", "certificate", "isGenuine", "stock", "status")
    .put("typeName", typeName(g.s("artworkTypeId"))).put("nickName", Db.byId("users", g.s("userId"))?.s("nickName") ?: "")

/** One page of goods with the total count, as StoreChildModel. */
fun goodsPage(q: Req, goods: List<JsonObject>) = Ok(arr(q.page(goods.sortedByDescending { it.s("createTime") }, 8).map { goodItem(it) }))
    .also { it.count = goods.size.toString() }

fun onSale(g: JsonObject) = g.i("status") == 0 && g.i("stock") > 0

private fun myGood(q: Req): JsonObject {
    val g = Db.byId("goods", q.s("id")) ?: fail("40021", "艺品不存在")
    if (g.s("userId") != q.me.s("id")) fail("40022", "不是您的艺品")
    return g
}

private fun cart(me: JsonObject) = Db.t("carts").filter { it.s("userId") == me.s("id") }

fun storeRoutes() {
    on("app/getArtworkType") { q ->
        if (q.s("label") == "1") Db.t("categories").map { c ->
            c.pick("id", "venueName", "categoryPicture").put("ischoice", false)
                .put("listArtworkType", arr(Db.t("artworkTypes").filter { it.s("categoryId") == c.s("id") }.map { it.pick("id", "typeName") }))
        } else Db.t("artworkTypes").map { it.pick("id", "typeName") }
    }
    on("app/getPriceRange") { Db.t("priceRanges").map { it.pick("id", "minPrice", "maxPrice") } }
    on("mall/mallGoodsRecommend") { q -> goodsPage(q, Db.t("goods").filter { onSale(it) }) }
    on("mall/getFixedPriceGoodsByArtworkTypeId") { q ->
        val min = q.d("minPrice")
        val max = q.d("maxPrice").takeIf { it > 0 } ?: Double.MAX_VALUE
        goodsPage(q, Db.t("goods").filter { onSale(it) && it.s("artworkTypeId") == q.s("artworkTypeId") && it.d("price") in min..max })
    }
    on("mall/getMallGoodsByUserId") { q -> goodsPage(q, Db.t("goods").filter { onSale(it) && it.s("userId") == q.s("userId") }) }
    // The app asks for an artist's goods without paging (CelebrityGoodsParam): all of them.
    on("mall/getCelebrityGoods") { q -> Db.t("goods").filter { onSale(it) && it.s("celebrityId") == q.s("celebrityId") }.sortedByDescending { it.s("createTime") }.map { goodItem(it) } }
    on("mall/myReleaseMallGoods") { q -> goodsPage(q, Db.t("goods").filter { it.s("userId") == q.me.s("id") }) }
    on("mall/searchMallGoods") { q ->
        val word = q.s("name").trim()
        if (word.isNotEmpty() && q.i("beginNum") == 0) {
            val s = Db.t("searches").firstOrNull { it.s("name") == word } ?: Db.insert("searches", obj("name" to word, "count" to 0))
            s.put("count", s.i("count") + 1)
        }
        goodsPage(q, Db.t("goods").filter { g -> onSale(g) && listOf(g.s("name"), g.s("description"), typeName(g.s("artworkTypeId"))).any { it.contains(word) } })
    }
    on("mall/hotSearch") { obj("listName" to Db.t("searches").sortedByDescending { it.i("count") }.take(8).map { it.s("name") }) }
    on("mall/getMallGoodsById") { q ->
        val g = Db.byId("goods", q.s("id")) ?: fail("40021", "艺品不存在")
        val seller = Db.byId("users", g.s("userId"))!!
        val me = q.meOrNull
        g.pick().put("typeName", typeName(g.s("artworkTypeId"))).put("nickName", seller.s("nickName")).put("enterPrise", seller.s("enterprise"))
            .put("authenticateType", seller.s("authenticateType")).put("userId", seller.s("id"))
            .put("isCollection", if (me != null && Db.t("collections").any { it.s("userId") == me.s("id") && it.s("goodsId") == g.s("id") }) "1" else "0")
    }
    on("mall/releaseTradeGoods") { q ->
        val me = q.me
        if (me.s("status") != "2") fail("40019", "请先完成实名认证")
        val list = q.body.getAsJsonArray("listTradeGoods")?.map { it.asJsonObject } ?: emptyList()
        if (list.isEmpty()) fail("40023", "请添加艺品")
        list.forEach { p ->
            Db.insert("goods", p.pick("name", "artworkTypeId", "brand", "model", "material", "color", "weight", "size", "quality", "description",
                "video", "picture", "sevenDaysReturn").put("userId", me.i("id")).put("price", p.d("price")).put("stock", p.i("stock", 1))
                .put("shippingFee", p.d("shippingFee")).put("shippingInsur", p.d("shippingInsur")).put("certificate", p.s("isCertificate"))
                .put("isGenuine", p.s("isCertificate") == "1").put("salesVolume", 0).put("status", 0).put("celebrityId", 0).put("mallGoodsId", ""))
        }
        Ok(null, "发布成功")
    }
    on("mall/offShelvesMyMallGoods") { q -> myGood(q).put("status", -1); Ok(null, "下架成功") }
    on("mall/onShelvesMyMallGoods") { q ->
        val g = myGood(q)
        if (g.i("status") == -2) fail("40024", "该艺品已被管理员下架")
        g.put("status", if (g.i("stock") > 0) 0 else 1)
        Ok(null, "上架成功")
    }
    on("mall/shareProduct") { q ->
        myGood(q).put("personalPromotion", q.s("personalPromotion")).put("leaderPromotion", q.s("leaderPromotion")).put("mallGoodsId", q.s("id"))
        Ok(null, "设置成功")
    }
    on("mall/collectionMallGoods") { q ->
        val me = q.me
        if (Db.byId("goods", q.s("goodsId")) == null) fail("40021", "艺品不存在")
        val had = Db.t("collections").removeIf { it.s("userId") == me.s("id") && it.s("goodsId") == q.s("goodsId") }
        if (!had) Db.insert("collections", obj("userId" to me.i("id"), "goodsId" to q.i("goodsId")))
        Ok(null, if (had) "已取消收藏" else "收藏成功")
    }
    on("mall/getMyCollection") { q ->
        val me = q.me
        goodsPage(q, Db.t("collections").filter { it.s("userId") == me.s("id") }.mapNotNull { Db.byId("goods", it.s("goodsId")) })
    }
    on("user/concernUser") { q ->
        val me = q.me
        if (Db.byId("users", q.s("concernUserId")) == null || q.s("concernUserId") == me.s("id")) fail("40025", "不能关注该用户")
        val had = Db.t("follows").removeIf { it.s("userId") == me.s("id") && it.s("concernUserId") == q.s("concernUserId") }
        if (!had) Db.insert("follows", obj("userId" to me.i("id"), "concernUserId" to q.i("concernUserId")))
        Ok(null, if (had) "已取消关注" else "关注成功")
    }
    on("user/getConcernUser") { q ->
        val me = q.me
        q.page(Db.t("follows").filter { it.s("userId") == me.s("id") }.reversed()).mapNotNull { Db.byId("users", it.s("concernUserId")) }
            .map { obj("concernUserId" to it.i("id"), "nickName" to it.s("nickName"), "avatar" to it.s("avatar"), "authenticateType" to it.s("authenticateType")) }
    }

    on("cart/getMyCart") { q ->
        cart(q.me).mapNotNull { c -> Db.byId("goods", c.s("goodsId"))?.let { c to it } }.groupBy { it.second.s("userId") }.map { (sellerId, lines) ->
            val seller = Db.byId("users", sellerId)!!
            obj("shopUserId" to seller.i("id"), "shopNickName" to seller.s("nickName"), "shopAvatar" to seller.s("avatar"), "listGoods" to arr(lines.map { (c, g) ->
                obj("goodsId" to g.i("id"), "goodsName" to g.s("name"), "picture" to g.s("picture"), "price" to money(g.d("price")),
                    "typeName" to typeName(g.s("artworkTypeId")), "stock" to g.i("stock"), "quantity" to c.i("quantity"), "status" to g.i("status"))
            }))
        }
    }
    on("cart/getMyCartGoodsCount") { q -> obj("quantity" to cart(q.me).sumOf { it.i("quantity") }.toString()) }
    on("cart/addCartGoods") { q ->
        val me = q.me
        val g = Db.byId("goods", q.s("goodsId")) ?: fail("40021", "艺品不存在")
        if (g.s("userId") == me.s("id")) fail("40026", "不能购买自己的艺品")
        val line = cart(me).firstOrNull { it.s("goodsId") == g.s("id") }
        if (!onSale(g) || (line?.i("quantity") ?: 0) >= g.i("stock")) fail("40027", "库存不足")
        if (line == null) Db.insert("carts", obj("userId" to me.i("id"), "goodsId" to g.i("id"), "quantity" to 1)) else line.put("quantity", line.i("quantity") + 1)
        Ok(null, "已加入购物车")
    }
    on("cart/subtractCartGoods") { q ->
        val line = cart(q.me).firstOrNull { it.s("goodsId") == q.s("goodsId") } ?: fail("40028", "购物车中没有该艺品")
        if (line.i("quantity") <= 1) fail("40029", "数量不能少于1件")
        line.put("quantity", line.i("quantity") - 1)
        Ok(null, "成功")
    }
    on("cart/deleteCartGoods") { q ->
        val me = q.me
        val ids = q.body.getAsJsonArray("listGoodsId")?.map { it.asString } ?: listOf(q.s("goodsId"))
        Db.t("carts").removeIf { it.s("userId") == me.s("id") && it.s("goodsId") in ids }
        Ok(null, "删除成功")
    }
    on("cart/collectionCartGoods") { q ->
        val me = q.me
        val ids = q.body.getAsJsonArray("listGoodsId")?.map { it.asString } ?: listOf(q.s("goodsId"))
        ids.filter { id -> Db.t("collections").none { it.s("userId") == me.s("id") && it.s("goodsId") == id } }
            .forEach { Db.insert("collections", obj("userId" to me.i("id"), "goodsId" to it.toInt())) }
        // The cart screen keeps the collected goods on show (ShopCarActivity.doCollect), so they stay in the cart.
        Ok(null, "已加入收藏")
    }

    on("address/getMyAddress") { q ->
        val me = q.me
        Db.t("addresses").filter { it.s("userId") == me.s("id") }.map { it.pick("id", "contacts", "phone", "regionName", "address", "postcode", "isDefault") }
    }
    on("address/addUserAddress") { q ->
        val me = q.me
        if (q.s("contacts").isEmpty() || q.s("phone").isEmpty() || q.s("address").isEmpty()) fail("40030", "请填写完整的收货信息")
        val a = Db.insert("addresses", obj("userId" to me.i("id"), "postcode" to ""))
        saveAddress(me, a, q)
        Ok(null, "添加成功")
    }
    on("address/updateUserAddress") { q ->
        val me = q.me
        val a = Db.t("addresses").firstOrNull { it.s("id") == q.s("id") && it.s("userId") == me.s("id") } ?: fail("40031", "地址不存在")
        saveAddress(me, a, q)
        Ok(null, "修改成功")
    }
    on("address/deleteAddressById") { q ->
        val me = q.me
        if (!Db.t("addresses").removeIf { it.s("id") == q.s("id") && it.s("userId") == me.s("id") }) fail("40031", "地址不存在")
        Ok(null, "删除成功")
    }

    on("web/about.html") { textPage("about") }
    on("web/userAgreement.html") { textPage("userAgreement") }
    on("web/transactionServiceUserAgreement.html") { textPage("transactionServiceUserAgreement") }
    on("web/share.html") { q ->
        val u = findUser(q.query["phone"] ?: "")
        page("邀请您加入换手", "好友" + esc(u?.s("nickName") ?: "") + "邀请您注册换手艺术品交易平台。", "<a href=\"../web/about.html\">了解换手</a>")
    }
    on("web/goodDetail.html") { q ->
        val g = Db.byId("goods", q.query["id"]) ?: fail("40021", "艺品不存在")
        page(g.s("name"), "￥" + money(g.d("price")), esc(typeName(g.s("artworkTypeId"))), esc(g.s("description")),
            *g.s("picture").split(";").map { img(it) }.toTypedArray())
    }
}

/** Copies the fields the app sent (only those it sent) and keeps one default address. */
private fun saveAddress(me: JsonObject, a: JsonObject, q: Req) {
    listOf("contacts", "phone", "regionName", "address").filter { q.body.has(it) }.forEach { a.put(it, q.s(it)) }
    if (q.body.has("isDefault")) a.put("isDefault", q.i("isDefault"))
    val mine = Db.t("addresses").filter { it.s("userId") == me.s("id") }
    if (a.i("isDefault") == 1) mine.filter { it !== a }.forEach { it.put("isDefault", 0) }
}
