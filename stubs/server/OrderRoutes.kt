// Stand-in for the app's backend server: orders, payment, wallet, points and withdrawal endpoints (order/*, pay/*, wallet/*, gift/*).
package server

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

private const val POINTS_PER_YUAN = 100
private const val PAY_MINUTES = 30
private const val FEE_RATE = 0.05
private val seq = AtomicInteger()
private val MONEY = listOf("goodsAmount", "shippingFee", "shippingInsur", "integralMoney", "balancePay", "orderAmount", "unpayFee")

fun r2(v: Double) = Math.round(v * 100) / 100.0

fun orderNumber(): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date()) + String.format("%04d", seq.incrementAndGet() % 10000)

/**
 * A wallet record: walletType "1" balance, "2" points; amount > 0 income, < 0 spent. A sale passes the order and the fee.
 */
fun bill(user: JsonObject, walletType: String, title: String, amount: Double, order: JsonObject? = null, fee: Double = 0.0) {
    Db.insert("bills", obj("userId" to user.i("id"), "walletType" to walletType, "billType" to if (amount >= 0) 1 else 2, "remark" to title,
        "money" to if (walletType == "2") Math.abs(amount).toInt().toString() else money(Math.abs(amount)),
        "orderNumber" to (order?.s("orderNumber") ?: ""), "description" to (order?.s("name") ?: title),
        "orderAmount" to money(order?.d("orderAmount") ?: Math.abs(amount)), "platformIncome" to money(fee),
        "sellNickName" to (order?.let { Db.byId("users", it.s("sellerId"))?.s("nickName") } ?: "")))
}

/** What the buyer pays: points first (switch on, 100 points a yuan), then the balance (switch on), the rest is unpaid. */
fun price(buyer: JsonObject, goodsAmount: Double, shippingFee: Double, shippingInsur: Double, integralSwitch: Boolean, balanceSwitch: Boolean): JsonObject {
    val orderAmount = r2(goodsAmount + shippingFee + shippingInsur)
    val usable = Math.min(buyer.i("integral"), Math.floor(orderAmount * POINTS_PER_YUAN).toInt())
    val integral = if (integralSwitch) usable else 0
    val integralMoney = r2(integral.toDouble() / POINTS_PER_YUAN)
    val balancePay = if (balanceSwitch) r2(Math.min(buyer.d("balance"), orderAmount - integralMoney)) else 0.0
    return obj("goodsAmount" to r2(goodsAmount), "shippingFee" to r2(shippingFee), "shippingInsur" to r2(shippingInsur), "orderAmount" to orderAmount,
        "integral" to integral, "integralMoney" to integralMoney, "integralAvailable" to usable, "balancePay" to balancePay,
        "balancePayAvailable" to r2(buyer.d("balance")), "unpayFee" to r2(orderAmount - integralMoney - balancePay))
}

/**
 * A new order of orderType ("1" store, "2" auction, "3" demand, "4" appraisal, or "deposit", "recharge", "gift", "event") for the buyer,
 * with the given fields (sellerId, name, description, picture, goodsAmount, shippingFee, shippingInsur, ...). Unless the fields give
 * status -1 (waiting for the buyer to confirm, see settle), it is settled at once with the switches integralSwitch/balancePaySwitch.
 */
fun newOrder(orderType: String, buyer: JsonObject, vararg fields: Pair<String, Any?>): JsonObject {
    val o = obj("orderType" to orderType, "orderNumber" to orderNumber(), "buyerId" to buyer.i("id"), "sellerId" to 0, "status" to 0,
        "name" to "", "description" to "", "picture" to "", "quantity" to 1, "goodsAmount" to 0, "shippingFee" to 0, "shippingInsur" to 0,
        "consignee" to "", "tel" to "", "address" to "", "companyCode" to "", "shippingNo" to "", "paymentTimeLimit" to PAY_MINUTES)
    fields.forEach { o.put(it.first, it.second) }
    val amount = r2(o.d("goodsAmount") + o.d("shippingFee") + o.d("shippingInsur"))
    o.put("orderAmount", amount).put("unpayFee", amount)
    Db.insert("orders", o)
    if (o.i("status") == 0) settle(o, buyer, o.s("integralSwitch") == "true", o.s("balancePaySwitch") == "true")
    return o
}

