/*
 * Shows association news as a paged list with pull-to-refresh and load-more, and opens a web
 * detail screen when an item is tapped. init builds the header and list, then asks
 * AssociationPresenter for the first page. The presenter answers through the View callbacks, which
 * replace or append adapter data and always end the loading indicator. Refresh resets the paging
 * offset to zero, while load-more moves it forward. The activity-list callbacks have empty bodies.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.InformationListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AssociationContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.presenter.AssociationPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_more_information.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MoreInformationActivity : BaseActivity(), AssociationContract.View {

    // offset passed to the presenter when loading more items, grows by 8 per page
    private var mCount : Int = 0
    /**
     * Created on first access, which is when initView attaches it to the RecyclerView.
     */
    private val informationAdapter: InformationListAdapter by lazy { InformationListAdapter() }

    override fun getLayoutResId(): Int = R.layout.activity_more_information
    /**
     * Built with this activity as its View when the activity object is constructed, so results
     * come back through the callbacks below.
     */
    private var presenter = AssociationPresenter(this)

    private var mRecyclerView : RecyclerView? = null

    /**
     * The list, adapter and listeners are set up before the first request, so the response already
     * has an adapter to fill.
     */
    override fun init() {
        super.init()
        initHeader()
        initView()
        presenter.getInformationList()
    }

    private fun initView() {
        // The non-null assertions below depend on this assignment having run first.
        mRecyclerView = pullLoadMoreRecyclerView.getRecyclerView()
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.setAdapter(informationAdapter)
        // Shows the indicator for the initial request, and every success or error callback clears
        // it.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener{
            override fun onRefresh() {
                // Resetting the offset means the next load-more asks from 8 again.
                mCount = 0
                presenter.getInformationList()
            }

            override fun onLoadMore() {
                // The offset grows before the request is sent, so the third load-more after a
                // refresh asks from offset 24. It is rolled back when a request fails, but not
                // when it returns nothing.
                mCount += 8
                presenter.getMoreInformationList(mCount)
            }
        })

        // Only items with non-null content open the detail screen. The cast to Serializable throws
        // if DataBean does not implement it.
        informationAdapter.setMyListener { item ->
            if(item.content != null){
                startActivity(Intent(this, AssociationWebhtmlActivity::class.java)
                        .putExtra("data", item as Serializable)
                        .putExtra("title", "协会-最新资讯")
                        .putExtra("infoId", item.id))
            }
        }
    }




    private fun initHeader() {
        headerTitle.text = "协会资讯"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    override fun onInformationListSuccess(resultList: List<InformationModel.DataBean>) {
        // An empty response keeps the current list instead of clearing it.
        if(resultList.size > 0){
            informationAdapter.updateList(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onInformationListError(error: String) {
        val toast = Toast.makeText(this,error, Toast.LENGTH_SHORT)
        toast.show()
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onMoreInformationListSuccess(resultList: List<InformationModel.DataBean>) {
        if(resultList.size > 0){
            // Appends rather than replaces, unlike the first-page callback.
            informationAdapter.loadMore(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onMoreInformationListError(error: String) {
        // Rolling back makes the next load-more retry the same offset: a failure at 16 drops it to
        // 8, and the next attempt asks for 16 again.
        mCount -= 8
        val toast = Toast.makeText(this,error, Toast.LENGTH_SHORT)
        toast.show()
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    /**
     * Activity lists are not shown here, so these results are dropped.
     */
    override fun onActivityListSuccess(resultList: List<ActivityModel.DataBean>) {

    }

    override fun onActivityListError(error: String) {
    }

    override fun onMoreActivityListSuccess(resultList: List<ActivityModel.DataBean>) {
    }

    override fun onMoreActivityListError(error: String) {
    }



}
