/*
 * Shows a pull-to-refresh list of DemandCollectionModel.DataBean items, with an empty layout when
 * nothing comes back. init styles the status bar, sets up a header whose back button finishes the
 * activity, prepares the list, then asks the presenter for data. The presenter answers through the
 * two contract callbacks, which either fill the adapter or show the empty layout, and each pull on
 * the refresh layout repeats the same request.
 */
package com.obdedex.handover.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.HistoryDemondListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.HistoryDemondContract
import com.obdedex.handover.mvp.model.DemandCollectionModel
import com.obdedex.handover.mvp.presenter.HistoryDemondPresenter
import com.obdedex.handover.util.StatusBarUtil

import kotlinx.android.synthetic.main.fragment_historical_collection.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class HistoricalCollectionFragment : BaseFragment(), HistoryDemondContract.View {
    /**
     * Built on first access; initRecycleView attaches it before the first request is made.
     */
    private val historyDemondListAdapter: HistoryDemondListAdapter by lazy {
        HistoryDemondListAdapter()
    }
    private var presenter = HistoryDemondPresenter(this)

    override fun init() {
        super.init()
        setStatusBar()
        initHeader()
        initRecycleView()
        presenter.getHistoryDemondList()
    }

    override fun getlayoutResId(): Int =  R.layout.fragment_historical_collection

    private fun setStatusBar() {
        // 状态栏颜色
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        //设 置状态栏全透明
        StatusBarUtil.setTransparentForImageViewInFragment(activity, header)
        //设置状态栏亮色模式
        StatusBarUtil.setLightMode(activity)
    }

    private fun initHeader() {
        headerTitle.text = context?.getString(R.string.historicalRelease)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            activity?.finish()
        }

    }

    private fun initRecycleView() {
        // Tells the RecyclerView that changes to its items do not change its own size, so it skips
        // relayout of itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = historyDemondListAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        //实现下拉刷新
        refreshLayout.setOnRefreshListener {
                presenter.getHistoryDemondList()
                // The spinner is turned off as soon as the request is issued, not when its result
                // arrives.
                refreshLayout.isRefreshing = false
        }
        historyDemondListAdapter.setMyListener {
        }
    }

    override fun onHistoryDemondListError(error: String) {
        // requireActivity throws if the fragment is no longer attached when the error arrives.
        val toast = Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT)
        toast.show()
        // The synthetic lookup yields null once the fragment's view is gone, which a late callback
        // can hit; on error the list keeps its earlier rows.
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onHistoryDemondListSuccess(resultList: List<DemandCollectionModel.DataBean>) {
        // An empty result shows the empty layout and clears the adapter's earlier items.
        if (resultList.size > 0) {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }
            historyDemondListAdapter.updateList(resultList)
        } else {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            historyDemondListAdapter.updateList(resultList)
        }

    }
}
