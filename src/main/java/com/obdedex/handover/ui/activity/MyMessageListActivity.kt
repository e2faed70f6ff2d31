/*
 * Shows the user's messages in a pull-to-refresh list that can load more, backed by
 * MessageListPresenter. The first page is requested from offset 0 on every resume and on each
 * pull-to-refresh, and later pages are requested with the advancing offset. Presenter callbacks
 * either replace the adapter's contents or append to them, and switch the empty layout. Each
 * callback ends the list's refresh or load indicator with setPullLoadMoreCompleted, so a new pull
 * can start.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MessageListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.MessageListContract
import com.obdedex.handover.mvp.model.MessageListModel
import com.obdedex.handover.mvp.presenter.MessageListPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.activity_message_list.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 *我的消息列表
 */
class MyMessageListActivity : BaseActivity(),MessageListContract.View{

    /**
     * Offset passed to getMoreMessageList. A refresh resets it to 0, and each load-more advances
     * it by 10.
     */
    private var mCount: Int = 0
    private var mRecyclerView: RecyclerView? = null
    private val mAdapter: MessageListAdapter by lazy { MessageListAdapter()  }
    /**
     * The presenter gets this activity as its view, so its results come back through the
     * onMessage... callbacks below.
     */
    private var presenter = MessageListPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen always reloads from the first page, which drops any pages
        // loaded earlier.
        mCount = 0
        presenter.getMessageList()
        // The empty layout stays visible until a non-empty first page hides it in
        // onMessageListSuccess.
        Empty_layout.visibility = View.VISIBLE
    }

    /*
     *
     *初始化适配器
     *
     */
    private fun initRecycleView(){

        // mRecyclerView is only assigned here, so the non-null assertions just below depend on
        // init having run this method.
        mRecyclerView = pullLoadMoreRecyclerView.getRecyclerView()
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter

        // The refresh spinner shows at once and stays on until a presenter callback calls
        // setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")

        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener{
            /**
             * 刷新数据
             */
            override fun onRefresh() {
                mCount = 0
                presenter.getMessageList()
            }

            /**
             * 加载更多数据
             */
            override fun onLoadMore() {
                // Advanced before the request is sent. For example, after three load-mores the
                // offset is 30.
                mCount += 10
                presenter.getMoreMessageList(mCount)
            }

        })

        /**
         * 点击事件
         */
        mAdapter.setMyListener { data ->
            startActivity(Intent(this, MessageDetailActivity::class.java).putExtra("message_id", "${data.systemNewsId}"))
        }

    }

    /*
     *
     *初始化头部
     *
     */
    private fun initHeader(){
        headerTitle.setText("我的消息")
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }


    /*
     *
     *消息列表请求成功
     *
     */
    override fun onMessageListSuccess(resultList: List<MessageListModel.DataBean>) {

        // An empty result shows the empty layout and empties the adapter.
        if(resultList.size > 0){
            Empty_layout?.visibility = View.GONE
            mAdapter.updateList(resultList)
        }else{
            Empty_layout?.visibility = View.VISIBLE
            mAdapter.updateList(resultList)
        }

        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }


    /*
     *
     *消息列表请求失败
     *
     */
    override fun onMessageListError(error: String) {

        // On failure the adapter keeps its old items, so the empty layout is shown over any rows
        // it still holds.
        Empty_layout?.visibility = View.VISIBLE

        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()

        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }


    /*
     *
     *加载更多消息列表请求成功
     *
     */
    override fun onMessageMoreListSuccess(resultList: List<MessageListModel.DataBean>) {

        // An empty page appends nothing, but mCount has already moved on by 10.
        if(resultList.size > 0){
            mAdapter.loadMore(resultList)
        }

        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }

    }


    /*
     *
     *加载更多消息列表请求失败
     *
     */
    override fun onMessageMoreListError(error: String) {

        // Takes back the 10 added in onLoadMore, so the next load-more asks for the same page
        // again; maxOf keeps the offset from going below 0, e.g. 20 becomes 10 and 0 stays 0.
        mCount = maxOf(0, mCount - 10)
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }

    }

    override fun getLayoutResId(): Int = R.layout.activity_message_list

}
