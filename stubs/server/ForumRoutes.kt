// Stand-in for the app's backend server: forum endpoints (topic/*): topics, comments, replies and likes.
package server

import com.google.gson.JsonObject

private fun liked(kind: String, id: String, me: JsonObject?) =
    if (me != null && Db.t("likes").any { it.s("kind") == kind && it.s("targetId") == id && it.s("userId") == me.s("id") }) "1" else "0"

private fun likes(kind: String, id: String) = Db.t("likes").count { it.s("kind") == kind && it.s("targetId") == id }.toString()

/** Likes or takes the like back, by the current user. */
private fun toggleLike(q: Req, kind: String, id: String, table: String): Ok {
    val me = q.me
    if (Db.byId(table, id) == null) fail("40050", "内容不存在")
    val had = Db.t("likes").removeIf { it.s("kind") == kind && it.s("targetId") == id && it.s("userId") == me.s("id") }
    if (!had) Db.insert("likes", obj("kind" to kind, "targetId" to id, "userId" to me.i("id")))
    return Ok(null, if (had) "已取消点赞" else "点赞成功")
}

private fun review(r: JsonObject, me: JsonObject?): JsonObject {
    val u = Db.byId("users", r.s("userId"))
    return r.pick("id", "createTime", "reviewContent").put("avatar", u?.s("avatar") ?: "").put("nickName", u?.s("nickName") ?: "")
        .put("isLiked", liked("review", r.s("id"), me)).put("likedCount", likes("review", r.s("id")))
        .put("reviewCount", Db.t("reviews").count { it.s("parentId") == r.s("id") }.toString())
}

fun forumRoutes() {
    on("topic/getAuditPassTopic") { q ->
        val me = q.meOrNull
        q.page(Db.t("topics").filter { it.s("title").contains(q.s("title")) }.reversed(), 8).map { t ->
            t.pick("id", "title", "hot", "content", "picture").put("isLiked", liked("topic", t.s("id"), me)).put("likedCount", likes("topic", t.s("id")))
                .put("reviewCount", Db.t("reviews").count { it.s("topicId") == t.s("id") && it.i("parentId") == 0 }.toString())
        }
    }
    on("topic/insertTopic") { q ->
        val me = q.me
        if (q.s("title").isEmpty() || q.s("content").isEmpty()) fail("40051", "请填写标题和内容")
        Db.insert("topics", obj("userId" to me.i("id"), "title" to q.s("title"), "content" to q.s("content"), "picture" to q.s("picture"), "hot" to "0"))
        Ok(null, "发布成功")
    }
    on("topic/likedTopic") { q -> toggleLike(q, "topic", q.s("topicId"), "topics") }
    on("topic/likedReview") { q -> toggleLike(q, "review", q.s("reviewId"), "reviews") }
    on("topic/getTopicReviewByTopicId") { q ->
        val me = q.meOrNull
        q.page(Db.t("reviews").filter { it.s("topicId") == q.s("topicId") && it.i("parentId") == 0 }.reversed()).map { review(it, me) }
    }
    on("topic/getTopicAgainReviewByReviewId") { q ->
        val me = q.meOrNull
        q.page(Db.t("reviews").filter { it.s("parentId") == q.s("reviewId") }.reversed()).map { review(it, me) }
    }
    on("topic/topicReview") { q ->
        val me = q.me
        if (Db.byId("topics", q.s("topicId")) == null) fail("40050", "内容不存在")
        if (q.s("reviewContent").isBlank()) fail("40052", "请输入评论内容")
        Db.insert("reviews", obj("topicId" to q.i("topicId"), "parentId" to 0, "userId" to me.i("id"), "reviewContent" to q.s("reviewContent")))
        Ok(null, "评论成功")
    }
    on("topic/reviewAgainReview") { q ->
        val me = q.me
        val parent = Db.byId("reviews", q.s("reviewId")) ?: fail("40050", "内容不存在")
        if (q.s("reviewContent").isBlank()) fail("40052", "请输入评论内容")
        Db.insert("reviews", obj("topicId" to parent.i("topicId"), "parentId" to parent.i("id"), "userId" to me.i("id"), "reviewContent" to q.s("reviewContent")))
        Ok(null, "回复成功")
    }
}