/** Prices the order, takes the points and balance it uses from the buyer, and marks it paid when nothing is left to pay. */
fun settle(o: JsonObject, buyer: JsonObject, integralSwitch: Boolean, balanceSwitch: Boolean) {
    val p = price(buyer, o.d("goodsAmount"), o.d("shippingFee"), o.d("shippingInsur"), integralSwitch, balanceSwitch)
    p.entrySet().filter { it.key != "integralAvailable" && it.key != "balancePayAvailable" }.forEach { o.add(it.key, it.value) }
    o.put("status", 0).put("createTime", now())
    if (p.i("integral") > 0) {
        buyer.put("integral", buyer.i("integral") - p.i("integral"))
        bill(buyer, "2", "订单抵扣", -p.d("integral"), o)
    }
    if (p.d("balancePay") > 0) {
        buyer.put("balance", r2(buyer.d("balance") - p.d("balancePay")))
        bill(buyer, "1", "订单余额抵扣", -p.d("balancePay"), o)
    }
    if (p.d("unpayFee") <= 0) markPaid(o)
}

/** The order is paid: status 1 (to ship), then what its type does on payment (Db.paid). */
fun markPaid(o: JsonObject) {
    o.put("status", 1).put("unpayFee", 0).put("payTime", now())
    Db.paid[o.s("orderType")]?.invoke(o)
}

/** An unpaid order past its time limit closes, and the points and balance it took go back. */
private fun expire() {
    val limit = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    Db.t("orders").filter { it.i("status") in -1..0 && it.s("orderType") in listOf("1", "2", "3") }
        .filter { System.currentTimeMillis() - limit.parse(it.s("createTime")).time > it.i("paymentTimeLimit", PAY_MINUTES) * 60000L }
        .forEach { close(it) }
}

private fun close(o: JsonObject) {
    val buyer = Db.byId("users", o.s("buyerId"))!!
    if (o.i("status") == 0) {
        if (o.i("integral") > 0) buyer.put("integral", buyer.i("integral") + o.i("integral")).also { bill(buyer, "2", "订单关闭退回", o.d("integral"), o) }
        if (o.d("balancePay") > 0) buyer.put("balance", r2(buyer.d("balance") + o.d("balancePay"))).also { bill(buyer, "1", "订单关闭退回", o.d("balancePay"), o) }
    }
    if (o.s("orderType") == "1") Db.byId("goods", o.s("goodsId"))?.let { g ->
        g.put("stock", g.i("stock") + o.i("quantity"))
        if (g.i("status") == 1) g.put("status", 0)
    }
    o.put("status", 4)
}

private fun view(o: JsonObject): JsonObject {
    val v = o.pick()
    MONEY.forEach { v.put(it, money(o.d(it))) }
    return v
}

private fun list(q: Req, orderType: String, side: String): List<JsonObject> {
    val me = q.me
    val status = q.s("status")
    return Db.t("orders").filter { o ->
        o.s("orderType") == orderType && o.s(side + "Id") == me.s("id") && !o.has(side + "Deleted") &&
            (status.isEmpty() || o.s("status") == status || (status == "0" && o.i("status") == -1))
    }.reversed().map { view(it) }
}

/** The order with that id or number whose buyer (or seller, when seller) is the user. */
private fun order(q: Req, seller: Boolean = false): JsonObject {
    val me = q.me
    val o = Db.t("orders").firstOrNull { it.s("id") == q.s("id").ifEmpty { q.s("orderId") } || (q.s("orderNumber").isNotEmpty() && it.s("orderNumber") == q.s("orderNumber")) }
        ?: fail("40033", "订单不存在")
    if (o.s("buyerId") != me.s("id") && (!seller || o.s("sellerId") != me.s("id"))) fail("40033", "订单不存在")
    return o
}

private fun detail(q: Req) = view(order(q, true))

/** The unpaid orders paid under one number (one order, or the orders of one cart). */
private fun toPay(q: Req): List<JsonObject> {
    val me = q.me
    val n = q.s("orderNumber")
    return Db.t("orders").filter { (it.s("orderNumber") == n || it.s("payNumber") == n) && it.s("buyerId") == me.s("id") && it.i("status") == 0 }
        .ifEmpty { fail("40034", "订单不存在或已支付") }
}

