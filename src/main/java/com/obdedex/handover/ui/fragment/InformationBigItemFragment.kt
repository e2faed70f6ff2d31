/*
 * Shows a paged list of information items for one id and opens the tapped item in
 * GalleryWebhtmlActivity. init reads the id and moduleTypeId arguments, wires the pull-to-refresh
 * list to the adapter, and requests the first page through the presenter. The presenter calls back
 * into the success and error methods below, which fill the adapter and end the loading indicator.
 * The mCount offset is shared between refresh, which resets it, and load-more, which advances it.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.InformationBigItemAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.ArtGalleryView
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.presenter.ArtGalleryPresenter
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_information_bigitem.*

import java.io.Serializable

class InformationBigItemFragment : BaseFragment(), ArtGalleryView {

    /**
     * Being an instance member, it is called on an existing fragment; the "id" and "moduleTypeId"
     * keys it writes are the ones init reads back.
     */
    fun newInstance(id: Int,moduleTypeId:String): InformationBigItemFragment {
        val fragment =
            InformationBigItemFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        bundle.putString("moduleTypeId", moduleTypeId)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Offset sent with load-more requests: 0 after a refresh, then 8, 16 and so on per load-more.
     */
    private var mCount = 0
    private var mRecyclerView: RecyclerView? = null
    private val infoCollectionAdapter by lazy { InformationBigItemAdapter() }
    private var Id:String=""
    private var moduleTypeId:String=""

    override fun getlayoutResId(): Int =R.layout.fragment_information_bigitem
    /**
     * The fragment passes itself as the ArtGalleryView, so results arrive in the overridden
     * callbacks below.
     */
    private var presenter = ArtGalleryPresenter(this)

    override fun init() {
        super.init()
        val bundle = arguments
        // Concatenating with "" turns the Int argument into the String the presenter takes;
        // arguments must have been set, as newInstance does.
        Id = "" + bundle!!["id"]
        moduleTypeId = "" + bundle["moduleTypeId"]

        // The list is set up before the first request so the adapter is attached when results
        // arrive.
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getInfoCollectionList(Id)
    }

    private fun initRecycleView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = infoCollectionAdapter
        // This indicator stays on until a callback calls setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        //上拉加载数据
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object :
            PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
             initData()
            }
            override fun onLoadMore() {
                // The offset is advanced before the request and is not rolled back if that page
                // comes back empty.
                mCount += 8
                presenter.getMoreInfoCollectionList(mCount, Id)
            }
        })

        infoCollectionAdapter.setMyListener({
            startActivity(
                Intent(activity, GalleryWebhtmlActivity::class.java)
                    .putExtra("data", it as Serializable).putExtra("title", moduleTypeId)
                    .putExtra("infoId",it.id)
            )

        })

    }
    override fun getInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getInfoCollectionListSuccess(data)
        // An empty first page shows Empty_layout and clears items already in the adapter.
        if (data.size > 0) {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }
            infoCollectionAdapter.updateList(data)
        }else{
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            infoCollectionAdapter.updateList(data)
        }
        // The check skips the call if the list view is no longer present when the callback runs.
        if (pullLoadMoreRecyclerView!=null){
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun getMoreInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreInfoCollectionListSuccess(data)
        // An empty page appends nothing and only ends the loading state.
        if (data.size>0){
            infoCollectionAdapter.loadMore(data)
        }
        if (pullLoadMoreRecyclerView!=null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun getInfoCollectionListError(error: String) {
        super.getInfoCollectionListError(error)
        if (pullLoadMoreRecyclerView!=null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
        // On error the adapter keeps its current items while the empty layout is shown.
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
        // The toast is skipped if the fragment is no longer attached when the error arrives.
        activity?.let { Toast.makeText(it,error,Toast.LENGTH_SHORT).show() }
    }
}
