/*
 * Shows a pull-to-refresh, paged list of artists for one id and opens a detail screen when an item
 * is tapped. newInstance stores the id and module type in the arguments, and init reads them back,
 * wires the list and its listeners, then asks the presenter for the first page. The presenter
 * answers through the artist callbacks: a first page replaces the adapter's list, later pages are
 * appended, and an error shows the empty layout and a toast. Each of those three callbacks ends
 * the refresh or load-more indicator.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ArtistAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.ArtGalleryView
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.mvp.model.ArtMasterModel
import com.obdedex.handover.mvp.model.ArtistReturnModel
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.VideoReturnModel
import com.obdedex.handover.mvp.presenter.ArtGalleryPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.ArtistDetailActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView

class ArtistFragment :BaseFragment(), ArtGalleryView {
    /**
     * The presenter gets this fragment as its view, so its results come back through the overrides
     * below.
     */
    private var presenter = ArtGalleryPresenter(this)
    private var mRecyclerView: RecyclerView? = null
    /**
     * Holds the integer id from the arguments as text, for example 42 becomes "42", and is sent
     * with every artist list request.
     */
    private var Id: String = ""
    private var moduleTypeId:String = ""
    /**
     * The paging offset: it is reset to 0 on refresh and grows by 8 before each load-more request,
     * so the first and second load-more requests pass 8 and 16.
     */
    private var mCount = 0
    private val artistAdapter by lazy { ArtistAdapter() }
    /**
     * These callbacks for the other galleries only defer to the inherited implementation and
     * change nothing on this screen.
     */
    override fun getLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {
        super.getLivingDataSuccess(data)
    }

    override fun getLivingDataError(error: String) {
        super.getLivingDataError(error)
    }

    override fun getInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getInfoCollectionListSuccess(data)
    }

    override fun getInfoCollectionListError(error: String) {
        super.getInfoCollectionListError(error)
    }

    override fun getArtObservatoryListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getArtObservatoryListSuccess(data)
    }

    override fun getArtObservatoryListError(error: String) {
        super.getArtObservatoryListError(error)
    }

    override fun getAppreciateEveryWeekSuccess(data: List<AppreciateEveryWeekModel.DataBean>) {
        super.getAppreciateEveryWeekSuccess(data)
    }

    override fun getAppreciateEveryWeekError(error: String) {
        super.getAppreciateEveryWeekError(error)
    }

    override fun getArtMasterListSuccess(data: ArtMasterModel.DataBean) {
        super.getArtMasterListSuccess(data)
    }

    override fun getArtMasterListError(error: String) {
        super.getArtMasterListError(error)
    }

    override fun getMoreLivingDataSuccess(data: List<VideoReturnModel.DataBean>) {
        super.getMoreLivingDataSuccess(data)
    }

    override fun getMoreInfoCollectionListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreInfoCollectionListSuccess(data)
    }

    override fun getMoreArtObservatoryListSuccess(data: List<InfoCollectReturnModel.DataBean>) {
        super.getMoreArtObservatoryListSuccess(data)
    }

    override fun getMoreAppreciateEveryWeekSuccess(data: List<AppreciateEveryWeekModel.DataBean>) {
        super.getMoreAppreciateEveryWeekSuccess(data)
    }

    override fun getMoreArtMasterListSuccess(data: ArtMasterModel.DataBean) {
        super.getMoreArtMasterListSuccess(data)
    }

    /**
     * Builds a new fragment rather than setting up this one, so the caller must use the returned
     * instance, whose arguments init later reads under the same keys.
     */
    fun newInstance(id: Int,moduleTypeId: String): ArtistFragment{
        val fragment = ArtistFragment()
        val bundle = Bundle()
        bundle.putInt("id",id)
        bundle.putString("moduleTypeId",moduleTypeId)
        fragment.arguments = bundle
        return fragment
    }

    override fun getlayoutResId() = R.layout.fragment_artist

    override fun init() {
        super.init()
        // The id is stored as an Int and read back as text; appending the empty string leaves that
        // text unchanged.
        Id = arguments!!["id"].toString() + ""
        moduleTypeId = arguments!!["moduleTypeId"].toString() + ""
        // The list is wired before the first request so that the adapter is attached when the
        // result arrives.
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getArtistList(Id)
    }

    private fun initRecycleView() {
        // Relies on the fragment's view already existing, so init must not run before the layout
        // is inflated.
        mRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).getRecyclerView()
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.setAdapter(artistAdapter)
        // Shows the refresh indicator until one of the artist callbacks marks loading complete.
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object: PullLoadMoreRecyclerView.PullLoadMoreListener {
            // A refresh starts over from offset 0 and reloads the first page, which replaces the
            // list rather than appending to it.
            override fun onRefresh() {
                mCount = 0
                initData()
            }
            override fun onLoadMore(){
                // The offset is raised before the request is sent, so the request asks for the
                // next block of 8 after those already requested.
                mCount += 8
                presenter.getMoreArtistList(mCount,Id)
            }
        })
        // The tapped item supplies the share fields and id, while the title comes from this
        // fragment's module type; the picture path is joined to the image base URL.
        artistAdapter.setMyListener {
            startActivity(
                Intent(activity, ArtistDetailActivity::class.java)
                    .putExtra("shareTitle", it.name)
                    .putExtra("sharePic", Api.IMAGE_BASE_URL + it.authoPicture)
                    .putExtra("shareDes", it.description)
                    .putExtra("title", moduleTypeId)
                    .putExtra("id", it.id))
        }
    }

    override fun getArtistListSuccess( data: List<ArtistReturnModel.DataBean>) {
        super.getArtistListSuccess(data)
        // A result can arrive after the view is gone, so the callback returns early instead of
        // touching the layout.
        if (view == null) return
        // On an empty result, the adapter is emptied and the empty layout is shown.
        if (data.size > 0) {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).setVisibility(View.GONE)
            }
            artistAdapter.updateList(data)
        } else {
            artistAdapter.updateList(data)
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).setVisibility(View.VISIBLE)
            }
        }

        // Ending the indicator here lets the widget accept the next refresh or load-more gesture.
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null){
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    override fun getMoreArtistListSuccess( data: List<ArtistReturnModel.DataBean>) {
        super.getMoreArtistListSuccess(data)
        if (view == null) return
        // An empty later page leaves the list as it is and only ends the indicator below.
        if (data.size > 0) {
            artistAdapter.loadMore(data)
        }

        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null){
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    /**
     * On failure the indicator is ended and the empty layout shown, without changing the adapter's
     * list.
     */
    override fun getArtistListError(error: String) {
        super.getArtistListError(error)
        if (view == null) return
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null){
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).setVisibility(View.VISIBLE)
        }
        // The presenter's error text is shown as it is in a short toast.
        var toast = Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT)
        toast.show()
    }
}
