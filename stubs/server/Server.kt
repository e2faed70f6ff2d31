// Stand-in for the app's backend server, which can't be had here: answers the Api endpoints from state in memory.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import javax.imageio.ImageIO

/**
 * Listens on 127.0.0.1 at the port of the app's server setting, the system property "handover.server"
 * (the same default as net/Api). Every start reloads the state from seed.json.
 */
class Server(base: String = System.getProperty("handover.server", "http://127.0.0.1:8086/")) {
    private val uri = URI(base)
    private val prefix = uri.path.ifEmpty { "/" }
    private var http: HttpServer? = null

    fun start(): Server {
        Db.reset()
        Db.base = uri.toString().removeSuffix("/") + "/"
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", if (uri.port > 0) uri.port else 80), 0)
        s.createContext(prefix) { handle(it) }
        s.start()
        http = s
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.removePrefix(prefix)
            val raw = ex.requestBody.readBytes()
            if (path.startsWith("oss/")) {
                return file(ex, "/" + path.removePrefix("oss/"), raw)
            }
            val route = Routes.find(path) ?: return send(ex, 404, "text/plain", "no such endpoint".toByteArray())
            Db.due.forEach { it() }
            val q = Req(path, query(ex.requestURI.rawQuery), body(raw), ex.requestHeaders)
            val answer = try {
                route(q)
            } catch (h: Halt) {
                Ok(null, h.msg, h.code)
            }
            when (answer) {
                is Html -> send(ex, 200, "text/html; charset=utf-8", answer.text.toByteArray())
                is Raw -> send(ex, 200, "application/json; charset=utf-8", answer.json.toString().toByteArray())
                else -> {
                    val ok = answer as? Ok ?: Ok(answer)
                    val out = obj("returnCode" to ok.code, "msg" to ok.msg, "data" to ok.data)
                    ok.count?.let { out.put("count", it) }
                    send(ex, 200, "application/json; charset=utf-8", out.toString().toByteArray())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, "text/plain", e.toString().toByteArray())
        }
    }

    /** The file storage behind MyOSSUtils: PUT stores the bytes, GET gives them back. */
    private fun file(ex: HttpExchange, path: String, raw: ByteArray) {
        if (ex.requestMethod == "PUT" || ex.requestMethod == "POST") {
            Db.files[path] = raw
            return send(ex, 200, "text/plain", path.toByteArray())
        }
        val bytes = Db.files[path] ?: if (path.matches(Regex(".*\\.(png|jpg|jpeg)$"))) placeholder(path) else null
        if (bytes == null) send(ex, 404, "text/plain", ByteArray(0)) else send(ex, 200, "application/octet-stream", bytes)
    }

    /** A picture named in the seed and never uploaded: one solid square, its colour taken from the name. */
    private fun placeholder(path: String): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = java.awt.Color(path.hashCode() and 0x7f7f7f or 0x404040)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun query(raw: String?): Map<String, String> = (raw ?: "").split("&").filter { it.isNotEmpty() }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

    private fun body(raw: ByteArray): JsonObject = try {
        JsonParser().parse(String(raw, Charsets.UTF_8)).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    } catch (e: Exception) {
        JsonObject()
    }

    companion object {
        /** The areas; each one registers its endpoints with on(path) { q -> ... }. */
        private val AREAS = listOf(::accountRoutes, ::storeRoutes, ::orderRoutes, ::appRoutes, ::forumRoutes, ::societyRoutes, ::galleryRoutes, ::appraisalRoutes, ::demandRoutes, ::auctionRoutes, ::weChatRoutes)

        init {
            AREAS.forEach { it() }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val s = Server().start()
            println("backend stand-in listening on " + s.uri)
        }
    }
}

/** One request: the JSON body the app sent (its param class), the query of a page URL and the user's headers. */
class Req(val path: String, val query: Map<String, String>, val body: JsonObject, private val headers: Headers) {
    fun s(name: String) = body.s(name)
    fun i(name: String, def: Int = 0) = body.i(name, def)
    fun d(name: String) = body.d(name)
    val headerUserId: String? get() = headers.getFirst("userId")

    /** The logged-in user from the headers userId and token; "40003" when they are missing or stale. */
    val me: JsonObject
        get() = meOrNull ?: throw Halt("40003", "登录已过期，请重新登录")

    val meOrNull: JsonObject?
        get() {
            val token = headers.getFirst("token") ?: return null
            val user = Db.byId("users", headers.getFirst("userId") ?: return null) ?: return null
            return if (token.isNotEmpty() && user.s("token") == token) user else null
        }

    /** The rows of one page: beginNum is the offset, pageLineMax the size. */
    fun <T> page(list: List<T>, size: Int = 10): List<T> {
        val from = i("beginNum").coerceIn(0, list.size)
        return list.subList(from, (from + i("pageLineMax", size)).coerceIn(from, list.size))
    }
}

/** An answer: returnCode, msg and data. A handler returns data (wrapped with "200") or an Ok, or throws a Halt. */
class Ok(val data: Any?, val msg: String = "成功", val code: String = "200") {
    /** The list's total, which StoreChildModel reads beside data. */
    var count: String? = null
}

class Halt(val code: String, val msg: String) : RuntimeException(msg)

class Html(val text: String)

/** JSON sent as it is, for a server whose answers are not wrapped in returnCode/msg/data (WeChatRoutes). */
class Raw(val json: JsonObject)

object Routes {
    private val table = HashMap<String, (Req) -> Any?>()
    fun add(path: String, handler: (Req) -> Any?) {
        table[path] = handler
    }

    /** The handler of the path, or else of its folder, registered as the folder + "/" + "*". */
    fun find(path: String) = table[path] ?: table[path.substringBeforeLast("/") + "/*"]
}

/** Registers the endpoint at path (the Api constant without the base), called as GET or POST. */
fun on(path: String, handler: (Req) -> Any?) = Routes.add(path, handler)

fun fail(code: String, msg: String): Nothing = throw Halt(code, msg)

/** A web page the app opens by URL, as plain HTML. */
fun page(title: String, vararg lines: String) = Html(
    "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" +
        lines.joinToString("") { "<p>$it</p>" } + "</body></html>"
)

fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

/** An <img> of a stored picture path ("/product/x.jpg"), relative to the page at web/. */
fun img(path: String) = if (path.isEmpty()) "" else "<img src=\"../oss$path\" width=\"200\">"

/** A text page kept in the seed's "pages" table under its name (about, userAgreement ...). */
fun textPage(name: String): Html {
    val p = Db.t("pages").firstOrNull { it.s("name") == name } ?: fail("40404", "页面不存在")
    return page(p.s("title"), *p.s("content").split("\n").map { esc(it) }.toTypedArray())
}
