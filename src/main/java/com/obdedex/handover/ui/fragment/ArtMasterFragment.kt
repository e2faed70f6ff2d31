/*
 * Shows a paged list of artist entries in a pull-to-refresh list. On init it loads the first page
 * through the presenter, and each load-more asks for the next page. The presenter calls back into
 * the ArtGalleryView methods here. A first-page success hides the empty layout and replaces the
 * adapter's list, a further page is appended, and an error shows the empty layout and a toast. The
 * arguments built by newInstance must be attached before init runs, since init reads them with a
 * non-null assertion.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.FamousIntroductionAdapter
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
import kotlinx.android.synthetic.main.fragment_art_master.*

class ArtMasterFragment : BaseFragment(), ArtGalleryView {
    // Offset for the next page: refresh resets it to 0 and each load-more adds 8, so the first
    // load-more asks for offset 8 and the next for 16.
    private var mCount: Int = 0
    private var mRecyclerView: RecyclerView? = null
    private val famousIntroductionAdapter: FamousIntroductionAdapter by lazy { FamousIntroductionAdapter() }
    private var presenter: ArtGalleryPresenter = ArtGalleryPresenter(this)
    private var Id: String = ""
    private var moduleTypeId: String = ""

    // Builds a separate fragment whose bundle keys must match the ones init reads.
    fun newInstance(id: Int, moduleTypeId: String): ArtMasterFragment {
        val fragment = ArtMasterFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)//标识
        bundle.putString("moduleTypeId", moduleTypeId)//标识
        fragment.arguments = bundle//设置给Fragment
        return fragment
    }

    override fun init() {
        super.init()
        val mBundle = arguments
        // Concatenating with an empty string turns the Int argument into text, so id 5 becomes
        // "5"; a missing key gives "null".
        Id = "" + mBundle!!.get("id")
        moduleTypeId = "" + mBundle!!.get("moduleTypeId")
        initView()
        initData()
    }

    private fun initView() {
        // Must be assigned before the non-null uses below, and it is the list inside the pull
        // layout, not a separate view.
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = famousIntroductionAdapter
        // The indicator shows at once because initData runs right after initView.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                // Refresh goes through the first-page call, so the list is replaced rather than
                // appended.
                mCount = 0
                initData()
            }

            override fun onLoadMore() {
                mCount += 8
                presenter.getMoreArtMasterList(mCount, Id)
            }
        })

        famousIntroductionAdapter.setMyListener {
            // The tapped item's fields go to the detail screen, with moduleTypeId as its title and
            // the picture path prefixed by the image base URL.
            startActivity(Intent(activity,ArtistDetailActivity::class.java)
                    .putExtra("shareTitle",it.name)
                    .putExtra("sharePic",Api.IMAGE_BASE_URL+it.authoPicture)
                    .putExtra("shareDes",it.description)
                    .putExtra("title",moduleTypeId)
                    .putExtra("id",it.id))
        }
    }

    private fun initData() {
        presenter.getArtMasterList(Id)
    }

    override fun getArtMasterListSuccess(user: ArtMasterModel.DataBean) {
        // Results can arrive after the view is gone, so each callback stops early then.
        if (view == null) return
        val Empty_layout = view!!.findViewById(R.id.Empty_layout) as LinearLayout?
        if (Empty_layout != null) {
            Empty_layout.visibility = View.GONE
        }
        famousIntroductionAdapter.updateList(user.listCelebrity)
        val pullLayout = view!!.findViewById(R.id.pullLoadMoreRecyclerView) as PullLoadMoreRecyclerView?
        if (pullLayout != null) {
            pullLayout.setPullLoadMoreCompleted()
        }
    }

    override fun getMoreArtMasterListSuccess(data: ArtMasterModel.DataBean) {
        super.getMoreArtMasterListSuccess(data)
        if (view == null) return
        // A null or empty page leaves the list unchanged but still stops the indicator below.
        if (data.listCelebrity != null && data.listCelebrity.size > 0) {
            famousIntroductionAdapter.loadMore(data.listCelebrity)
        }

        val pullLayout = view!!.findViewById(R.id.pullLoadMoreRecyclerView) as PullLoadMoreRecyclerView?
        if (pullLayout != null) {
            pullLayout.setPullLoadMoreCompleted()
        }
    }

    override fun getArtMasterListError(error: String) {
        if (view == null) return
        val pullLayout = view!!.findViewById(R.id.pullLoadMoreRecyclerView) as PullLoadMoreRecyclerView?
        if (pullLayout != null) {
            pullLayout.setPullLoadMoreCompleted()
        }
        // Shown on any error, even if earlier pages are already listed.
        val Empty_layout = view!!.findViewById(R.id.Empty_layout) as LinearLayout?
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    // This layout must hold pullLoadMoreRecyclerView and Empty_layout, which the callbacks look up
    // by id.
    override fun getlayoutResId(): Int = R.layout.fragment_art_master
}
