/*
 * Tests the forum: the topic list with paging, search and likes, a topic's comments and a
 * comment's replies, posting a topic with photos, and the form checks. Screens are built through
 * screen, so each controller is recorded and torn down newest first after the test. next builds
 * whatever activity the previous screen started. Comments and replies are written in the app's
 * latest popup window. Results are read from the RecyclerViews and from the Db tables topics,
 * reviews, likes and files.
 */
package com.obdedex.handover.shell

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.BBsDetailActivity
import com.obdedex.handover.ui.activity.CommentDetailActivity
import com.obdedex.handover.ui.activity.ForumOnLiteratureActivity
import com.obdedex.handover.ui.activity.ReleaseBBsActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Db
import server.i
import server.obj
import server.s
import java.io.File

class ForumTest : AppTest() {
    /**
     * The list sits inside PullLoadMoreRecyclerView; the inner RecyclerView gives itemCount and
     * children.
     */
    private fun list(a: Activity): RecyclerView = a.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView

    /**
     * Controllers in build order, so closeScreens can reverse them.
     */
    private val screens = ArrayList<ActivityController<out Activity>>()

    /** Opens a forum screen; each is closed after the test, so its EventBus registration ends with it. */
    private fun <T : Activity> screen(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(HandApp.instance, cls)).setup().also { screens.add(it) }.get()

    /**
     * Pause, stop and destroy, in that order, so each screen runs its teardown callbacks before
     * the next test.
     */
    @After fun closeScreens() = screens.reversed().forEach { it.pause().stop().destroy() }

