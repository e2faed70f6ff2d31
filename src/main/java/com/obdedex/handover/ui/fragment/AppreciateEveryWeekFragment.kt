/*
 * Shows a paged, pull-to-refresh list of weekly appreciation items and opens a web page activity
 * for a tapped item. init reads the id and module type from the arguments, builds the list and
 * asks ArtGalleryPresenter for the first page. The presenter answers through the ArtGalleryView
 * callbacks on this fragment, which fill the adapter, toggle Empty_layout and end the pull or load
 * spinner. mCount holds the paging offset: refresh resets it and load more advances it. Only the
 * weekly-list callbacks do anything here.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.AppreciateWeekAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.ArtGalleryView
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.mvp.model.ArtMasterModel
import com.obdedex.handover.mvp.model.ArtistReturnModel
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.VideoReturnModel
import com.obdedex.handover.mvp.presenter.ArtGalleryPresenter
import com.obdedex.handover.ui.activity.AppreciateWebhtmlActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import java.io.Serializable

const val ARG_PARAM1 = "id"
const val ARG_PARAM2 = "moduleTypeId"

class AppreciateEveryWeekFragment : BaseFragment(),ArtGalleryView {

    private var mRecyclerView: RecyclerView?=null
    private val complateHandListAdapter by lazy { AppreciateWeekAdapter() }
    /**
     * Built with this fragment as its view, so every result comes back through the overrides
     * below.
     */
    private var presenter = ArtGalleryPresenter(this)
    private var Id: String =""
    private var moduleTypeId: String=""
    /**
     * Paging offset sent with load-more requests; 0 means the first page.
     */
    private var mCount = 0

    /**
     * The Int is stored under ARG_PARAM1 and read back in init as a String, so i = 3 gives Id "3".
     */
    fun newInstance(i:Int,moduleTypeId:String) :AppreciateEveryWeekFragment{
        val fragment = AppreciateEveryWeekFragment()
        val args = Bundle()
        args.putInt(ARG_PARAM1, i)
        args.putString(ARG_PARAM2,moduleTypeId)
        fragment.arguments = args
        return fragment
    }

    override fun getlayoutResId(): Int {
         return R.layout.fragment_appreciate_week
    }

    //iniate 初始化布局
    override fun init() {
        super.init()
        // arguments!! throws if the fragment was created without a Bundle, so instances need to
        // come from newInstance.
        Id =arguments!!.get(ARG_PARAM1).toString()
        moduleTypeId =arguments!!.get(ARG_PARAM2).toString()
        // The list must be set up before the first request, so the spinner is showing and the
        // adapter is attached when the result arrives.
        initRecycleView()
        presenter.getAppreciateEveryWeek(Id)
    }

    private fun initRecycleView() {
        // Each call looks up the same PullLoadMoreRecyclerView again; only its inner RecyclerView
        // is kept. view!! means this needs the fragment's view to exist.
        mRecyclerView =view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).getRecyclerView()
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = complateHandListAdapter
        // Shows the spinner for the first load; the success and error callbacks end it with
        // setPullLoadMoreCompleted.
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object :PullLoadMoreRecyclerView.PullLoadMoreListener{
            override fun onRefresh() {
                // Refresh starts over at offset 0 and goes through getAppreciateEveryWeek, so its
                // result replaces the list.
                mCount =0
                presenter.getAppreciateEveryWeek(Id)
            }
            override fun onLoadMore() {
                // next page starts 8 items further on
                mCount += 8
                // For example, after two load-mores mCount is 16.
                presenter.getMoreAppreciateEveryWeek(mCount,Id)
            }
        })
        complateHandListAdapter.setMyListener{
            // The clicked item is passed as a Serializable extra, and the title extra carries
            // moduleTypeId rather than Id.
            startActivity(Intent(activity,AppreciateWebhtmlActivity::class.java).putExtra("data", it as Serializable).putExtra("title",moduleTypeId))
        }
    }

    override fun getAppreciateEveryWeekSuccess(data: List<AppreciateEveryWeekModel.DataBean>) {
        super.getAppreciateEveryWeekSuccess(data)
        // An empty first page shows Empty_layout and empties the adapter.
        if (view == null) return
        if (data.size>0){
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout)!=null){
                view!!.findViewById<LinearLayout>(R.id.Empty_layout)!!.visibility = View.GONE
            }
            // Items found on a first or refreshed page go through updateList and Empty_layout is
            // hidden; later pages use loadMore in the next method.
            complateHandListAdapter.updateList(data)
        }else{
            complateHandListAdapter.updateList(data)
            view!!.findViewById<LinearLayout>(R.id.Empty_layout)!!.visibility = View.VISIBLE
        }
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)!=null){
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)!!.setPullLoadMoreCompleted()
        }
    }

    override fun getMoreAppreciateEveryWeekSuccess(data: List<AppreciateEveryWeekModel.DataBean>) {
        super.getMoreAppreciateEveryWeekSuccess(data)
        if (view == null) return
        // An empty later page leaves the list as it is, but the spinner is still stopped below.
        if (data.size>0){
            complateHandListAdapter.loadMore(data)
        }
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)!=null){
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)!!.setPullLoadMoreCompleted()
        }
    }

    override fun getAppreciateEveryWeekError(error: String) {
        super.getAppreciateEveryWeekError(error)
        if (view == null) return
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)!=null){
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)!!.setPullLoadMoreCompleted()
        }
        // A failed request shows Empty_layout even if items are already listed.
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout)!=null){
            view!!.findViewById<LinearLayout>(R.id.Empty_layout)!!.visibility = View.VISIBLE
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(requireActivity(),error,0).show()
    }
    /**
     * This callback and all those below only call the superclass version, so this screen ignores
     * info, observatory, living, artist and art master results.
     */
    override fun getInfoCollectionListError(error: String) {
        super.getInfoCollectionListError(error)
    }

    override fun getMoreInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreInfoCollectionListSuccess(data)
    }

    override fun getArtObservatoryListError(error: String) {
        super.getArtObservatoryListError(error)
    }

    override fun getMoreArtObservatoryListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreArtObservatoryListSuccess(data)
    }

    override fun getLivingDataError(error: String) {
        super.getLivingDataError(error)
    }

    override fun getArtMasterListError(error: String) {
        super.getArtMasterListError(error)
    }

    override fun getArtistListSuccess(data: List<ArtistReturnModel.DataBean>) {
        super.getArtistListSuccess(data)
    }

    /**
     * Unlike the list callbacks, the art master results carry a single DataBean.
     */
    override fun getMoreArtMasterListSuccess(data: ArtMasterModel.DataBean) {
        super.getMoreArtMasterListSuccess(data)
    }

    override fun getMoreArtistListSuccess(data: List<ArtistReturnModel.DataBean>) {
        super.getMoreArtistListSuccess(data)
    }

    override fun getArtistListError(error: String) {
        super.getArtistListError(error)
    }

    override fun getInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getInfoCollectionListSuccess(data)
    }

    override fun getLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {
        super.getLivingDataSuccess(data)
    }

    override fun getArtMasterListSuccess(data: ArtMasterModel.DataBean) {
        super.getArtMasterListSuccess(data)
    }

    override fun getArtObservatoryListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getArtObservatoryListSuccess(data)
    }

    override fun getMoreLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {
        super.getMoreLivingDataSuccess(data)
    }

}
