/*
 * Shows the user's auction list in a pull-to-refresh screen. The presenter is built with this
 * activity as its view and is asked for the list at startup and on every refresh. The list comes
 * back through the contract's success and error callbacks, which fill the adapter and show or hide
 * the empty-state layout.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.MyAuctionAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.MyAuctionContract
import com.obdedex.handover.mvp.presenter.MyAuctionPresenter
import kotlinx.android.synthetic.main.activity_myauction.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyAuctionActivity : BaseActivity(), MyAuctionContract.View {
    private val myAuctionAdapter by lazy {
        MyAuctionAdapter()
    }
    /**
     * Built when the activity object is created and given this activity as the view, so its
     * results come back through the two callbacks below.
     */
    private var presenter: MyAuctionPresenter = MyAuctionPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initView()

        initEvent()

        // Runs after initView, so the adapter is already attached to the RecyclerView when results
        // arrive.
        initData()
    }

    /**
     * 初始化头部
     */
    private fun initHeader() {
        headerTitle.text = getString(R.string.my_auction)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        with(recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = myAuctionAdapter
        }
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener {
            initData()
            // The spinner is cleared as soon as initData returns, whatever the outcome of the
            // request.
            refreshLayout.isRefreshing = false
        }


        myAuctionAdapter.setMyListener {
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        presenter.getMyAuctionList()
    }

    override fun onMyAuctionListSuccess(resultList: List<String>) {
        // Both branches pass the list to the adapter, so an empty result also replaces any stale
        // rows; only the placeholder's visibility differs.
        if (resultList.size > 0) {
            if (Empty_layout != null) Empty_layout?.visibility = View.GONE
            myAuctionAdapter.updateList(resultList)
        } else {
            if (Empty_layout != null) Empty_layout?.visibility = View.VISIBLE
            myAuctionAdapter.updateList(resultList)
        }
    }

    override fun onMyAuctionListError(error: String) {
        Toast
                .makeText(this, error, Toast.LENGTH_SHORT)
                .apply {
                    show()
                }
        // On error the placeholder is shown, but the adapter keeps whatever rows it last received.
        if (Empty_layout != null) Empty_layout?.visibility = View.VISIBLE
    }

    /**
     * 初始化控件的事件
     */
    private fun initEvent() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_myauction
}
