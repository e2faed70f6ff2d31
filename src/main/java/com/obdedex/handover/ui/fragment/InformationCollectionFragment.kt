/*
 * Shows a paged list of information-collection items for the id passed in the fragment arguments,
 * with pull-to-refresh and load-more. init reads the arguments, wires the PullLoadMoreRecyclerView
 * and its adapter, then asks the presenter for the first page. The presenter answers through the
 * ArtGalleryView callbacks below, which replace or append adapter data, toggle the empty layout
 * and stop the loading indicator. mCount and Id are shared between the listener and the requests,
 * and init must run once the fragment view exists because every view lookup here uses view.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.InfoCollectionAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.ArtGalleryView
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.presenter.ArtGalleryPresenter
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import java.io.Serializable

class InformationCollectionFragment : BaseFragment(), ArtGalleryView {

    /**
     * Offset for getMoreInfoCollectionList: refresh resets it to 0 and each load-more adds 8
     * before requesting, so successive calls send 8, 16, 24.
     */
    private var mCount = 0
    private var mRecyclerView: RecyclerView? = null
    private val infoCollectionAdapter by lazy { InfoCollectionAdapter() }

    /**
     * Created with this fragment as its view, so results arrive in the callback overrides below.
     */
    private var presenter: ArtGalleryPresenter = ArtGalleryPresenter(this)

    private var Id = ""

    private var moduleTypeId = ""
    /**
     * Builds a separate instance and stores both values as arguments; the int id becomes a decimal
     * string in init, e.g. 42 becomes "42".
     */
    fun newInstance(id: Int, moduleTypeId: String): InformationCollectionFragment {
        val fragment = InformationCollectionFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        bundle.putString("moduleTypeId", moduleTypeId)
        fragment.arguments = bundle
        return fragment
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_information_collection
    }

    override fun init() {
        super.init()
        val bundle = arguments
        // Needs arguments to be set; a missing key gives the text "null" because a String plus
        // null appends "null".
        Id = "" + bundle!!["id"]
        moduleTypeId = "" + bundle["moduleTypeId"]

        // The list must be wired before the first request, so a fast reply finds the adapter and
        // indicator ready.
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getInfoCollectionList(Id)
    }

    private fun initRecycleView() {
        mRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = infoCollectionAdapter
        // Indicator is shown for the initial load and cleared by setPullLoadMoreCompleted in each
        // callback.
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            // Refetches the first page, which replaces the adapter contents through updateList.
            override fun onRefresh() {
                mCount = 0
                initData()
            }

            override fun onLoadMore() {
                mCount += 8
                presenter.getMoreInfoCollectionList(mCount, Id)
            }
        })

        infoCollectionAdapter.setMyListener {
            // The clicked item is cast to Serializable for the extra, which throws if it does not
            // implement it; moduleTypeId travels as the title.
            startActivity(Intent(activity, GalleryWebhtmlActivity::class.java).putExtra("data", it as Serializable).putExtra("title", moduleTypeId).putExtra("infoId", it.id))
        }
    }

    /**
     * Both branches replace the list, so an empty first page clears old rows and shows the empty
     * layout; the null-safe lookups skip work once the view is gone.
     */
    override fun getInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getInfoCollectionListSuccess(data)
        if (data.isNotEmpty()) {
            if (view?.findViewById<LinearLayout?>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            infoCollectionAdapter.updateList(data)
        } else {
            if (view?.findViewById<LinearLayout?>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            }
            infoCollectionAdapter.updateList(data)
        }
        if (view?.findViewById<PullLoadMoreRecyclerView?>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    override fun getMoreInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreInfoCollectionListSuccess(data)
        // An empty page leaves the list as it is but still ends the footer loading state.
        if (data.isNotEmpty()) {
            infoCollectionAdapter.loadMore(data)
        }
        if (view?.findViewById<PullLoadMoreRecyclerView?>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    override fun getInfoCollectionListError(error: String) {
        super.getInfoCollectionListError(error)
        // Stops early after the view is destroyed; the Toast still needs an attached activity,
        // since requireActivity throws otherwise.
        if (view == null) return
        if (view?.findViewById<PullLoadMoreRecyclerView?>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
        if (view?.findViewById<LinearLayout?>(R.id.Empty_layout) != null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }
}
