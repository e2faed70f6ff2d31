/*
 * Shows the detail screen for one auction: header text from intent extras, a summary of the
 * auction, and a paged list of its goods with pull-to-refresh and load-more. init reads the
 * auction id, wires the list and its listeners, then asks the presenter for the first page. The
 * presenter answers through the four on… callbacks, which fill the views and stop the refresh or
 * load-more spinners. mCount is the shared page offset: refresh resets it, load-more raises it,
 * and a failed load-more rolls it back.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obdedex.handover.R
import com.obdedex.handover.adapter.KongAcutionDetailAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.KongAuctionDetailContract
import com.obdedex.handover.mvp.model.KongAuctionDetailModel
import com.obdedex.handover.mvp.presenter.KongAuctionDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1

import org.jetbrains.anko.sdk27.coroutines.onClick

class KongAuctionDetailActivity : BaseActivity(), KongAuctionDetailContract.View {
    override fun getLayoutResId(): Int {
        return R.layout.activity_kong_auction_detail
    }

    private val mAdapter: KongAcutionDetailAdapter by lazy { KongAcutionDetailAdapter() }


    /**
     * Built with this view, so the presenter's results come back through the callback methods
     * below.
     */
    private var presenter: KongAuctionDetailPresenter = KongAuctionDetailPresenter(this)
    /**
     * Offset sent with load-more requests, moving in steps of 10: after two load-mores it is 20,
     * and a failure then drops it back to 10.
     */
    private var mCount = 0
    private var specialAuctionId: String = ""

    /**
     * The id is read before the list listeners and the first request run, because all of them send
     * specialAuctionId.
     */
    override fun init() {
        super.init()
        initHeader()
        initIntentData()
        initRecycleView()
        presenter.getKongAuctionDetail(specialAuctionId)
    }

    private fun initIntentData(){
        specialAuctionId = intent.getStringExtra("specialAuctionId")
    }
    private fun initHeader() {
      var headerTitle = findViewById<TextView>(R.id.headerTitle)
      headerTitle.text = intent.getStringExtra("title")
        val back = findViewById<ImageView>(R.id.back)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }
    private fun initRecycleView() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Refresh asks for the first page without an offset, so the offset restarts at 0
                // and the next load-more sends 10 again.
                mCount = 0
                presenter.getKongAuctionDetail(specialAuctionId)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The offset is raised before the request, so the first load-more sends 10.
                mCount = mCount+10
                presenter.getMoreKongAuctionDetail(specialAuctionId, mCount)
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
        // The clicked item's id is passed as a string under "acutionId", together with type 0.
        mAdapter.setMyListener{
            startActivity(Intent(this@KongAuctionDetailActivity, BidPriceActivity::class.java)
                    .putExtra("acutionId", "${it.id}").putExtra("type", 0))
        }
    }

    /**
     * Handles the first-page result: it stops the refresh spinner and fills the auction summary,
     * then either shows the empty layout or replaces the list.
     */
    override fun onKongAuctionDetailSuccess(result: KongAuctionDetailModel.DataBean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        ImageLoadUtil.loadImageNoSize1(this, Api.IMAGE_BASE_URL + result.picture,  findViewById<ImageView>(R.id.image_auction))
        // A count of 3 shows as "3件".
        findViewById<TextView>(R.id.auction_num).text = result.auctionGoodsCount.toString()+"件"
        findViewById<TextView>(R.id.endTime).text = TimeUtil1.getKongAuctionEndTime(result.auctionEndDate)
        // A null list and an empty list both show the empty layout, and the adapter keeps whatever
        // items it already had.
        if (result.listAuctionGoods == null || result.listAuctionGoods!!.size <= 0) {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            }
        } else {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            mAdapter.updateList(result.listAuctionGoods!!)
        }



    }

    /**
     * A failed first page stops the spinner, shows the message and marks the list as empty.
     */
    override fun onKongAuctionDetailError(error: String) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
        if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onMoreKongAuctionDetailSuccess(result: KongAuctionDetailModel.DataBean) {
        // Empty or null pages add nothing, but finishLoadMore still runs, so the footer spinner
        // always stops.
        if (result.listAuctionGoods != null && result.listAuctionGoods!!.size > 0) {
            mAdapter.loadMore(result.listAuctionGoods!!)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

    }

    override fun onMoreKongAuctionDetailError(error: String) {
        // Undoes the +10 from onLoadMore so the next attempt asks for the same page: 10 becomes 0,
        // and maxOf keeps the offset from going below 0.
        mCount = maxOf(0, mCount - 10)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

    }
}
