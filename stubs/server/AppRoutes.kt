// Stand-in for the app's backend server: app state, start-up advertisement, system pictures and carousels (app/*).
package server

fun appRoutes() {
    on("app/selectAppState") { Db.t("appState").first().pick("state", "reason") }
    on("app/getAppVersion") { Db.t("appState").first().pick("versionName", "description", "downloadUrl") }
    on("app/selectAdvertisementState") {
        val ads = Db.t("advertisements").filter { it.i("state") == 0 }
        obj("state" to if (ads.isEmpty()) 1 else 0, "advertisementList" to arr(ads.map { it.pick("advertisementUrl") }))
    }
    on("app/selectByType") { q -> Db.t("systemImages").filter { it.s("type") == q.s("type") }.map { it.pick("id", "picture") } }
    on("app/getAdCarousels") { q -> Db.t("carousels").filter { it.s("label") == q.s("label") }.map { it.pick("id", "picture", "jumpLabel", "goodsId", "title") } }
    on("web/carouselDetails.html") { q ->
        val c = Db.byId("carousels", q.query["id"]) ?: fail("40404", "页面不存在")
        page(c.s("title"), img(c.s("picture")), esc(c.s("content")))
    }
}
