/*
 * Shows a pull-to-refresh, paged list of info-collection items for one id, fetched through
 * ArtGalleryPresenter. init reads the "id" and "moduleTypeId" arguments, sets up the list and asks
 * the presenter for the first page. The presenter answers through the ArtGalleryView success and
 * error callbacks. Refresh resets the offset and reloads the list, while load-more advances the
 * offset and appends to it. Tapping an item opens GalleryWebhtmlActivity for that item.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ArtObservatoryAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.ArtGalleryView
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.mvp.model.ArtMasterModel
import com.obdedex.handover.mvp.model.ArtistReturnModel
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.VideoReturnModel
import com.obdedex.handover.mvp.presenter.ArtGalleryPresenter
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView

class ArtObservatoryFragment : BaseFragment(), ArtGalleryView {

    /**
     * The callbacks for the other list kinds, down to getMoreLivingDataSuccess, only forward to
     * the inherited implementation; this screen renders only the ArtObservatory results further
     * below.
     */
    override fun getAppreciateEveryWeekError(error: String) {
        super.getAppreciateEveryWeekError(error)
    }

    override fun getAppreciateEveryWeekSuccess(data: List<AppreciateEveryWeekModel.DataBean>) {
        super.getAppreciateEveryWeekSuccess(data)
    }

    override fun getArtMasterListError(error: String) {
        super.getArtMasterListError(error)
    }

    override fun getArtMasterListSuccess(data: ArtMasterModel.DataBean) {
        super.getArtMasterListSuccess(data)
    }

    override fun getArtistListError(error: String) {
        super.getArtistListError(error)
    }

    override fun getArtistListSuccess(data: List<ArtistReturnModel.DataBean>) {
        super.getArtistListSuccess(data)
    }

    override fun getInfoCollectionListError(error: String) {
        super.getInfoCollectionListError(error)
    }

    override fun getInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getInfoCollectionListSuccess(data)
    }

    override fun getLivingDataError(error: String) {
        super.getLivingDataError(error)
    }

    override fun getLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {
        super.getLivingDataSuccess(data)
    }

    override fun getMoreAppreciateEveryWeekSuccess(data: List<AppreciateEveryWeekModel.DataBean>) {
        super.getMoreAppreciateEveryWeekSuccess(data)
    }

    override fun getMoreArtMasterListSuccess(data: ArtMasterModel.DataBean) {
        super.getMoreArtMasterListSuccess(data)
    }

    override fun getMoreArtistListSuccess(data: List<ArtistReturnModel.DataBean>) {
        super.getMoreArtistListSuccess(data)
    }

    override fun getMoreInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreInfoCollectionListSuccess(data)
    }

    override fun getMoreLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {
        super.getMoreLivingDataSuccess(data)
    }

    private var mRecyclerView: RecyclerView? = null
    private val artObservatoryAdapter: ArtObservatoryAdapter by lazy { ArtObservatoryAdapter() }

    /**
     * Offset sent with load-more requests; it grows by 8 per load-more (0, 8, 16, …) and refresh
     * sets it back to 0.
     */
    private var mCount: Int = 0

    private var Id = ""
    private var moduleTypeId = ""

    /**
     * Built at field initialisation with this fragment as its view, so results come back through
     * the override methods here.
     */
    private var presenter: ArtGalleryPresenter = ArtGalleryPresenter(this)

    /**
     * Called on an existing instance, it returns a fresh fragment; "id" is stored as an Int and
     * later read back as text in init.
     */
    fun newInstance(id: Int, moduleTypeId: String): ArtObservatoryFragment {
        val newInstance = ArtObservatoryFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        bundle.putString("moduleTypeId", moduleTypeId)
        newInstance.arguments = bundle

        return newInstance
    }

    override fun init() {
        super.init()
        val arguments = arguments
        // String concatenation turns the Int into text, e.g. 12 becomes "12"; a missing key would
        // give "null". arguments!! throws if the fragment was created without an arguments bundle.
        Id = "" + arguments!!.get("id")
        moduleTypeId = "" + arguments.get("moduleTypeId")
        // The list must be wired before initData, so the first result finds the adapter and
        // refresh widget in place.
        initRecycleView()
        initData()
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_art_observatory
    }

    private fun initData() {
        presenter.getArtObservatoryList(Id)
    }

    private fun initRecycleView() {
        // Relies on view!!, so init must run only once the fragment's view exists.
        mRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView  //获取 view
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()  //显示模式
        mRecyclerView!!.isVerticalScrollBarEnabled = true // 显示滚动条
        mRecyclerView!!.adapter = artObservatoryAdapter

        // Shows the refresh indicator before the first request returns; the success and error
        // callbacks stop it with setPullLoadMoreCompleted.
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)// 进入页面立即刷新
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {

            // 下拉刷新
            override fun onRefresh() {
                mCount = 0
                initData()
            }

            // 上拉加载
            override fun onLoadMore() {
                // The offset is advanced before the request, so the first load-more asks for
                // offset 8, not 0.
                mCount += 8
                presenter.getMoreArtObservatoryList(mCount, Id)
            }
        })
        // The clicked item is passed whole as "data", moduleTypeId becomes the title and the
        // item's id is sent as "infoId".
        artObservatoryAdapter.setMyListener {
            startActivity(
                Intent(activity, GalleryWebhtmlActivity::class.java)
                    .putExtra("data", it)
                    .putExtra("title", moduleTypeId)
                    .putExtra("infoId", it.id)
            )
        }
    }

    override fun getArtObservatoryListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getArtObservatoryListSuccess(data)
        // A response can arrive after the view is gone; returning early avoids the view!! lookups
        // below.
        if (view == null) return
        // An empty first page shows the empty layout and clears the adapter.
        if (data.isNotEmpty()) {
            // Both branches replace the adapter contents with this page; only the empty layout's
            // visibility differs.
            view!!.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.GONE
            artObservatoryAdapter.updateList(data)
        } else {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.VISIBLE
            artObservatoryAdapter.updateList(data)
        }
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)?.setPullLoadMoreCompleted()       // 停止下拉刷新
    }

    override fun getMoreArtObservatoryListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreArtObservatoryListSuccess(data)
        if (view == null) return
        // An empty page leaves the list as it is, but the footer is still stopped below.
        if (data.isNotEmpty()) {
            artObservatoryAdapter.loadMore(data)
        }
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)?.setPullLoadMoreCompleted()         // 停止上拉加载
    }

    override fun getArtObservatoryListError(error: String) {
        super.getArtObservatoryListError(error)
        // If the view is gone, the error is dropped without a toast.
        if (view == null) return
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)?.setPullLoadMoreCompleted()       // 停止下拉刷新
        // The empty layout is shown even if earlier items are still in the adapter, since the
        // adapter is left untouched here.
        view!!.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.VISIBLE
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }
}
