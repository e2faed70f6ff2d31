/*
 * Shows a carousel banner above a two-column list of recommended auctions, acting as the view for
 * both presenters and filling itself from their callbacks. init sets up views and click listeners,
 * then requests the banner and the first page of recommendations. Pull-to-refresh repeats that
 * request, and load-more asks for the next page at the offset held in mCount. The auction
 * callbacks and the banner success callback return early when the fragment has no view, and the
 * auction callbacks then stop the refresh or load-more spinner.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.obdedex.handover.R
import com.obdedex.handover.adapter.AuctionShowListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.AdCarouselsContract
import com.obdedex.handover.mvp.contract.AuctionRecommendContract
import com.obdedex.handover.mvp.model.CarouselModel
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.mvp.presenter.AdCarouselPresenter
import com.obdedex.handover.mvp.presenter.AuctionRecommendPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.ui.activity.BoutiqueAuctionActivity
import com.obdedex.handover.ui.activity.KongAuctionListActivity
import com.obdedex.handover.util.AdSkipperUtil
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.fragment_boutique_auction.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.toast

class BoutiqueAuctionFragment : BaseFragment(),AdCarouselsContract.View,AuctionRecommendContract.View {
    /**
     * Offset of the latest load-more page. It grows by 8 per load-more, resets to 0 on refresh,
     * and steps back by 8 when a load-more fails, so a retry asks for the same page. For example,
     * load-mores at 8 and 16 succeed, the one at 24 fails, mCount returns to 16, and the next
     * attempt asks for 24 again.
     */
    private var mCount = 0
    private var presenter_ad = AdCarouselPresenter(this)
    private var presenter = AuctionRecommendPresenter(this)
    private val auctionListAdapter: AuctionShowListAdapter by lazy {
        AuctionShowListAdapter()
    }

    /**
     * Adapter and listeners are attached before initData sends the first requests.
     */
    override fun init() {
        super.init()
        initView()
        initListener()
        initData()
    }

    private fun initListener() {
        // The view!! calls throw if init runs before the fragment's view exists.
        view!!.lingyuanpai.onClick {
            startActivity(Intent(activity, BoutiqueAuctionActivity::class.java).putExtra("title", "0元拍"))
        }
        view!!.kong_auction.onClick {
            startActivity(Intent(activity, KongAuctionListActivity::class.java))
        }
    }

    private fun initData() {
        // Banner and first recommendation page are requested together, so a refresh reloads both.
        presenter_ad.getAdCarouselsList("2")
        presenter.getAuctionRecommendList()
    }

    private fun initView() {
        view!!.banner.setAdapter(object : BGABanner.Adapter<ImageView, CarouselModel.DataBean> {
            override fun fillBannerItem(banner: BGABanner?, view: ImageView?, bean: CarouselModel.DataBean?, i: Int) {
                // The image URL is the API image base followed by the entry's picture path, and
                // the cast throws if the banner passes a null bean.
                ImageLoadUtil.loadImageNoSizeAndNoEmpty(activity, Api.IMAGE_BASE_URL + (bean as CarouselModel.DataBean).picture, view)
            }
        })
        view!!.banner.setDelegate(object : BGABanner.Delegate<ImageView, CarouselModel.DataBean> {
            override fun onBannerItemClick(banner: BGABanner?, itemView: ImageView?, model: CarouselModel.DataBean?, position: Int) {
                if (model != null) {
                    AdSkipperUtil.jumpToAdDetail(activity, model)
                }
            }
        })
        view!!.refreshLayout.setOnRefreshListener {
            // Refresh restarts paging from offset 0.
            mCount = 0
            initData()
        }
        view!!.refreshLayout.setOnLoadMoreListener {
            // The offset advances before the request, so the request carries the new value.
            mCount += 8
            presenter.getMoreAuctionRecommendList(mCount)
        }
        view!!.recycle_view.apply {
            setHasFixedSize(true)
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = auctionListAdapter
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            isFocusable = false
        }
        // Opens bidding for the tapped auction, passing its id as a string under "acutionId" and
        // type 0.
        auctionListAdapter.setMyListener {
            //竞价
            startActivity(Intent(activity, BidPriceActivity::class.java).putExtra("acutionId", it.id.toString()).putExtra("type", 0))
        }
    }

    override fun onAdCarouselsListSuccess(resultList: List<CarouselModel.DataBean>) {
        if (view == null) return
        // The empty second list gives the banner images no tip captions.
        view!!.banner.setData(resultList, ArrayList())
    }

    override fun onAuctionRecommendListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        if (view == null) return
        // The spinner stops whether or not the page is empty.
        view!!.refreshLayout.finishRefresh()
        // On an empty result the empty layout is shown and the adapter is emptied.
        if (resultList.isNotEmpty()) {
            view!!.empty_layout.visibility = View.GONE
            auctionListAdapter.updateList(resultList)
        } else {
            view!!.empty_layout.visibility = View.VISIBLE
            auctionListAdapter.updateList(resultList)
        }
    }

    override fun onAuctionRecommendListError(error: String) {
        if (view == null) return
        view!!.refreshLayout.finishRefresh()
        // Items already in the adapter stay there while the empty layout is shown.
        view!!.empty_layout.visibility = View.VISIBLE
        toast(error)
    }

    override fun onMoreAuctionRecommendListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        if (view == null) return
        // An empty page appends nothing, but mCount keeps the advanced offset.
        if (resultList.isNotEmpty()) {
            auctionListAdapter.loadMore(resultList)
        }
        view!!.refreshLayout.finishLoadMore()
    }

    override fun onMoreAuctionRecommendListError(error: String) {
        if (view == null) return
        // Only a failed load-more undoes the offset, and no toast is shown here.
        mCount -= 8
        view!!.refreshLayout.finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onAdCarouselsListError(error: String) {
        // Unlike the other callbacks, this one does not check the view first.
        toast(error)
    }

    override fun getlayoutResId(): Int = R.layout.fragment_boutique_auction
}
