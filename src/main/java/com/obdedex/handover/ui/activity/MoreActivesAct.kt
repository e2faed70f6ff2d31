/*
 * Lists recent activities in a pull-to-refresh list that pages by offset. init builds the header,
 * wires the list and asks for the first page. Pull-to-refresh resets mCount to 0 and reloads,
 * while load-more adds 8 to mCount and asks for the page at that offset. The first-page callback
 * replaces the adapter contents and the more-page callback appends to them. A failed more-page
 * rolls mCount back, and every activity callback ends the list's loading state. Tapping a row
 * opens ApplyDetailActivity for that row's id.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ActivityListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AssociationContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.presenter.AssociationPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import org.jetbrains.anko.sdk27.coroutines.onClick

class MoreActivesAct : BaseActivity(), AssociationContract.View {

    /**
     * Built lazily on first use, which is in initView when it is attached to the list.
     */
    private val activityAdapter : ActivityListAdapter by lazy { ActivityListAdapter() }
    private var mRecyclerView: RecyclerView? = null
    private var isLoading: Boolean = false
    /**
     * Offset of the last requested page. For example, after two load-mores it is 16; if a third
     * request for 24 fails, it drops back to 16.
     */
    private var mCount = 0
    private var presenter = AssociationPresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.activity_more_active
    }

    override fun init() {
        super.init()
        initHeader()
        initView()
        presenter.getActivityList()
    }

    private fun initHeader() {
        this.findViewById<TextView>(R.id.headerTitle).apply {
            text = "近期活动"
        }
        this.findViewById<ImageView>(R.id.back).apply {
            setImageResource(R.mipmap.left_black)
            onClick {
                onBackPressed()
            }
        }
    }

    private fun initView() {
        // The adapter goes on the inner RecyclerView, while pull gestures and the footer are
        // handled by the PullLoadMoreRecyclerView wrapper.
        mRecyclerView = findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.adapter = activityAdapter
        // Shows the refresh indicator while init's first request runs; whichever callback answers
        // clears it.
        findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)
        findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(
            object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                override fun onLoadMore() {
                    // offset of the next page of activities
                    mCount += 8
                    presenter.getMoreActivityList(mCount)
                }
                override fun onRefresh() {
                    // With mCount at 0, the next load-more asks for offset 8 again.
                    mCount = 0
                    presenter.getActivityList()
                }
            })

        activityAdapter.setMyListener {
            // Prepending "" turns the id into a String extra.
            startActivity(Intent(this,ApplyDetailActivity::class.java).putExtra("id",""+it.id))
        }
    }

    override fun onActivityListSuccess(resultList: List<ActivityModel.DataBean>) {
        // An empty first page reaches the adapter too, so no old row stays on screen.
        activityAdapter.updateList(resultList)
        // Ends whichever indicator is active, refresh or load-more.
        findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onActivityListError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
        findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onMoreActivityListSuccess(resultList: List<ActivityModel.DataBean>) {
        // An empty page leaves the list unchanged but does not undo mCount, so the next load-more
        // asks for the offset after it.
        if (resultList.size > 0){
            activityAdapter.loadMore(resultList)
        }
        findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onMoreActivityListError(error: String) {
        // Undoing the step makes a retried load-more ask for the same offset.
        mCount -= 8
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
        findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    /**
     * AssociationContract also carries information-list callbacks, but this screen only requests
     * activity lists, so these stay empty.
     */
    override fun onInformationListSuccess(resultList: List<InformationModel.DataBean>) {

    }

    override fun onInformationListError(error: String) {
    }

    override fun onMoreInformationListSuccess(resultList: List<InformationModel.DataBean>) {
    }

    override fun onMoreInformationListError(error: String) {
    }

}
