/*
 * Shows one forum topic passed in through the intent under "data", with its images, like state and
 * a paged comment list, and lets the user like the topic, like comments and post new comments.
 * Four presenters do the requests and report back through the contract callbacks here: list
 * results fill or extend the comment adapter, and posting or liking a comment reloads the first
 * page. Liking the topic updates the icon and count at once through toggleLike, and
 * onGiveLikeTopicError undoes it. init runs initHeader, initView and initEvent in that order, and
 * registers for EventBus events that onDestroy unregisters.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.BBSCommentListAdapter
import com.obdedex.handover.adapter.BBSDetailImageAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.BBsCommentListContract
import com.obdedex.handover.mvp.contract.GiveLikeCommentContract
import com.obdedex.handover.mvp.contract.GiveLikeTopicContract
import com.obdedex.handover.mvp.contract.TopicCommentCommitContact
import com.obdedex.handover.mvp.model.BBSCommentListModel
import com.obdedex.handover.mvp.model.BBSListModel
import com.obdedex.handover.mvp.presenter.BBsCommentListPresenter
import com.obdedex.handover.mvp.presenter.CommitTopicCommentPresenter
import com.obdedex.handover.mvp.presenter.GiveLikeCommentPresenter
import com.obdedex.handover.mvp.presenter.GiveLikeTopicPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.GiveLikeEvent
import com.obdedex.handover.net.event.RefreshBbsCommentEvent
import com.obdedex.handover.net.event.RefreshBbsEvent
import com.obdedex.handover.ui.pop.PopComment
import com.obdedex.handover.view.MyRecycleView

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_bbs_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/*
*  BBs详情页面
* */
class BBsDetailActivity : BaseActivity(),
    BBsCommentListContract.View,
    PopComment.OnNextclick, GiveLikeTopicContract.View, TopicCommentCommitContact.View,
    GiveLikeCommentContract.View {


    /**
     * Set from the intent in initView; the model!! uses in handlers and callbacks throw if the
     * extra was missing.
     */
    var model: BBSListModel.DataBean? = null

    private val mAdapter: BBSDetailImageAdapter by lazy {
        BBSDetailImageAdapter()
    }
    private val mAdapter1: BBSCommentListAdapter by lazy {
        BBSCommentListAdapter()
    }
    var imageList: ArrayList<String> = ArrayList()
    /**
     * Mirrors the topic's isLiked flag, where "0" means not liked; toggleLike flips it between "0"
     * and "1".
     */
    private var isLike = ""
    /**
     * Each presenter gets this activity as its view and answers through the matching on...Success
     * or on...Error method below.
     */
    var presenter = BBsCommentListPresenter(this)
    private var presenter1 = GiveLikeTopicPresenter(this)
    private var presenter2 = CommitTopicCommentPresenter(this)
    private var presenter3 = GiveLikeCommentPresenter(this)

    override fun init() {
        super.init()
        // Without this registration the @Subscribe methods below receive no events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this)
        initHeader()
        initView()
        initEvent()

    }

    private fun initEvent() {
        dianzan_image.onClick {
            // The icon and counter change locally before the request is sent.
            toggleLike()
            presenter1.GiveLikeTopic("" + model!!.id)

        }
        comment_icon.onClick {
            // Only logged-in users get the comment popup, which hands its text back through
            // onClick(comment).
            if (HandApp.getInstance().getLogin()) {
                PopComment(this@BBsDetailActivity, this@BBsDetailActivity).show()
            } else {
                Toast.makeText(this@BBsDetailActivity, "请先登录", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initView() {


        // A missing extra leaves model null, so the let block below is skipped and nothing is
        // loaded.
        model = intent.getSerializableExtra("data") as BBSListModel.DataBean?

        image_recycle_view.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        model?.let {

            presenter.getBBsCommentList("" + it.id)
            titleT.text = it.title
            if (it.hot == "1") {
                hotView.visibility = View.VISIBLE
            } else {
                hotView.visibility = View.GONE
            }
            description.text = "        " + it.content
            likedCount.text = it.likedCount
            commentNum.text = it.reviewCount
            if (it.isLiked == "0") {
                dianzan_image.setImageResource(R.mipmap.like_normal)
            } else {
                dianzan_image.setImageResource(R.mipmap.like_press)
            }
            isLike = it.isLiked
            var picture = it.picture
            // picture holds relative paths separated by ";" and empty pieces are dropped, so
            // "a.jpg;b.jpg;" yields two URLs, each prefixed with Api.IMAGE_BASE_URL.
            val split = picture.split(";")
            for (i in split) {
                if (i != "") {
                    imageList.add(Api.IMAGE_BASE_URL + i)
                }
            }
            mAdapter.updateList(imageList)
        }
        mAdapter.setMyListener {
            // Passes the listener's argument together with the whole imageList to the zoom viewer.
            ImageZoom.show(this@BBsDetailActivity, it, imageList)

        }


        comment_recycle_view.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter1
        }
        comment_recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当停止滚动时
                    val layoutManager: RecyclerView.LayoutManager? =
                        recyclerView.layoutManager
                    /**
                     * 仅处理LinearLayoutManager
                     */
                    if (layoutManager is LinearLayoutManager) {
                        /**
                         * 根据 findLastCompletelyVisibleItemPosition() 获取最后一个完全可见的item的position
                         */
                        val lastCompletelyVisibleItemPosition: Int =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        val mAdapter: RecyclerView.Adapter<*>? = comment_recycle_view.adapter
                        val countItem: Int? = mAdapter?.itemCount
                        // Paging starts only after scrolling stops with the last row fully
                        // visible; the current item count is the offset, so with 10 comments
                        // loaded the call is getMoreBBsCommentList(id, 10).
                        if (lastCompletelyVisibleItemPosition == countItem!! - 1) {//滚动到最后一项时
                            //加载更多评论
                            presenter.getMoreBBsCommentList(
                                "" + model!!.id,
                                comment_recycle_view.adapter!!.itemCount
                            )
                        }
                    }
                }
            }
        })
        // The tapped comment goes to CommentDetailActivity under "data", so it must be
        // Serializable or the cast fails.
        mAdapter1.setMyListener {
            startActivity(
                Intent(
                    this@BBsDetailActivity,
                    CommentDetailActivity::class.java
                )
                    .putExtra("data", it as Serializable)
            )

        }

    }


    private fun initHeader() {
        headerTitle.text = getString(R.string.forum_on_literature)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.release_bbs_icon)
        right.onClick {
            // Logged-in users open the release screen; others are sent to the login screen with a
            // toast.
            if (HandApp.getInstance().getLogin()) {
                startActivity(Intent(this@BBsDetailActivity, ReleaseBBsActivity::class.java))

            } else {

                startActivity(Intent(this@BBsDetailActivity, LoginAndRegistActivity::class.java))
                Toast.makeText(this@BBsDetailActivity, "请先登录", Toast.LENGTH_SHORT).show()
            }
        }

    }


    /**
     * The event's topId goes to the comment like presenter, and a success reloads the comment
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveLikeEvent) {
        presenter3.GiveLikeComment(event.topId)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshBbsCommentEvent) {
        //刷新Bbs评论列表
        presenter.getBBsCommentList("" + model!!.id)

    }

    /**
     * PopComment calls this with the entered text; a successful post reloads the list through
     * onCommitTopicCommentSuccess.
     */
    override fun onClick(comment: String) {
        //提交评论
        presenter2.commitTopicComment("" + model!!.id, comment)

    }

    override fun onBBsCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        // An empty result shows the empty view and empties the adapter.
        if (resultList.size > 0) {
            empty.visibility = View.GONE
            mAdapter1.updateList(resultList)
        } else {
            empty.visibility = View.VISIBLE
            mAdapter1.updateList(resultList)
        }
    }

    /**
     * Shows the empty view but leaves whatever rows the adapter already holds.
     */
    override fun onBBsCommentListError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        empty.visibility = View.VISIBLE
    }

    /**
     * An empty page leaves the list unchanged, while a non-empty one is appended after the rows
     * already shown.
     */
    override fun onBBsCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        if (resultList.size > 0) {
            mAdapter1.loadMore(resultList)
        }
    }

    override fun onBBsCommentMoreListError(error: String) {
    }


    override fun onGiveLikeTopicError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        // Calling toggleLike again restores the icon, flag and count changed before the request.
        toggleLike()
    }

    private fun toggleLike() {
        // The count is read back from the TextView, not from the model, so it builds on earlier
        // toggles; the text must parse as an integer.
        val likeCount = likedCount.text.toString()
        // Any value other than "0" counts as liked, e.g. "12" becomes "13" on like and "11" on
        // unlike.
        if (isLike == "0") {
            isLike = "1"
            dianzan_image.setImageResource(R.mipmap.like_press)
            likedCount.text = "${(Integer.parseInt(likeCount) + 1)}"
            //点赞
        } else {
            isLike = "0"
            dianzan_image.setImageResource(R.mipmap.like_normal)
            likedCount.text = "${(Integer.parseInt(likeCount) - 1)}"
            //取消点赞
        }
    }

    /**
     * The icon and count already changed locally; RefreshBbsEvent only lets other subscribers
     * reload the topic list.
     */
    override fun onGiveLikeTopicSuccess(result: String) {
        //通知刷新BBs列表
        EventBus.getDefault().post(RefreshBbsEvent())
    }

    /**
     * Reloads the first page, so pages added by scrolling are replaced.
     */
    override fun onCommitTopicCommentSuccess(result: String) {
        //刷新Bbs评论列表
        presenter.getBBsCommentList("" + model!!.id)
    }

    override fun onCommitTopicCommentError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()

    }

    /**
     * Same first-page reload as after posting a comment, replacing any extra pages.
     */
    override fun onGiveLikeCommentSuccess(result: String) {
        //刷新评论列表
        presenter.getBBsCommentList("" + model!!.id)
    }

    override fun onGiveLikeCommentError(error: String) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_bbs_detail
    }

    /**
     * Pairs with the registration in init so the destroyed activity no longer receives events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