    /** Opens the screen that [from] started, as the system would. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T = screen(cls, shadowOf(from).nextStartedActivity)

    private fun comment(text: String) {
        // The latest popup is the one the comment icon just opened, so this must run right after
        // that tap.
        val pop = shadowOf(HandApp.instance).latestPopupWindow.contentView
        type(pop.findViewById(R.id.comment_edit), text)
        click(pop.findViewById(R.id.release_comment))
    }

    @Test fun browsesSearchesPagesAndLikesTopics() {
        // Adds ten topics by user 2 to the seeded ones so the list spans pages: 8 items first, 12
        // after scrolling.
        repeat(10) { Db.insert("topics", obj("userId" to 2, "title" to "话题$it", "content" to "内容", "picture" to "", "hot" to "0")) }
        login("13800000001")
        val forum = screen(ForumOnLiteratureActivity::class.java)
        until("first page") { list(forum).adapter!!.itemCount == 8 }
        // Scrolls far past the end to trigger loading the next page.
        list(forum).scrollBy(0, 20000)
        until("next page") { list(forum).adapter!!.itemCount == 12 }
        type(forum.findViewById(R.id.search_message), "紫砂")
        click(forum.findViewById(R.id.search))
        // The search matches one seeded topic, and the like row must then point at topic id 2, the
        // one matched.
        until("search") { list(forum).childCount == 1 && list(forum).getChildAt(0).findViewById<TextView>(R.id.title).text == "紫砂壶开壶方法" }
        click(list(forum).getChildAt(0).findViewById(R.id.dianzan_image))
        until("like") { Db.t("likes").any { it.s("kind") == "topic" && it.s("targetId") == "2" && it.s("userId") == "1" } }
    }

    @Test fun opensATopicCommentsAndLikesAComment() {
        login("13800000001")
        val forum = screen(ForumOnLiteratureActivity::class.java)
        // Without added topics the list shows the two seeded ones; the second opens the detail
        // checked next.
        until("topics") { list(forum).childCount == 2 }
        click(list(forum).getChildAt(1))
        val topic = next(forum, BBsDetailActivity::class.java)
        assertEquals("如何辨别宣纸的年份", topic.findViewById<TextView>(R.id.titleT).text)
        val comments = topic.findViewById<RecyclerView>(R.id.comment_recycle_view)
        until("comments") { comments.childCount == 1 }
        click(topic.findViewById(R.id.comment_icon))
        comment("纸张还要看保存环境")
        // The new comment is expected at the top, and only then does the list grow to two.
        until("new comment") { comments.getChildAt(0).findViewById<TextView>(R.id.comment).text.trim() == "纸张还要看保存环境" }
        until("every comment listed") { comments.childCount == 2 }
        // single() fails if the comment was stored twice. parentId 0 marks a comment on the topic
        // rather than a reply.
        val mine = Db.t("reviews").single { it.s("reviewContent") == "纸张还要看保存环境" && it.s("userId") == "1" && it.i("parentId") == 0 }
        click(comments.getChildAt(0).findViewById(R.id.dianzan_image))
        until("comment like") { Db.t("likes").any { it.s("kind") == "review" && it.s("targetId") == mine.s("id") && it.s("userId") == "1" } }
    }

    @Test fun readsAndWritesRepliesToAComment() {
        login("13800000001")
        val topic = screen(ForumOnLiteratureActivity::class.java).let { f ->
            until("topics") { list(f).childCount == 2 }
            click(list(f).getChildAt(1)); next(f, BBsDetailActivity::class.java)
        }
        val comments = topic.findViewById<RecyclerView>(R.id.comment_recycle_view)
        until("comments") { comments.childCount == 1 }
        click(comments.getChildAt(0))
        val review = next(topic, CommentDetailActivity::class.java)
        val replies = review.findViewById<RecyclerView>(R.id.comment_recycle_view)
        until("replies") { replies.childCount == 1 }
        assertEquals("受教了。", replies.getChildAt(0).findViewById<TextView>(R.id.comment).text.trim())
        click(review.findViewById(R.id.comment_icon))
        comment("同意")
        // Replies are counted by itemCount. The new one must be stored with parentId 1, the id the
        // test takes for the opened comment.
        until("reply") { replies.adapter!!.itemCount == 2 }
        assertTrue(Db.t("reviews").any { it.s("reviewContent") == "同意" && it.i("parentId") == 1 })
    }

    /** One tap posts one topic with the photos given, also when the uploads finish together (each upload's message posted it again). */
    @Test fun postsATopicWithPhotos() {
        login("13800000002")
        val post = screen(ReleaseBBsActivity::class.java)
        // addPicture starts the album screen; its result is fed back below with receiveResult on
        // the started intent.
        post.addPicture()
        // Two temp files whose bytes are index times n, so the final comparison tells the photos
        // and their order apart.
        val photos = (1..2).map { n -> File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(64) { (it * n).toByte() }) } }
        shadowOf(post).receiveResult(shadowOf(post).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("album_paths", ArrayList(photos.map { it.path })))
        type(post.findViewById(R.id.topic_title), "斗彩鸡缸杯")
        type(post.findViewById(R.id.topic_content), "请大家掌眼")
        click(post.findViewById(R.id.commit))
        // Both uploads end while the main thread is busy, as on a phone: their answers wait in its queue together.
        repeat(500) { if (Db.files.size < 2) Thread.sleep(10) }
        Thread.sleep(300)
        until("posted") { Db.t("topics").any { it.s("title") == "斗彩鸡缸杯" } }
        until("notice") { ShadowDialog.getShownDialogs().any { d -> texts(d.window!!.decorView).any { it.contains("提交成功，待审核后发布！") } } }
        val topics = Db.t("topics").filter { it.s("title") == "斗彩鸡缸杯" }
        // Exactly one topic, despite two upload answers arriving together.
        assertEquals(1, topics.size)
        // picture holds the stored file keys joined by ';', in photo order, and each key's bytes
        // must equal its photo's.
        assertEquals(photos.map { it.readBytes().toList() }, topics[0].s("picture").split(";").map { Db.files[it]?.toList() })
    }

    @Test fun formMistakesGiveTheAppsMessages() {
        // Runs without login: the empty title is reported, and the comment icon answers with the
        // login request.
        val post = screen(ReleaseBBsActivity::class.java)
        type(post.findViewById(R.id.topic_content), "只有内容")
        click(post.findViewById(R.id.commit))
        assertEquals("请输入标题", toast())
        val forum = screen(ForumOnLiteratureActivity::class.java)
        until("topics") { list(forum).childCount == 2 }
        click(list(forum).getChildAt(0))
        val topic = next(forum, BBsDetailActivity::class.java)
        click(topic.findViewById(R.id.comment_icon))
        assertEquals("请先登录", toast())
    }
}
