/*
 * Shows a pull-to-refresh, paged list of info items for one id, loaded through
 * ArtGalleryPresenter, and opens a web detail page when an item is tapped. init reads the
 * arguments, sets up the list and its listeners, then asks for the first page. The presenter
 * answers through the ArtGalleryView callbacks, which fill or extend the adapter, toggle the empty
 * layout and stop the spinner. mCount is the offset shared by refresh and load-more.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.InfoCollectionAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.ArtGalleryView
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.presenter.ArtGalleryPresenter
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView


import kotlinx.android.synthetic.main.fragment_treasures_archives.*

class TreasuresArchivesFragment : BaseFragment(),ArtGalleryView {
    // Load-more offset: refresh resets it to 0 and each load-more adds 8, giving 0, 8, 16.
    private var mCount: Int = 0
    private var mRecyclerView: RecyclerView? = null
    private val infoCollectionAdapter: InfoCollectionAdapter by lazy { InfoCollectionAdapter() }
    private var Id : String = ""
    private var moduleTypeId = ""
    private var presenter: ArtGalleryPresenter = ArtGalleryPresenter(this)



    // Stores id and moduleTypeId in the arguments bundle that init reads back.
    fun newInstance(id : Int,moduleTypeId : String) : TreasuresArchivesFragment{
        var fragment = TreasuresArchivesFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        bundle.putString("moduleTypeId", moduleTypeId)
        fragment.arguments = bundle
        return fragment
    }


    override fun init() {
        super.init()
        // Prefixing "" turns the Int argument into text, so 42 becomes "42", and a missing key
        // becomes "null".
        Id = "" + arguments!!.get("id")
        moduleTypeId = "" + arguments!!.get("moduleTypeId")
        // The list and its adapter are set up before the first request, so the result has
        // somewhere to go.
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getInfoCollectionList(Id) //艺术品资讯
    }

    private fun initRecycleView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = infoCollectionAdapter
        // The spinner stays on until a success or error callback calls setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                initData()
            }

            override fun onLoadMore() {
                mCount += 8
                presenter.getMoreInfoCollectionList(mCount, Id)

            }
        })


        //艺术品资讯item 跳转
        infoCollectionAdapter.setMyListener {
            // it is the tapped item, sent whole as "data" and by its id, with moduleTypeId as the
            // page title.
            startActivity(Intent(activity, GalleryWebhtmlActivity::class.java)
                    .putExtra("data", it)
                    .putExtra("title", moduleTypeId)
                    .putExtra("infoId", it.id))
        }
    }



    //艺术品资讯
    override fun getInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getInfoCollectionListSuccess(data)
        // Both branches replace the list, so an empty result clears old rows and shows the empty
        // layout.
        if (data.size > 0) {
            // The null checks skip view updates when the layout views are absent.
            if (Empty_layout != null){
                Empty_layout.visibility = View.GONE
            }
            infoCollectionAdapter.updateList(data)
        } else {
            if (Empty_layout != null){
                Empty_layout.visibility = View.VISIBLE
            }
            infoCollectionAdapter.updateList(data)
        }
        if (pullLoadMoreRecyclerView != null){
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }

    }

    //艺术品资讯
    override fun getMoreInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreInfoCollectionListSuccess(data)
        // An empty page appends nothing but still ends the load-more footer.
        if (data.size > 0) {
            infoCollectionAdapter.loadMore(data)
        }
        if (pullLoadMoreRecyclerView != null){
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    // On error the spinner stops, the empty layout shows and the message is toasted, while the
    // current rows stay.
    override fun getInfoCollectionListError(error: String) {
        if (pullLoadMoreRecyclerView != null){
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
        super.getInfoCollectionListError(error)
        if (Empty_layout != null){
            Empty_layout.visibility = View.VISIBLE
        }
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }


    override fun getlayoutResId(): Int {
        return R.layout.fragment_treasures_archives
    }

}
