// Stand-in for the app's backend server: its state in memory, seeded from seed.json, and the JSON helpers of the routes.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Tables of rows (JSON objects with an "id"), named as in seed.json; a table the seed lacks starts empty.
 * A seeded row without createTime is made at start (so its time limits run from then).
 */
object Db {
    private val tables = HashMap<String, MutableList<JsonObject>>()

    /** The server's own address, as the app's setting gives it, with a trailing slash (for URLs the app opens). */
    var base = ""

    /** Uploaded files by path ("/avatar/x.jpg"). */
    @JvmField
    val files = ConcurrentHashMap<String, ByteArray>()

    /** The verification codes the server sent, by phone number or e-mail: what the user reads off the SMS. */
    @JvmField
    val codes = ConcurrentHashMap<String, String>()

    /** What paying an order does, by the order's "kind" (see orders in OrderRoutes). */
    val paid = HashMap<String, (JsonObject) -> Unit>()

    /** What falls due with time (unpaid orders closing, auctions ending), run before each request. */
    val due = ArrayList<() -> Unit>()

    /** The price of what an order of that type sells, for order/calculatedOrderPrice: goodsAmount, shippingFee, shippingInsur. */
    val priced = HashMap<String, (Req) -> JsonObject>()

    @Synchronized
    fun reset() {
        tables.clear()
        files.clear()
        codes.clear()
        val text = Db::class.java.getResourceAsStream("seed.json")!!.use { String(it.readBytes(), Charsets.UTF_8) }
        for ((name, rows) in JsonParser().parse(text).asJsonObject.entrySet()) {
            tables[name] = rows.asJsonArray.map { it.asJsonObject }.toMutableList()
            tables[name]!!.filter { !it.has("createTime") }.forEach { it.put("createTime", now()) }
        }
    }

    fun t(name: String): MutableList<JsonObject> = tables.getOrPut(name) { ArrayList() }

    fun byId(name: String, id: Any?): JsonObject? = t(name).firstOrNull { it.s("id") == id.toString() && id.toString() != "" }

    /** Adds the row with the next free id and the current time as createTime, unless it has them. */
    fun insert(name: String, row: JsonObject): JsonObject {
        if (!row.has("id")) row.put("id", (t(name).maxOfOrNull { it.i("id") } ?: 0) + 1)
        if (!row.has("createTime")) row.put("createTime", now())
        t(name).add(row)
        return row
    }
}

val gson = Gson()

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o -> pairs.forEach { o.put(it.first, it.second) } }

fun arr(items: Iterable<Any?>): JsonArray = JsonArray().also { a -> items.forEach { a.add(gson.toJsonTree(it)) } }

fun JsonObject.put(key: String, value: Any?): JsonObject {
    add(key, if (value is JsonElement) value else gson.toJsonTree(value))
    return this
}

/** The field as text ("" when absent); a whole number shows without ".0". */
fun JsonObject.s(key: String): String {
    val e = get(key)
    if (e == null || !e.isJsonPrimitive) return ""
    val p = e.asJsonPrimitive
    if (p.isNumber) {
        val n = p.asDouble
        return if (n == Math.floor(n) && Math.abs(n) < 1e15) n.toLong().toString() else p.asString
    }
    return p.asString
}

fun JsonObject.i(key: String, def: Int = 0): Int = s(key).toDoubleOrNull()?.toInt() ?: def

fun JsonObject.d(key: String): Double = s(key).toDoubleOrNull() ?: 0.0

/** A copy of the row with only the keys given (all of them when none is given). */
fun JsonObject.pick(vararg keys: String): JsonObject =
    if (keys.isEmpty()) deepCopy() else JsonObject().also { o -> keys.forEach { k -> get(k)?.let { o.add(k, it.deepCopy()) } } }

/** Money as the app shows it, two decimals. */
fun money(v: Double): String = String.format(Locale.US, "%.2f", v)

fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())

fun today(): String = now().substring(0, 10)
