/*
 * Builds a store screen with an ad banner, a horizontal category strip and a two-column
 * recommendation grid, each fed by its own presenter. init sets up the views first, then shows a
 * progress dialog and starts the three requests. Results come back through the contract callbacks,
 * which fill the adapters or show a toast. Pull-to-refresh resets the paging offset and repeats
 * all three requests, while load-more asks only the recommendation presenter for the page at
 * offset mCount.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.widget.ImageView
import android.widget.Toast

import cn.bingoogolapple.bgabanner.BGABanner

import com.obdedex.handover.R
import com.obdedex.handover.adapter.StoreChildListAdapter
import com.obdedex.handover.adapter.StoreTypeAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.AdCarouselsContract
import com.obdedex.handover.mvp.contract.ArtworkTypeContract
import com.obdedex.handover.mvp.contract.StoreRecommendContract
import com.obdedex.handover.mvp.model.ArtWorkDoubleModel
import com.obdedex.handover.mvp.model.CarouselModel
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.AdCarouselPresenter
import com.obdedex.handover.mvp.presenter.ArtWorkTypePresenter
import com.obdedex.handover.mvp.presenter.StoreRecommendPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.StoreByTypeActivity
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.util.AdSkipperUtil
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.fragment_store.*

import java.util.ArrayList

class StoreFragment : BaseFragment(), ArtworkTypeContract.View,
    AdCarouselsContract.View, StoreRecommendContract.View {

    /**
     * Each presenter is handed this fragment as its view, so its results arrive in the matching
     * on...Success or on...Error callback below.
     */
    private val presenter_artWorkType = ArtWorkTypePresenter(this)
    private val presenter_ad = AdCarouselPresenter(this)
    private var presenter = StoreRecommendPresenter(this)
    /**
     * Offset of the most recent load-more request; a refresh sets it back to 0.
     */
    private var mCount = 0

    private val typeAdapter: StoreTypeAdapter by lazy { StoreTypeAdapter() }
    private val storeChildListAdapter: StoreChildListAdapter by lazy { StoreChildListAdapter() }
    private val categoryList = ArrayList<ArtWorkDoubleModel.DataBean>()


    override fun getlayoutResId(): Int {
        return R.layout.fragment_store
    }

    override fun init() {
        super.init()
        initView()
        // Only the two category callbacks call hideDialog, so the dialog stays up until the
        // category request answers.
        showProgressDialog()
        // Views must be set up before the requests start, because the callbacks write into the
        // banner, the adapters and refreshLayout.
        initData()
    }

    private fun initData() {
        presenter_artWorkType.getArtworkTypeList("1")
        presenter_ad.getAdCarouselsList("1")
        presenter.getStoreRecommendList()
    }

    private fun initView() {
        banner.adapter = object : BGABanner.Adapter<ImageView, CarouselModel.DataBean> {
            override fun fillBannerItem(
                banner: BGABanner,
                view: ImageView,
                bean: CarouselModel.DataBean?,
                i: Int
            ) {
                bean as CarouselModel.DataBean
                ImageLoadUtil.loadImageNoSizeAndNoEmpty(
                    activity,
                    Api.IMAGE_BASE_URL + bean.picture,
                    view
                )
            }
        }
        banner.delegate =
            BGABanner.Delegate<ImageView, CarouselModel.DataBean> { _, _, model, _ ->
                if (model != null) {
                    // Only a non-null model is passed on, so tapping a page with no model does
                    // nothing.
                    AdSkipperUtil.jumpToAdDetail(activity, model)
                }
            }

        refreshLayout.setOnRefreshListener {
            // Without this reset, the first load-more after a refresh would continue from the old
            // offset instead of requesting offset 8.
            mCount = 0
            initData()
        }

        // each load-more request advances the offset by 8 items
        refreshLayout.setOnLoadMoreListener {
            mCount = mCount.plus(8)
            presenter.getMoreStoreRecommendList(mCount)
        }


        recyclerView_type.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
            isNestedScrollingEnabled = false
            // Tapping a category opens StoreByTypeActivity with the category's venueName as its
            // title and the whole item as its data.
            adapter = typeAdapter.apply {
                this.setMyListener {
                    startActivity(
                        Intent(activity, StoreByTypeActivity::class.java)
                            .putExtra("title", it.venueName)
                            .putExtra("data", it)
                    )
                }
            }
        }

        recycle_view.apply {
            setHasFixedSize(true)
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = storeChildListAdapter.apply {
                // The item id is turned into a string by concatenation, so the detail screen
                // receives goodId as a String extra.
                this.setMyListener {
                    startActivity(
                        Intent(activity, StoreGoodDetailActivity::class.java)
                            .putExtra("goodId", "" + it.id)
                    )
                }
            }

            // With focus and nested scrolling turned off, the grid does not take focus or scroll
            // on its own and leaves scrolling to the surrounding layout.
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            isFocusable = false
        }
    }

    override fun onArtworkTypeListSuccess(resultList: List<ArtWorkDoubleModel.DataBean>) {
        hideDialog()
        if (resultList.isNotEmpty()) {
            // The shared list is cleared first, so a refresh replaces the categories instead of
            // appending to them.
            categoryList.clear()
            for (i in resultList.indices) {
                // Marks only the first category as selected; for three results the flags become
                // true, false, false.
                resultList[i].ischoice = i == 0
                categoryList.add(resultList[i])
            }
            typeAdapter.updateList(categoryList)
        } else {
            Toast.makeText(requireActivity(), "类别加载失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onArtworkTypeListError(error: String) {
        hideDialog()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onAdCarouselsListSuccess(resultList: List<CarouselModel.DataBean>) {
        banner.setData(resultList, ArrayList())
    }

    /**
     * The refresh indicator stops whatever the result, and an empty result keeps the grid that is
     * already shown.
     */
    override fun onStoreRecommendListSuccess(resultList: List<StoreChildModel.DataBean>) {
        refreshLayout.finishRefresh()
        if (resultList.isNotEmpty())
            storeChildListAdapter.updateList(resultList)
    }

    override fun onStoreRecommendListError(error: String) {
        refreshLayout.finishRefresh()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onMoreStoreRecommendListSuccess(resultList: List<StoreChildModel.DataBean>) {
        if (resultList.isNotEmpty())
            // loadMore appends to the grid, whereas updateList on refresh replaces it.
            storeChildListAdapter.loadMore(resultList)

        refreshLayout.finishLoadMore()
    }

    override fun onMoreStoreRecommendListError(error: String) {
        // Rolls back the advance made by the load-more listener, so the next attempt asks for the
        // same page; from 16, a failure returns to 8 and the retry requests 16 again.
        mCount = mCount.minus(8)
        refreshLayout.finishLoadMore()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onAdCarouselsListError(error: String) {
        // A banner failure only shows a toast, and the banner keeps whatever data it had before.
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }
}
