/*
 * Shows the goods list for one celebrity, whose id comes from the launching intent, in a
 * two-column staggered grid with pull-to-refresh and load-more. init sets up the header and the
 * list first, then asks the presenter for the goods. The presenter answers through
 * onCelebrityGoodsListSuccess or onCelebrityGoodsListError, and both of these end the refresh or
 * load indicator and switch the empty layout on or off. Tapping an item opens the goods detail
 * screen for that item's id.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.StoreChildListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.CelebrityGoodsContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.CelebrityGoodsPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.activity_artist_goodlist.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ArtistGoodListActivity : BaseActivity(), CelebrityGoodsContract.View {
    override fun getLayoutResId(): Int = R.layout.activity_artist_goodlist
    /**
     * The presenter is built with this activity as its view, and results come back through the
     * contract overrides further down.
     */
    private var presenter = CelebrityGoodsPresenter(this)
    private var mCount: Int = 0
    private var mRecyclerView: RecyclerView? = null
    private val storeChildListAdapter: StoreChildListAdapter by lazy {
        StoreChildListAdapter()
    }
    private var id: Int = 0

    override fun init() {
        super.init()
        initHeader()
        // A missing extra falls back to 0, which is still sent to the presenter, as the string
        // "0".
        id = intent.getIntExtra("id", 0)
        initView()
        presenter.getCelebrityGoodsList("" + id)

    }

    private fun initView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setStaggeredGridLayout(2)
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = storeChildListAdapter
        // This shows the refresh indicator for the first request started in init, and both result
        // callbacks clear it.
        pullLoadMoreRecyclerView.isRefreshing = true
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                presenter.getCelebrityGoodsList("" + id)
            }

            override fun onLoadMore() {
                mCount += 8
                presenter.getCelebrityGoodsList("" + id)
            }
        })
        storeChildListAdapter.setMyListener {
            // The id is passed as a String extra under goodId, so the detail screen must read it
            // as a String.
            startActivity(Intent(this, StoreGoodDetailActivity::class.java).putExtra("goodId", "" + it.id))
        }
    }

    private fun initHeader() {
        headerTitle.text = "商品列表"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    override fun onCelebrityGoodsListSuccess(resultList: List<StoreChildModel.DataBean>) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        // Both branches replace the adapter's contents, so an empty result clears earlier items as
        // well as showing the empty layout.
        if (resultList.size > 0) {
            findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.GONE
            storeChildListAdapter.updateList(resultList)
        } else {
            findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.VISIBLE
            storeChildListAdapter.updateList(resultList)
        }
    }

    override fun onCelebrityGoodsListError(error: String) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        // On error the empty layout is shown, but the adapter keeps whatever items it already
        // holds.
        findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.VISIBLE
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()

    }
}
