/*
 * Lists the user's own store goods in a vertical pull-to-refresh list, paged by eight through
 * mCount, and lets a good be taken off sale. A tap opens StoreGoodDetailActivity with type 1. A
 * SellOffEvent on the bus opens a confirmation dialog. Confirming shows a progress dialog and asks
 * the presenter to sell off event.id. On success the dialog closes and the list reloads from
 * offset 0, which a RefreshStoreGoodEvent also does. Each of the four list callbacks ends with
 * setPullLoadMoreCompleted, when the view exists, so the refresh or footer indicator stops.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MyStoreGoodsListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.MyStoreGoodsContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.MyStoreGoodsPresenter
import com.obdedex.handover.net.event.RefreshStoreGoodEvent
import com.obdedex.handover.net.event.SellOffEvent
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.fragment_my_store_goods.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.toast

class MyStoreGoodsFragment : BaseFragment(), MyStoreGoodsContract.View {


    /**
     * Offset of the last page asked for. Load-more adds 8 before its request, and a full reload
     * resets it to 0. A failed load-more subtracts 8 without going below 0, so 16 returns to 8.
     */
    private var mCount = 0
    /**
     * Inner RecyclerView of pullLoadMoreRecyclerView, set in initRecycleView. The later !! uses
     * depend on that having run first.
     */
    private var mRecyclerView: RecyclerView? = null
    private val myStoreGoodsListAdapter by lazy {
        MyStoreGoodsListAdapter()
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initRecycleView()
        presenter.getMyStoreGoodsList()
    }

    private fun initRecycleView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView

        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = myStoreGoodsListAdapter
        pullLoadMoreRecyclerView.apply {
            // The indicator is shown at once because init requests the first list right after this
            // setup.
            setRefreshing(true)
            setFooterViewText("loading")
            setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                override fun onRefresh() {
                    mCount = 0
                    presenter.getMyStoreGoodsList()
                }

                override fun onLoadMore() {
                    mCount += 8
                    presenter.getMoreMyStoreGoodsList(mCount)
                }
            })
        }
        // Besides "goodId" as a string, this list sends "type" 1, which the collect list does not
        // send.
        myStoreGoodsListAdapter.setMyListener {
            startActivity(
                Intent(activity, StoreGoodDetailActivity::class.java)
                    .putExtra("goodId", "" + it.id).putExtra("type", 1)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SellOffEvent) {
        // Nothing is sent until the user confirms. Only the confirm action shows the progress
        // dialog and passes event.id to the presenter.
        DialogUtil.showConfirmDialog(
            activity, "是否确认下架此件艺术品!"
        ) {
            showProgressDialog("下架中...")
            presenter.sellOffGood(event.id)
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshStoreGoodEvent) {
        // A full reload, so the offset starts again at 0.
        mCount = 0
        presenter.getMyStoreGoodsList()
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_my_store_goods
    }

    private var presenter = MyStoreGoodsPresenter(this)

    override fun onMyStoreGoodsListSuccess(resultList: List<StoreChildModel.DataBean>) {
        if (resultList.size > 0) {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }
            myStoreGoodsListAdapter.updateList(resultList)
        } else {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            myStoreGoodsListAdapter.updateList(resultList)
        }
        // After a full reload the list scrolls back to the first item rather than staying at the
        // old scroll position.
        mRecyclerView!!.smoothScrollToPosition(0)

        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onMyStoreGoodsListError(error: String) {
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
        requireActivity().toast(error)
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onMoreMyStoreGoodsListSuccess(resultList: List<StoreChildModel.DataBean>) {
        if (resultList.size > 0) {
            myStoreGoodsListAdapter.loadMore(resultList)
        }
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onMoreMyStoreGoodsListError(error: String) {
        mCount = maxOf(0, mCount - 8)
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onSellOffGoodSuccess(result: String) {
        // Closes the progress dialog opened in the confirm action.
        hideDialog()
        requireActivity().toast(result)
        // Reloads from offset 0 so the list matches the server after the sell-off.
        mCount = 0
        presenter.getMyStoreGoodsList()
    }

    override fun onSellOffGoodError(error: String) {
        // On failure only the dialog and a toast are handled, and the list and offset stay as they
        // were.
        hideDialog()
        requireActivity().toast(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in init, so the bus stops sending sell-off and refresh events
        // after destruction.
        EventBus.getDefault().unregister(this)
    }
}
