/*
 * Builds a gallery screen with three parts: a horizontal category strip, an ad carousel and a
 * paged main list. Each part has its own presenter, which calls back into the matching success or
 * error method here. A full load (initData) asks all three presenters at once; a first load,
 * pull-to-refresh and network reconnect all trigger one. Load-more asks only the main presenter
 * and uses mCount as a shared offset. The progress dialog and the refresh spinner are closed only
 * by the main list's callbacks.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.content.IntentFilter
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.bingoogolapple.bgabanner.BGABanner

import com.obdedex.handover.R
import com.obdedex.handover.adapter.GalleryMainAdapter
import com.obdedex.handover.adapter.GalleryTypeAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.AdCarouselsContract
import com.obdedex.handover.mvp.contract.GalleryContract
import com.obdedex.handover.mvp.contract.GalleryMainContract
import com.obdedex.handover.mvp.model.CarouselModel
import com.obdedex.handover.mvp.model.GalleryModel
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.presenter.AdCarouselPresenter
import com.obdedex.handover.mvp.presenter.GalleryMainPresenter
import com.obdedex.handover.mvp.presenter.GalleryPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.NetBroadcastReceiver
import com.obdedex.handover.ui.activity.ApplyDetailActivity
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity
import com.obdedex.handover.ui.activity.PavilionDetailsActivity
import com.obdedex.handover.util.AdSkipperUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.StatusBarUtil

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_gallery_new.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class NewGalleryFragment : BaseFragment(), GalleryContract.View, AdCarouselsContract.View, GalleryMainContract.View {
    /**
     * Each presenter receives this fragment as its view, so its results come back through the
     * override methods below.
     */
    private var presenter = GalleryPresenter(this)
    private var presenter_main = GalleryMainPresenter(this)
    private var presenter_ad = AdCarouselPresenter(this)
    /**
     * Offset for the main list, moved in steps of 5: refresh and reconnect set it to 0, load-more
     * raises it before the request, and a failed load-more lowers it again.
     */
    private var mCount: Int = 0
    private val typeAdapter: GalleryTypeAdapter by lazy { GalleryTypeAdapter() }
    private val mainAdapter: GalleryMainAdapter by lazy { GalleryMainAdapter() }
    private var netBroadcastReceiver: NetBroadcastReceiver? = null

    /**
     * Set to 1 only by the close button and never cleared, so a refresh or reconnect will not show
     * the carousel again while this fragment lives.
     */
    private var isDelete = 0                       //默认轮播图未删除

    override fun getlayoutResId(): Int {
        return R.layout.fragment_gallery_new
    }

    /**
     * Views and adapters are set up before initData, because the presenter callbacks write into
     * them. The dialog opened here closes only when the main list succeeds or fails.
     */
    override fun init() {
        super.init()
        setStatusBar()
        initViews()
        initEvent()
        showProgressDialog()
        initData()

    }

    private fun initEvent() {
        delete_ad.onClick {
            isDelete = 1
            banner_linear.visibility = View.GONE


        }
    }


    private fun setStatusBar() {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(activity, head_view)
        StatusBarUtil.setLightMode(activity)
    }

    private fun initViews() {
        // Each slide's image URL is Api.IMAGE_BASE_URL followed by the item's picture path.
        banner.setAdapter(BGABanner.Adapter<ImageView, CarouselModel.DataBean> { banner, view, bean, i ->
            ImageLoadUtil.loadImageNoSize1(getActivity(), Api.IMAGE_BASE_URL + (bean as CarouselModel.DataBean).picture, view) })
        banner.setDelegate(BGABanner.Delegate<ImageView, CarouselModel.DataBean> { banner, itemView, model, position ->
            if (model != null) AdSkipperUtil.jumpToAdDetail(getActivity(), model)
        })

        // Reloads all three sections, not only the main list; only the main list's callbacks call
        // finishRefresh.
        refreshLayout.setOnRefreshListener { mCount = 0;initData() }
        // The offset goes up before the request. For example 0 becomes 5 and then 10; if the
        // request at 10 fails, onMoreGalleryMainListError sets it back to 5.
        refreshLayout.setOnLoadMoreListener { mCount += 5; presenter_main.getMoreGalleryMainList(mCount) }

        recyclerView_type.setHasFixedSize(true)
        recyclerView_type.layoutManager = LinearLayoutManager(recyclerView_type.context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        recyclerView_type.isNestedScrollingEnabled = false
        recyclerView_type.adapter = typeAdapter
        typeAdapter.setMyListener({
            // Items with a non-null, non-empty societyInfoId open ApplyDetailActivity with extra
            // "id". All other items open PavilionDetailsActivity with extras "title" and "Id".
            if (it.societyInfoId != null&& it.societyInfoId != ""){
                startActivity(Intent(context, ApplyDetailActivity::class.java).putExtra("id", "" + it.societyInfoId))
            }else{
                startActivity(Intent(context, PavilionDetailsActivity::class.java).putExtra("title", it.venueName).putExtra("Id", "" + it.id))
            }
        })

        recycle_view.setHasFixedSize(true)
        recycle_view.layoutManager = LinearLayoutManager(activity)
        recycle_view.adapter = mainAdapter
        recycle_view.isFocusableInTouchMode = false
        recycle_view.isNestedScrollingEnabled = false
        recycle_view.isFocusable = false
        mainAdapter.setMyListener({
            startActivity(Intent(activity, GalleryWebhtmlActivity::class.java)
                    .putExtra("data", it as Serializable).putExtra("title", "艺廊-推荐").putExtra("infoId", it.id))
        })
        // Runs within initViews, so the receiver is registered once per init call and unregistered
        // in onDestroy.
        registerNetReceiver()
    }

    private fun registerNetReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        netBroadcastReceiver = NetBroadcastReceiver()
        // Registered on the host activity, so onDestroy must unregister it on that same activity.
        activity!!.registerReceiver(netBroadcastReceiver, intentFilter)
        netBroadcastReceiver!!.setNetContentListener(object : NetBroadcastReceiver.NetContentListener {
            override fun netContent(isConnect: Boolean) {
                if (isConnect) {
                    // Reconnecting reloads all three lists from the top, so the offset is reset as on
                    // refresh.
                    mCount = 0
                    initData()
                } else {
                    Toast.makeText(requireActivity(), "网络已断开", Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

    private fun initData() {
        presenter.getGalleryList()
        // The "3" argument goes to the presenter as it is.
        presenter_ad.getAdCarouselsList("3")
        presenter_main.getGalleryMainList()
    }

    override fun onGalleryListSuccess(resultList: List<GalleryModel.DataBean>) {
        // An empty result keeps the categories already in the adapter and only shows a toast.
        if (resultList.isNotEmpty()) {
            typeAdapter.updateList(resultList)
        } else {
            Toast.makeText(requireActivity(), "类别加载失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onGalleryListError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onAdCarouselsListSuccess(resultList: List<CarouselModel.DataBean>) {
        // An empty carousel result always hides the banner. A non-empty result shows it only while
        // isDelete is 0, and no tip texts are passed.
        if (resultList.isNotEmpty()) {
            if(isDelete==0){
                banner_linear.visibility = View.VISIBLE

                banner.setData(resultList, ArrayList<String>())
            }
        } else {
            banner_linear.visibility = View.GONE
        }

    }

    override fun onAdCarouselsListError(error: String) {
        banner_linear.visibility = View.GONE
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The main list is passed to updateList even when empty, so an empty reply clears old items
     * while empty_layout is shown.
     */
    override fun onGalleryMainListSuccess(resultList: List<InfoCollectReturnModel.DataBean>) {
        hideDialog()
        refreshLayout.finishRefresh()
        if (resultList.isNotEmpty()){
            empty_layout.visibility = View.GONE
            mainAdapter.updateList(resultList)
        }else{
            empty_layout.visibility = View.VISIBLE
            mainAdapter.updateList(resultList)
        }

    }

    /**
     * The adapter keeps its old items, but empty_layout is shown over them.
     */
    override fun onGalleryMainListError(error: String) {
        hideDialog()
        empty_layout.visibility = View.VISIBLE
        refreshLayout.finishRefresh()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * An empty page leaves the list as it is, and mCount stays raised, so the next load-more asks
     * for the offset after it.
     */
    override fun onMoreGalleryMainListSuccess(resultList: List<InfoCollectReturnModel.DataBean>) {
        if (resultList.isNotEmpty()) {
            mainAdapter.loadMore(resultList)
        }
        refreshLayout.finishLoadMore()
    }

    override fun onMoreGalleryMainListError(error: String) {
        // Takes back the step added by the load-more listener; maxOf keeps the offset from going
        // below 0.
        mCount = maxOf(0, mCount - 5)
        refreshLayout.finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity!!.unregisterReceiver(netBroadcastReceiver)
    }
}
