/*
 * Shows a paged list of info-collection items in a pull-to-refresh recycler and opens
 * GalleryWebhtmlActivity when an item is tapped. init reads the arguments, wires the recycler and
 * its listeners, then asks ArtGalleryPresenter for the first page. The presenter's callbacks
 * replace or append the adapter contents and end the loading indicator. mCount is the shared page
 * offset: refresh resets it to 0, and each load-more adds 8 before requesting.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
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

class WenChuangFrontierFragment : BaseFragment() , ArtGalleryView {
    private var mRecyclerView: RecyclerView? = null

    private val infoCollectionAdapter: InfoCollectionAdapter by lazy { InfoCollectionAdapter() }

    /**
     * Stores "id" as an Int, which init turns back into a string by concatenation, so 5 becomes
     * "5".
     */
    fun newInstance(i: Int,moduleTypeId:String): WenChuangFrontierFragment {
        val fragment = WenChuangFrontierFragment()
        val bundle = Bundle()
        bundle.putInt("id", i)
        bundle.putString("moduleTypeId",moduleTypeId)
        fragment.arguments = bundle
        return fragment
    }

    override fun getlayoutResId(): Int {
        return R.layout.activity_wenchuang_frontier
    }

    /**
     * Built when the fragment is constructed, with this fragment as the view that receives its
     * callbacks.
     */
    private var presenter: ArtGalleryPresenter =
        ArtGalleryPresenter(this)
    private var mCount: Int = 0
    private var Id: String = ""
    private var moduleTypeId: String = ""
    override fun init() {
        super.init()
        // arguments!! throws if the fragment was created without a bundle; a missing key
        // concatenates to the text "null".
        Id= "" + arguments!!.get("id")
        moduleTypeId= "" + arguments!!.get("moduleTypeId")

        initRecycleView()
        initData()
    }

    private fun initData(){
        presenter.getInfoCollectionList(Id)
    }

    private fun initRecycleView(){
        // view!! requires init to run after the fragment's view exists.
        mRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>( R.id.pullLoadMoreRecyclerView).getRecyclerView()
        view!!.findViewById<PullLoadMoreRecyclerView>( R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = infoCollectionAdapter
        // The indicator shown here stays until one of the presenter callbacks calls
        // setPullLoadMoreCompleted.
        view!!.findViewById<PullLoadMoreRecyclerView>( R.id.pullLoadMoreRecyclerView).setRefreshing(true)
        view!!.findViewById<PullLoadMoreRecyclerView>( R.id.pullLoadMoreRecyclerView)
            .setFooterViewText("loading")
        view!!.findViewById<PullLoadMoreRecyclerView>( R.id.pullLoadMoreRecyclerView)
            .setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                override fun onRefresh() {
                    // Resetting the offset makes the next load-more request offset 8 again, not
                    // continue from the old position.
                    mCount = 0
                    initData()
                }

                override fun onLoadMore() {
                    // the offset advances by 8 items per page
                    mCount += 8
                    // For example, two load-mores in a row request offsets 8 and then 16; the
                    // offset is not rolled back when a page comes back empty.
                    presenter.getMoreInfoCollectionList(mCount,Id)
                }
            })
        infoCollectionAdapter.setMyListener {
            // The tapped item goes as the "data" extra, moduleTypeId as the title, and the item's
            // id as "infoId".
            startActivity(Intent(activity, GalleryWebhtmlActivity::class.java)
                .putExtra("data", it as Serializable)
                .putExtra("title", moduleTypeId)
                .putExtra("infoId",it.id))
        }
    }

    override fun getInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getInfoCollectionListSuccess(data)
        // Returns early when the view is gone because the result arrived after it was destroyed.
        if (view == null) return
        if (data.size > 0) {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null)
                view!!.findViewById<LinearLayout>(R.id.Empty_layout)!!.visibility = ViewGroup.GONE
            infoCollectionAdapter.updateList(data)
        } else {
            // The empty list is still passed to updateList, so an empty result leaves Empty_layout
            // visible over whatever the adapter then holds.
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null)
                view!!.findViewById<LinearLayout>(R.id.Empty_layout)!!.visibility = ViewGroup.VISIBLE
            infoCollectionAdapter.updateList(data)
        }
        // Runs after both branches, so the refresh indicator stops whether or not data arrived.
        view!!.findViewById<PullLoadMoreRecyclerView?>( R.id.pullLoadMoreRecyclerView)?.setPullLoadMoreCompleted()
    }

    override fun getMoreInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreInfoCollectionListSuccess(data)
        if (view == null) return
        // An empty page leaves the list unchanged but still stops the footer loading.
        if (data.size > 0) {
            infoCollectionAdapter.loadMore(data)
        }
        view!!.findViewById<PullLoadMoreRecyclerView?>( R.id.pullLoadMoreRecyclerView)?.setPullLoadMoreCompleted()
    }

    override fun getInfoCollectionListError(error: String) {
        super.getInfoCollectionListError(error)
        // Also needs the activity because the Toast below uses requireActivity, which would throw
        // without one.
        if (view == null || activity == null) return
        view!!.findViewById<PullLoadMoreRecyclerView?>( R.id.pullLoadMoreRecyclerView)?.setPullLoadMoreCompleted()
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout)!!
                .setVisibility(ViewGroup.VISIBLE)
        }
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()

    }
}
