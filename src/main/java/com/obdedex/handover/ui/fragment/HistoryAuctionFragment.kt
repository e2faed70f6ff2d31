/*
 * Shows the list of completed hand records in a swipe-to-refresh list. init styles the status bar
 * and header, attaches the adapter to the RecyclerView, then asks the presenter for the list. The
 * presenter reports back through onCompleteHandsListSuccess or onCompleteHandsListError, which
 * fill the adapter and show or hide the empty layout.
 */
package com.obdedex.handover.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ComplateHandListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.CompleteHandsContract
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.mvp.presenter.CompleteHandPresenter
import com.obdedex.handover.util.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_history_auction.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class HistoryAuctionFragment : BaseFragment(), CompleteHandsContract.View {

    /**
     * Built with this fragment as its view, so the presenter's results come back to the callbacks
     * below.
     */
    private var presenter: CompleteHandPresenter = CompleteHandPresenter(this)
    private val complateHandListAdapter by lazy {
        ComplateHandListAdapter()
    }

    /**
     * The list request comes last, so the adapter is already attached when results arrive.
     */
    override fun init() {
        super.init()
        setStatusBar()
        initHeader()
        initRecycleView()
        presenter.getCompleteHandsList()
    }

    private fun setStatusBar(){
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(activity, header)
        StatusBarUtil.setLightMode(activity)
    }

    private fun initHeader() {
        headerTitle.text = resources.getString(R.string.auctionHistory)
        back.setImageResource(R.mipmap.left_black)
        // Closes the whole host activity, not just this fragment; if the fragment is detached,
        // activity is null and nothing happens.
        back.onClick { activity?.finish() }
    }

    private fun initRecycleView() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = complateHandListAdapter

        refreshLayout.setColorSchemeColors(
            Color.RED,
            Color.YELLOW,
            Color.GREEN
        )
        refreshLayout.setOnRefreshListener { // 刷新逻辑
            presenter.getCompleteHandsList()
            // The spinner is hidden as soon as the request is sent, not when its result arrives.
            refreshLayout.isRefreshing = false
        }
        complateHandListAdapter.setMyListener {

        }
    }

    /**
     * Both branches give the list to the adapter, so an empty result also clears the old rows.
     * Only the empty layout's visibility differs: 0 items shows it, 3 items hides it and shows
     * those 3 rows. The null checks cover the case where the view is already gone.
     */
    override fun onCompleteHandsListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        if (resultList.size > 0) {
            if(Empty_layout!=null){
                Empty_layout.visibility = View.GONE
            }
            complateHandListAdapter.updateList(resultList)
        } else {
            if(Empty_layout!=null){
                Empty_layout.visibility = View.VISIBLE
            }
            complateHandListAdapter.updateList(resultList)
        }
    }

    /**
     * Shows the empty layout but leaves whatever rows the adapter already holds.
     */
    override fun onCompleteHandsListError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        if(Empty_layout!=null){
            Empty_layout.visibility = View.VISIBLE
        }
    }
    /**
     * Supplies the layout whose views the synthetic references in this class resolve to.
     */
    override fun getlayoutResId() : Int{
        return R.layout.fragment_history_auction
    }
}
