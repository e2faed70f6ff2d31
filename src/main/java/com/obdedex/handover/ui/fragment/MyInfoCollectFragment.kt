/*
 * Shows the user's collected information items in a SmartRefreshLayout list, loaded through
 * MyCollectGalleyPresenter and drawn by InformationCollectItemAdapter. mCount holds the paging
 * offset. Refresh and CollectOrCancerEvent reset it to 0 and reload the first page. Load-more
 * advances it by 10 and requests the next slice, and a failed load-more steps it back. First-page
 * results replace the adapter contents and toggle the empty layout, while later pages are
 * appended. Tapping an item opens GalleryWebhtmlActivity with the item, its title and its id.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obdedex.handover.R
import com.obdedex.handover.adapter.InformationCollectItemAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.MyCollectGalleyContract
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.presenter.MyCollectGalleyPresenter
import com.obdedex.handover.net.event.CollectOrCancerEvent
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyInfoCollectFragment : BaseFragment(), MyCollectGalleyContract.View {

    private var presenter = MyCollectGalleyPresenter(this)
    private val collectListAdapter: InformationCollectItemAdapter by lazy { InformationCollectItemAdapter() }
    // offset passed to the presenter when loading the next page
    private var mCount = 0
    override fun getlayoutResId(): Int {
        return R.layout.fragment_my_info_collect
    }

    override fun init() {
        super.init()
        // Paired with the unregister in onDestroy; this registers without the isRegistered check
        // used elsewhere.
        EventBus.getDefault().register(this)
        initRecycleView()
        presenter.getMyInfoCollectList()
    }

    private fun initRecycleView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mCount = 0
            presenter.getMyInfoCollectList()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Offsets run 0, 10, 20 and so on; the first load-more after a refresh asks for offset
            // 10.
            mCount = mCount + 10
            presenter.getMoreMyInfoCollectList(mCount)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(view!!.findViewById<RecyclerView>(R.id.recyclerView).context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = collectListAdapter
        collectListAdapter.setMyListener {
            startActivity(
                Intent(activity, GalleryWebhtmlActivity::class.java)
                    .putExtra("data", it)
                    .putExtra("title", it.title)
                    .putExtra("infoId", it.id)
            )
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectOrCancerEvent) {
        // A collect or cancel elsewhere restarts paging from the top, so the next load-more asks
        // for offset 10 again.
        mCount = 0
        presenter.getMyInfoCollectList()
    }


    override fun onMyInfoCollectListSuccess(resultList: List<InfoCollectReturnModel.DataBean>) {
        if (view == null) return
        // Stopped before the size check so the refresh spinner ends on both branches.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        if (resultList.size > 0) {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) !== null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            collectListAdapter.updateList(resultList)
        } else {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) !== null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            }
            // Unlike the authentication list, an empty result is handed to the adapter as well.
            collectListAdapter.updateList(resultList)
        }
    }

    override fun onMyInfoCollectListError(error: String) {
        if (view == null) return
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) !== null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onMoreMyInfoCollectListSuccess(resultList: List<InfoCollectReturnModel.DataBean>) {
        if (view == null) return
        if (resultList.size > 0) {
            // An empty page appends nothing but keeps the advanced offset; if offset 20 comes back
            // empty, the next load-more asks for 30.
            collectListAdapter.loadMore(resultList)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onMoreMyInfoCollectListError(error: String) {
        if (view == null) return
        // Undoes the step taken in the load-more listener: a failed request at 20 returns mCount
        // to 10, so the retry asks for 20 again; maxOf keeps it from going below 0.
        mCount = maxOf(0, mCount - 10)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
