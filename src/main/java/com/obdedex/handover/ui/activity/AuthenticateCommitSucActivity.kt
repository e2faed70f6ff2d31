/*
 * Shows a confirmation message after an order is submitted and lists professors under it, with
 * pull-to-refresh and paging. The message and the later orders screen both depend on the
 * "auth_type" extra. init wires the views and click handlers, then requests the first page through
 * the presenter. The presenter answers through the four View callbacks, which feed the adapter and
 * stop the refresh or load indicator. mCount is the paging offset shared by the load-more listener
 * and its error callback.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ProfessorListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AllProfessorListContract
import com.obdedex.handover.mvp.model.ProfessorModel
import com.obdedex.handover.mvp.presenter.AllProfessorListPresenter
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_authenticate_commit_suc.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class AuthenticateCommitSucActivity : BaseActivity(), AllProfessorListContract.View{

    private var presenter = AllProfessorListPresenter(this)
    private var mRecyclerView: RecyclerView? = null
    /**
     * Offset for the next page: it starts at 0, grows by 8 per load-more and returns to 0 on
     * refresh. E.g. two load-mores give 16; a failed third goes to 24 and back to 16.
     */
    private var mCount = 0
    /**
     * Read from the "auth_type" extra; when the extra is absent it stays 0, which selects the
     * first message.
     */
    private var type = 0
    private val mAdapter by lazy { ProfessorListAdapter() }

    override fun init() {
        super.init()
        StatusBarUtil.setDarkMode(this)
        initView()
        initEvent()
        initData()
    }

    private fun initData() {
        presenter.getProfessorList()
    }

    private fun initView() {
        type = intent.getIntExtra("auth_type", 0)

        when (type) {
            0 -> {
                words.text = "您的照片鉴定订单已提交成功。\n您可以点击【我的鉴定】中查看。\n敬请关注示例应用。"
            }
            1 -> {
                words.text = "您的送鉴订单已提交。\n我们将为您预约该专家，请保持手机畅通。\n详情请在【我的鉴定】中查询，\n或咨询人工客服电话010-12345678。"
            }
            else -> {
                words.text = "您的专场活动报名订单已提交成功。\n您可以点击【我的鉴定】中查看。\n敬请关注示例应用。"
            }
        }

        mRecyclerView = pullLoadMoreRecyclerView.getRecyclerView()
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                // Resetting before the refetch means the next load-more asks for offset 8 again.
                mCount = 0
                initData()
            }

            override fun onLoadMore() {
                // 加载更多
                mCount += 8
                presenter.getMoreProfessorList(mCount)
            }
        })
        // The clicked item is cast to Serializable and sent to the detail screen under "data".
        mAdapter.setMyListener {
            startActivity(Intent(this, ProfessorDetailActivity::class.java).putExtra("data", it as Serializable))
        }
    }

    private fun initEvent() {
        back_text.onClick {
            onBackPressed()
        }
        view_orders.onClick {
            if (type == 0 || type == 1) {
                // Types 0 and 1 open the orders screen with type 1, and every other type uses 2.
                // finish() removes this screen, so Back from the orders screen does not return
                // here.
                startActivity(Intent(this@AuthenticateCommitSucActivity, MyAuthenticateActivity::class.java).putExtra("type", 1))
            } else {
                startActivity(Intent(this@AuthenticateCommitSucActivity, MyAuthenticateActivity::class.java).putExtra("type", 2))
            }
            finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_authenticate_commit_suc
    }

    override fun onProfessorListSuccess(resultList: List<ProfessorModel.DataBean>) {
        // First-page results go to updateList, while paged results go to loadMore.
        mAdapter.updateList(resultList)
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onProfessorListError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).apply {
            show()
        }
        // The indicator is stopped on every outcome, success or error, so it never keeps spinning.
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onProfessorMoreListSuccess(resultList: List<ProfessorModel.DataBean>) {
        // An empty page leaves the adapter as it is but still ends the indicator.
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onProfessorMoreListError(error: String) {
        // Undoes the increment from onLoadMore, so the next load-more requests the same offset; no
        // toast is shown here.
        mCount -= 8
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }
}
