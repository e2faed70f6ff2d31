/*
 * Shows a searchable, paged list of forum topics that the user can refresh by pulling, extend by
 * scrolling, open in a detail screen, and like. Two fields hold the shared state: title is the
 * current search term and mCount is the offset of the last requested page. Every full reload
 * resets mCount to 0 and calls getBBsList, and each load-more adds 8 and calls getMoreBBsList.
 * Results come back through the contract callbacks, which fill the adapter and always end the pull
 * indicator. EventBus events can trigger a like or a reload, and the registration in init is
 * undone in onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.BBSListAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.BBsListContract
import com.obdedex.handover.mvp.contract.GiveLikeTopicContract
import com.obdedex.handover.mvp.model.BBSListModel
import com.obdedex.handover.mvp.presenter.BBsListPresenter
import com.obdedex.handover.mvp.presenter.GiveLikeTopicPresenter
import com.obdedex.handover.net.event.GiveLikeEvent
import com.obdedex.handover.net.event.RefreshBbsEvent
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class ForumOnLiteratureActivity : BaseActivity(),BBsListContract.View,GiveLikeTopicContract.View{
    override fun onGiveLikeTopicError(error: String) {
    }

    private var mCount: Int=0
    private var mRecyclerView: RecyclerView? = null
    private val mAdapter: BBSListAdapter by lazy {
        BBSListAdapter()
    }
    /**
     * Both presenters get this activity as their view, so their results come back through the
     * on...Success and on...Error callbacks below.
     */
    private var presenter:BBsListPresenter=BBsListPresenter(this)
    private var presenter1:GiveLikeTopicPresenter=GiveLikeTopicPresenter(this)
    private var title=""

    override fun init() {
        super.init()
        // Registers before any list request is made, so events posted while the first load runs
        // are still received.
        EventBus.getDefault().register(this)
        initHeader()
        initView()
        initEvent()
        initRecycleView()
        // The first load runs after initRecycleView has set up the adapter and the refresh
        // indicator, with title still empty.
        presenter.getBBsList(title)
    }

    private fun initEvent() {
        find<ImageView>(R.id.search).onClick {
            // The term is read only when the search icon is clicked, and then refresh and
            // load-more reuse it, so later pages keep matching the same search until it changes.
            title = find<EditText>(R.id.search_message).text.toString()
            mCount=0
            presenter.getBBsList(title)
        }
        find<EditText>(R.id.search_message).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing alone never searches. Only a change that leaves the field empty resets
                // the term and reloads from offset 0.
                if(s.toString()==""){
                    title=""
                    mCount=0
                    presenter.getBBsList(title)
                }
            }
        })
    }

    private fun initHeader() {
        find<TextView>(R.id.headerTitle).text=getString(R.string.forum_on_literature)
        find<ImageView>(R.id.back).imageResource = R.mipmap.left_black
        find<ImageView>(R.id.back).onClick { onBackPressed() }
        find<ImageView>(R.id.right).visibility= View.VISIBLE
        find<ImageView>(R.id.right).imageResource= R.mipmap.release_bbs_icon
        find<ImageView>(R.id.right).onClick {
            // Guests are sent to the login screen with a toast instead of the release screen.
            if(HandApp.instance.login) {
                startActivity(Intent(this@ForumOnLiteratureActivity, ReleaseBBsActivity::class.java))
            }else{
                startActivity(Intent(this@ForumOnLiteratureActivity, LoginAndRegistActivity::class.java))
                Toast.makeText(this@ForumOnLiteratureActivity,"请先登录",Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initView() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_forum_on_literature

    private fun initRecycleView() {
        mRecyclerView = find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).getRecyclerView()
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)//首次进入页面，开始加载数据
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")//设置底部加载文字
        // Refresh restarts at offset 0. Load-more moves the offset forward one page of 8, so
        // successive pages request 8, 16, 24.
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount=0
                presenter.getBBsList(title)
            }

            override fun onLoadMore() {
                mCount += 8//下一页的起始下标
                presenter.getMoreBBsList(title,mCount)
            }
        })

        mAdapter.setMyListener {
            // The clicked item is passed under the key "data". The cast throws at runtime if the
            // item is not Serializable.
            startActivity(Intent(this, BBsDetailActivity::class.java).putExtra("data", it as Serializable))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveLikeEvent) {
        if (HandApp.instance.login){
            // Likes are sent only when logged in. A success triggers a full reload in
            // onGiveLikeTopicSuccess.
            presenter1.GiveLikeTopic(event.topId)
        }else{
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshBbsEvent) {
        // Another screen can ask for a reload, which restarts at the first page and keeps the
        // current search term.
        mCount = 0
        presenter.getBBsList(title)
    }

    override fun onBBsListSuccess(resultList: List<BBSListModel.DataBean>) {
        // An empty first page goes to the adapter too, so no earlier rows stay behind the empty view.
        if(resultList.size > 0) {
            // findViewById is checked first, so a layout without Empty_layout skips the toggle.
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                find<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            mAdapter.updateList(resultList)
        }else
        {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                find<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            }
            mAdapter.updateList(resultList)
        }
        // Runs on both branches so the refresh or load indicator always stops.
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onBBsListError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
        // On failure the empty view is shown, but rows already in the adapter are left in place.
        if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            find<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onBBsMoreListSuccess(resultList: List<BBSListModel.DataBean>) {
        // An empty page adds nothing to the list, but the indicator is still completed.
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onBBsMoreListError(error: String) {
        // Takes back the step made in onLoadMore so a retry asks for the same page. For example, a
        // failed request at 16 goes back to 8, and the value never goes below 0.
        mCount = maxOf(0, mCount - 8)
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onGiveLikeTopicSuccess(result: String) {
        // After a like, the list reloads from the first page with the current term, so any pages
        // loaded with load-more are replaced.
        mCount = 0
        presenter.getBBsList(title)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so events are not delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