/** The orders of a cart, priced one after the other so the buyer's points and balance are not counted twice. */
private fun cartLines(q: Req, me: JsonObject): List<Pair<JsonObject, JsonObject>> {
    var integral = me.i("integral")
    var balance = me.d("balance")
    return (q.body.getAsJsonArray("listCardsGoods") ?: fail("40035", "请选择艺品")).map { it.asJsonObject }.map { c ->
        val g = Db.byId("goods", c.s("goodsId")) ?: fail("40021", "艺品不存在")
        val qty = c.i("quantity", 1)
        val wallet = obj("integral" to integral, "balance" to balance)
        val p = price(wallet, g.d("price") * qty, g.d("shippingFee"), if (c.s("buyShippingInsur") == "1") g.d("shippingInsur") else 0.0,
            c.s("integralSwitch") == "true", c.s("balancePaySwitch") == "true")
        integral -= p.i("integral")
        balance -= p.d("balancePay")
        Pair(g, p.put("goodsId", g.i("id")).put("goodsName", g.s("name")).put("typeName", typeName(g.s("artworkTypeId")))
            .put("goodsPicture", g.s("picture").substringBefore(";")).put("quantity", qty).put("integralSwitch", c.s("integralSwitch") == "true")
            .put("balancePaySwitch", c.s("balancePaySwitch") == "true").put("buyShippingInsur", c.i("buyShippingInsur")))
    }
}

/** Takes qty of the good for a new order: checks it can be bought and lowers the stock. */
private fun reserve(g: JsonObject, me: JsonObject, qty: Int) {
    if (g.s("userId") == me.s("id")) fail("40026", "不能购买自己的艺品")
    if (!onSale(g) || g.i("stock") < qty) fail("40027", g.s("name") + "库存不足")
    g.put("stock", g.i("stock") - qty)
    if (g.i("stock") == 0) g.put("status", 1)
}

/** The delivery fields of an order from the buyer's address q.s("addressId"): consignee, tel, address. */
fun shipTo(q: Req, me: JsonObject): Array<Pair<String, Any?>> {
    val a = Db.t("addresses").firstOrNull { it.s("id") == q.s("addressId") && it.s("userId") == me.s("id") } ?: fail("40036", "请选择收货地址")
    return arrayOf("consignee" to a.s("contacts"), "tel" to a.s("phone"), "address" to a.s("regionName").replace(",", "") + a.s("address"))
}

private fun storeOrder(me: JsonObject, g: JsonObject, qty: Int, insur: Boolean, address: Array<Pair<String, Any?>>, vararg more: Pair<String, Any?>): JsonObject {
    reserve(g, me, qty)
    return newOrder("1", me, "sellerId" to g.i("userId"), "goodsId" to g.i("id"), "name" to g.s("name"), "description" to g.s("description"),
        "picture" to g.s("picture").substringBefore(";"), "quantity" to qty, "goodsAmount" to g.d("price") * qty, "shippingFee" to g.d("shippingFee"),
        "shippingInsur" to if (insur) g.d("shippingInsur") else 0.0, *address, *more)
}

private fun returned(orders: List<JsonObject>, number: String) = Ok(obj("orderNumber" to number, "unpayFee" to r2(orders.sumOf { it.d("unpayFee") })), "下单成功")

private fun signInfo(q: Req, make: (String, Double, List<JsonObject>) -> JsonObject): JsonObject {
    val orders = toPay(q)
    return make(q.s("orderNumber"), r2(orders.sumOf { it.d("unpayFee") }), orders)
}

/**
 * The string holds only out_trade_no, total_amount and subject, unsigned, unlike the order string
 * the Alipay app SDK takes, which also carries app_id, method and biz_content and is signed with
 * the merchant's key.
 */
private fun ali(q: Req) = signInfo(q) { n, fee, orders -> obj("returnjson" to "out_trade_no=$n&total_amount=${money(fee)}&subject=" + orders.first().s("name")) }

/**
 * appid and partnerid are fixed text, prepayid is the order number with a prefix rather than one
 * issued by WeChat Pay's unified order call, and sign is the hex of a Java hash code of number and
 * fee, not the MD5 or HMAC-SHA256 signature over the parameters that WeChat Pay checks.
 */
