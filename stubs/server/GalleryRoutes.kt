// Stand-in for the app's backend server: gallery endpoints (gallery/*): venues, their modules, articles, artists, videos, saved articles.
package server

import com.google.gson.JsonObject

private fun article(a: JsonObject) = a.pick("id", "mallGoodsId", "title", "description", "picture", "createTime")

private fun artist(a: JsonObject) = a.pick("id", "name", "authoPicture", "description")

private fun saved(me: JsonObject?, id: String) = me != null && Db.t("articleCollections").any { it.s("userId") == me.s("id") && it.s("infoId") == id }

fun galleryRoutes() {
    on("gallery/selectArtworkVenue") { Db.t("venues").map { it.pick("id", "venueName", "picture", "backgroundPicture", "societyInfoId") } }
    on("gallery/selectModuleByVenueId") { q -> Db.t("venueModules").filter { it.s("venueId") == q.s("venueId") }.map { it.pick("id", "moduleTypeId", "moduleName") } }
    on("gallery/selectContentByModuleId") { q ->
        val m = Db.byId("venueModules", q.s("venueModuleId")) ?: fail("40063", "栏目不存在")
        val id = m.s("id")
        when (m.i("moduleTypeId")) {
            1 -> q.page(Db.t("venueVideos").filter { it.s("moduleId") == id }, 8).map { it.pick("title", "videoUrl", "coverPicture") }
            3 -> obj("listCelebrity" to arr(q.page(Db.t("artists").filter { it.s("moduleId") == id }, 8).map { artist(it) }))
            4 -> q.page(Db.t("artists").filter { it.s("moduleId") == id }, 8).map { artist(it) }
            else -> q.page(Db.t("articles").filter { it.s("moduleId") == id }.reversed(), 8).map { article(it) }
        }
    }
    on("gallery/getArtHomepage") { q -> q.page(Db.t("articles").sortedByDescending { it.s("createTime") }, 5).map { article(it) } }
    on("gallery/getInformationById") { q ->
        if (Db.byId("articles", q.s("id")) == null) fail("40064", "资讯不存在")
        obj("collectionStatus" to if (saved(q.meOrNull, q.s("id"))) "1" else "0")
    }
    on("gallery/collectionArticle") { q ->
        val me = q.me
        if (Db.byId("articles", q.s("infoId")) == null) fail("40064", "资讯不存在")
        val had = Db.t("articleCollections").removeIf { it.s("userId") == me.s("id") && it.s("infoId") == q.s("infoId") }
        if (!had) Db.insert("articleCollections", obj("userId" to me.i("id"), "infoId" to q.i("infoId")))
        Ok(null, if (had) "已取消收藏" else "收藏成功")
    }
    on("gallery/getMyCollection") { q ->
        val me = q.me
        q.page(Db.t("articleCollections").filter { it.s("userId") == me.s("id") }.reversed().mapNotNull { Db.byId("articles", it.s("infoId")) }).map { article(it) }
    }
    on("gallery/updatePlayCountById") { q ->
        val c = Db.byId("expertCases", q.s("id")) ?: fail("40065", "音频不存在")
        c.put("playCount", c.i("playCount") + 1)
        Ok(null, "成功")
    }
    on("web/info.html") { q ->
        val a = Db.byId("articles", q.query["id"]) ?: fail("40064", "资讯不存在")
        page(a.s("title"), a.s("createTime"), img(a.s("picture").substringBefore(";")), esc(a.s("content")))
    }
    on("web/appreciateInfo.html") { q ->
        val a = Db.byId("articles", q.query["id"]) ?: fail("40064", "资讯不存在")
        val g = Db.byId("goods", a.s("mallGoodsId"))
        page(a.s("title"), img(a.s("picture").substringBefore(";")), esc(a.s("content")), if (g == null) "" else esc(g.s("name")) + " ￥" + money(g.d("price")))
    }
    on("web/artistInfo.html") { q ->
        val a = Db.byId("artists", q.query["id"]) ?: fail("40066", "艺术家不存在")
        page(a.s("name"), img(a.s("authoPicture")), esc(a.s("description")), esc(a.s("content")),
            *Db.t("goods").filter { onSale(it) && it.s("celebrityId") == a.s("id") }.map { esc(it.s("name")) + " ￥" + money(it.d("price")) }.toTypedArray())
    }
}
