/*
 * Shows one forum comment, passed in the intent under "data", with its replies below it, and lets
 * the user like it or reply to it. init sets up the header, then the views, then the click
 * handlers. initView fills the header fields from the model and asks presenter1 for the replies,
 * and its callbacks fill or empty the adapter. A like changes the screen at once and the error
 * callback undoes it. A reply typed in PopComment comes back through onClick and goes to
 * presenter2, and on success the reply list is loaded again.
 */
package com.obdedex.handover.ui.activity

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.BBSComCommentListAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.BBsComCommentListContract
import com.obdedex.handover.mvp.contract.GiveLikeCommentContract
import com.obdedex.handover.mvp.contract.TopicComCommentCommitContact
import com.obdedex.handover.mvp.model.BBSCommentListModel
import com.obdedex.handover.mvp.presenter.BBsComCommentListPresenter
import com.obdedex.handover.mvp.presenter.CommitTopicComCommentPresenter
import com.obdedex.handover.mvp.presenter.GiveLikeCommentPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.PopComment
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_comment_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CommentDetailActivity : BaseActivity(), GiveLikeCommentContract.View,
        BBsComCommentListContract.View, PopComment.OnNextclick, TopicComCommentCommitContact.View {

    private val mAdapter: BBSComCommentListAdapter by lazy { BBSComCommentListAdapter() }
    private var model: BBSCommentListModel.DataBean? = null
    private var presenter = GiveLikeCommentPresenter(this)
    private var presenter1 = BBsComCommentListPresenter(this)
    private var presenter2 = CommitTopicComCommentPresenter(this)
    /**
     * Set from model.isLiked in initView; toggleLike treats "0" as not liked and any other value,
     * including this empty start value, as liked.
     */
    private var isLike: String = ""
    override fun getLayoutResId(): Int = R.layout.activity_comment_detail


    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }


    @SuppressLint("SetTextI18n")
    private fun initView() {
        // The cast is to a nullable type, so a missing extra gives null: the block below is then
        // skipped, the fields stay blank and no reply request is sent.
        model = intent.getSerializableExtra("data") as BBSCommentListModel.DataBean?
        comment_recycle_view.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            setAdapter(mAdapter)
        }
        if (model != null) {
            // The id is turned into a String by adding it to an empty string, because the
            // presenter takes the id as text.
            presenter1.getBBsComCommentList("" + model!!.id)

            ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + model!!.avatar,
                    image)

            userName.text = model!!.nickName
            time.text = model!!.createTime
            content.text = "        " + model!!.reviewContent
            likedCount.text = model!!.likedCount
            commentNum.text = model!!.reviewCount
            if (model!!.isLiked == "0") {
                dianzan_image.setImageResource(R.mipmap.like_normal)
            } else {
                dianzan_image.setImageResource(R.mipmap.like_press)
            }
            // Copied after the icon is set so that the first tap toggles from the server's state.
            isLike = model!!.isLiked
        }


    }


    private fun initEvent() {
        dianzan_image.onClick {
            // The icon and count change here, before the request is sent; the error callback
            // reverts them if the request fails.
            toggleLike()
            // The same request is sent whether this tap liked or unliked the comment.
            presenter.GiveLikeComment("" + model!!.id)
        }
        comment_icon.onClick {
            // Only logged-in users get the reply popup; others see a short toast asking them to
            // log in first.
            if (HandApp.instance.login) {
                val comment = PopComment(this@CommentDetailActivity, this@CommentDetailActivity)
                comment.show()
            } else {
                val toast = Toast.makeText(this@CommentDetailActivity, "请先登录", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    private fun initHeader() {
        headerTitle.text = "评论"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }

    }

    override fun onGiveLikeCommentSuccess(result: String) {
    }

    override fun onGiveLikeCommentError(error: String) {
        // Toggling a second time puts back isLike, the icon and the count; e.g. 5 not liked, tap
        // shows 6 liked, then an error shows 5 not liked again.
        toggleLike()
        val toast = Toast.makeText(this@CommentDetailActivity, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    private fun toggleLike() {
        // The count is read back from the displayed text, so that text must hold a plain integer
        // for parseInt to work.
        val num = likedCount.text.toString()
        if (isLike == "0") {
            isLike = "1"
            dianzan_image.setImageResource(R.mipmap.like_press)
            likedCount.text = "" + (Integer.parseInt(num) + 1)
        } else {
            isLike = "0"
            dianzan_image.setImageResource(R.mipmap.like_normal)
            likedCount.text = "" + (Integer.parseInt(num) - 1)
        }
    }

    /**
     * The first page replaces the list. An empty result shows the empty view and empties the
     * adapter.
     */
    override fun onBBsComCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        if (resultList.size > 0) {
            empty.visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            empty.visibility = View.VISIBLE
            mAdapter.updateList(resultList)
        }
    }

    override fun onBBsComCommentListError(error: String) {
        val toast = Toast.makeText(this@CommentDetailActivity, error, Toast.LENGTH_SHORT)
        toast.show()
        // On error the empty view is shown but the adapter keeps whatever rows it already had.
        empty.visibility = View.VISIBLE
    }

    /**
     * Extra pages are appended, and an empty page changes nothing.
     */
    override fun onBBsComCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
    }

    override fun onBBsComCommentMoreListError(error: String) {
    }

    override fun onClick(comment: String) {
        // The progress dialog stays up until one of the commit callbacks hides it.
        showProgressDialog("提交中...")
        presenter2.commitTopicComComment(model!!.id.toString() + "", comment)
    }

    override fun onCommitTopicComCommentSuccess(result: String) {
        hideDialog()
        // Loads the first page again, which replaces the whole list so the new reply appears.
        presenter1.getBBsComCommentList(model!!.id.toString() + "")
    }

    override fun onCommitTopicComCommentError(error: String) {
        hideDialog()
        val toast = Toast.makeText(this@CommentDetailActivity, error, Toast.LENGTH_SHORT)
        toast.show()
    }
}