private fun wx(q: Req) = signInfo(q) { n, fee, _ ->
    obj("appid" to "stand-in", "partnerid" to "stand-in", "prepayid" to "wx$n", "noncestr" to n.reversed(), "timestamp" to (System.currentTimeMillis() / 1000).toString(),
        "package" to "Sign=WXPay", "sign" to Integer.toHexString(("$n$fee").hashCode()))
}

fun orderRoutes() {
    Db.due.add(::expire)
    Db.paid["1"] = { o ->
        Db.byId("goods", o.s("goodsId"))?.let { it.put("salesVolume", it.i("salesVolume") + o.i("quantity")) }
        notify(o.s("sellerId"), "新订单", "您的艺品“" + o.s("name") + "”已被购买，请尽快发货。")
    }
    Db.paid["recharge"] = { o ->
        val u = Db.byId("users", o.s("buyerId"))!!
        u.put("balance", r2(u.d("balance") + o.d("goodsAmount")))
        bill(u, "1", "余额充值", o.d("goodsAmount"), o)
        o.put("status", 3)
    }
    Db.paid["gift"] = { o ->
        val u = Db.byId("users", o.s("buyerId"))!!
        u.put("integral", u.i("integral") + o.i("giftIntegral"))
        bill(u, "2", "购买" + o.s("name"), o.d("giftIntegral"), o)
        o.put("status", 3)
    }

    on("order/calculatedOrderPrice") { q ->
        val me = q.me
        val p = when (q.s("orderType")) {
            "1" -> (Db.byId("goods", q.s("goodsId")) ?: fail("40021", "艺品不存在")).let {
                obj("goodsAmount" to it.d("price"), "shippingFee" to it.d("shippingFee"), "shippingInsur" to if (q.s("buyShippingInsur") == "1") it.d("shippingInsur") else 0)
            }
            "2" -> order(q)
            else -> (Db.priced[q.s("orderType")] ?: fail("40037", "不支持的订单类型"))(q)
        }
        price(me, p.d("goodsAmount"), p.d("shippingFee"), p.d("shippingInsur"), q.s("integralSwitch") == "true", q.s("balancePaySwitch") == "true")
    }
    on("order/submitMallGoodsOrder") { q ->
        val me = q.me
        val g = Db.byId("goods", q.s("mallGoodsId")) ?: fail("40021", "艺品不存在")
        val o = storeOrder(me, g, 1, q.s("buyShippingInsur") == "1", shipTo(q, me), "memo" to q.s("memo"),
            "integralSwitch" to q.s("integralSwitch"), "balancePaySwitch" to q.s("balancePaySwitch"))
        returned(listOf(o), o.s("orderNumber"))
    }
    on("cart/calculatedCardsPrice") { q ->
        val lines = cartLines(q, q.me).map { it.second }
        obj("unpayFee" to r2(lines.sumOf { it.d("unpayFee") }), "listCardsGoods" to arr(lines))
    }
    on("cart/submitCardsOrder") { q ->
        val me = q.me
        val address = shipTo(q, me)
        val lines = cartLines(q, me)
        lines.forEach { (g, p) -> if (!onSale(g) || g.i("stock") < p.i("quantity")) fail("40027", g.s("name") + "库存不足") }
        val number = orderNumber()
        val orders = lines.map { (g, p) ->
            storeOrder(me, g, p.i("quantity"), p.i("buyShippingInsur") == 1, address, "payNumber" to number,
                "integralSwitch" to p.s("integralSwitch"), "balancePaySwitch" to p.s("balancePaySwitch"))
        }
        Db.t("carts").removeIf { c -> c.s("userId") == me.s("id") && lines.any { it.first.s("id") == c.s("goodsId") } }
        returned(orders, number)
    }
    on("order/getMyMallOrder") { q -> list(q, "1", "buyer") }
    on("order/sellerGetMyMallOrder") { q -> list(q, "1", "seller") }
    on("order/getMyBidOrder") { q -> list(q, "2", "buyer") }
    on("order/sellerGetMyAuctionOrder") { q -> list(q, "2", "seller") }
    on("order/getMyDemandOrder") { q -> list(q, "3", "buyer") }
    on("order/sellerGetMyDemandOrder") { q -> list(q, "3", "seller") }
    on("order/getMallOrderById") { q -> detail(q) }
    on("order/getAuctionOrderById") { q -> detail(q) }
    on("order/getDemandOrderById") { q -> detail(q) }
    on("order/cancelOrder") { q ->
        val o = order(q)
        if (o.i("status") > 0) fail("40038", "订单已支付，不能取消")
        close(o)
        Ok(null, "订单已取消")
    }
    on("order/deleteOrder") { q ->
        val o = order(q)
        if (o.i("status") < 3) fail("40039", "订单未完成，不能删除")
        o.put("buyerDeleted", true)
        Ok(null, "删除成功")
    }
    on("order/sellerDeleteOrder") { q ->
        val me = q.me
        val o = order(q, true)
        if (o.s("sellerId") != me.s("id")) fail("40033", "订单不存在")
        if (o.i("status") < 3) fail("40039", "订单未完成，不能删除")
        o.put("sellerDeleted", true)
        Ok(null, "删除成功")
    }
    on("order/confirmShipment") { q ->
        val me = q.me
        val o = order(q, true)
        if (o.s("sellerId") != me.s("id") || o.i("status") != 1) fail("40040", "该订单不能发货")
        if (Db.t("logistics").none { it.s("companyCode") == q.s("companyCode") } || q.s("shippingNo").isEmpty()) fail("40041", "请选择物流公司并填写运单号")
        o.put("status", 2).put("companyCode", q.s("companyCode")).put("shippingNo", q.s("shippingNo")).put("shipTime", now())
        notify(o.s("buyerId"), "订单已发货", "您购买的“" + o.s("name") + "”已发货，运单号" + q.s("shippingNo") + "。")
        Ok(null, "发货成功")
    }
    on("order/receiveOrder") { q ->
        val o = order(q)
        if (o.i("status") != 2) fail("40042", "订单未发货")
        o.put("status", 3).put("receiveTime", now())
        val seller = Db.byId("users", o.s("sellerId"))!!
        val fee = r2(o.d("orderAmount") * FEE_RATE)
        seller.put("balance", r2(seller.d("balance") + o.d("orderAmount") - fee))
        bill(seller, "1", "出售艺品", o.d("orderAmount") - fee, o, fee)
        notify(seller.s("id"), "买家已收货", "“" + o.s("name") + "”的货款已转入您的余额。")
        Ok(null, "确认收货成功")
    }
    on("order/selectAllLogisticsCompany") { Db.t("logistics").map { it.pick("companyCode", "logisticsName") } }

    on("pay/aliPay") { q -> ali(q) }
    on("pay/cartAliPay") { q -> ali(q) }
    on("pay/weChatPay") { q -> wx(q) }
    on("pay/cartWeChatPay") { q -> wx(q) }
    // tn here is the order number itself, whereas with UnionPay the tn is a transaction number
    // that UnionPay's server issues for the order.
    on("pay/unionPay") { q -> signInfo(q) { n, _, _ -> obj("tn" to n) } }
    on("pay/balancePay") { q ->
        val me = q.me
        val orders = toPay(q)
        if (orders.any { it.s("orderType") == "recharge" }) fail("40032", "充值不能使用余额支付")
        val fee = r2(orders.sumOf { it.d("unpayFee") })
        if (me.d("balance") < fee) fail("40011", "余额不足")
        me.put("balance", r2(me.d("balance") - fee))
        orders.forEach { bill(me, "1", "余额支付", -it.d("unpayFee"), it); it.put("balancePay", r2(it.d("balancePay") + it.d("unpayFee"))); markPaid(it) }
        Ok(null, "支付成功")
    }
    on("pay/integralPayment") { q ->
        val me = q.me
        val orders = toPay(q)
        val points = orders.sumOf { if (it.has("integralPrice")) it.i("integralPrice") else Math.ceil(it.d("unpayFee") * POINTS_PER_YUAN).toInt() }
        if (me.i("integral") < points) fail("40010", "积分不足")
        me.put("integral", me.i("integral") - points)
        bill(me, "2", "积分支付", -points.toDouble(), orders.first())
        orders.forEach { it.put("integral", it.i("integral") + points); markPaid(it) }
        Ok(null, "支付成功")
    }

    on("wallet/submitRechargeOrder") { q ->
        val amount = q.d("orderAmount")
        if (amount <= 0) fail("40043", "请输入充值金额")
        val o = newOrder("recharge", q.me, "name" to "余额充值", "goodsAmount" to amount)
        returned(listOf(o), o.s("orderNumber"))
    }
    on("gift/selectAllGift") { Db.t("gifts").map { it.pick("id", "giftName", "giftLevel", "giftIntegral", "giftPrice") } }
    on("gift/insertOrderGift") { q ->
        val g = Db.byId("gifts", q.s("giftId")) ?: fail("40044", "礼包不存在")
        val o = newOrder("gift", q.me, "name" to g.s("giftName"), "goodsAmount" to g.d("giftPrice"), "giftIntegral" to g.i("giftIntegral"))
        returned(listOf(o), o.s("orderNumber"))
    }
    on("wallet/getWalletBills") { q ->
        val me = q.me
        val months = q.i("type")
        val since = if (months > 0) SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(System.currentTimeMillis() - months * 30L * 86400000L)) else ""
        Db.t("bills").filter { it.s("userId") == me.s("id") && it.s("walletType") == q.s("walletType").ifEmpty { "1" } && it.s("createTime") >= since }
            .reversed().map { it.pick("billType", "remark", "money", "createTime") }
    }
    on("wallet/selectIncomeListByUserId") { q ->
        val me = q.me
        obj("listContent" to arr(q.page(Db.t("bills").filter { it.s("userId") == me.s("id") && it.s("walletType") == "1" }.reversed()).map {
            obj("tradeName" to it.s("remark"), "description" to it.s("description").ifEmpty { it.s("remark") }, "orderNumber" to it.s("orderNumber"),
                "orderAmount" to it.s("orderAmount").ifEmpty { it.s("money") }, "platformIncome" to it.s("platformIncome").ifEmpty { "0.00" },
                "sellNickName" to it.s("sellNickName"), "typeIncome" to if (it.i("billType") == 1) 2 else 1, "transactionTime" to it.s("createTime"),
                "merchantIncome" to it.s("money"))
        }))
    }
    on("wallet/cashOperation") { q ->
        val me = q.me
        val cash = q.d("cash")
        if (cash <= 0) fail("40045", "请输入提现金额")
        if (q.s("type") !in listOf("1", "2", "3")) fail("40046", "请选择提现方式")
        if (me.d("balance") < cash) fail("40011", "可提现余额不足")
        me.put("balance", r2(me.d("balance") - cash))
        val w = Db.insert("withdrawals", obj("userId" to me.i("id"), "type" to q.s("type"), "status" to "1", "aliAccount" to q.s("aliAccount"),
            "openid" to q.s("openid"), "opeartionType" to q.s("opeartionType"), "cash" to money(cash), "failureReasons" to ""))
        bill(me, "1", "提现", -cash, obj("orderNumber" to "W" + w.s("id"), "name" to "提现", "orderAmount" to cash))
        Ok(null, "提现申请已提交")
    }
    on("wallet/selectCashByUserId") { q ->
        val me = q.me
        Db.t("withdrawals").filter { it.s("userId") == me.s("id") }.reversed().map { it.pick("type", "status", "aliAccount", "cash", "failureReasons", "createTime") }
    }

    on("web/logistics.html") { q ->
        val o = Db.t("orders").firstOrNull { it.s("orderNumber") == q.query["orderNumber"] } ?: fail("40033", "订单不存在")
        val company = Db.t("logistics").firstOrNull { it.s("companyCode") == o.s("companyCode") }?.s("logisticsName") ?: ""
        if (o.s("shippingNo").isEmpty()) page("物流信息", "订单" + o.s("orderNumber") + "尚未发货")
        else page("物流信息", esc(company) + " 运单号：" + esc(o.s("shippingNo")), o.s("shipTime") + " 卖家已发货",
            if (o.i("status") >= 3) o.s("receiveTime") + " 买家已签收" else "运输中，收货地址：" + esc(o.s("address")))
    }
}
