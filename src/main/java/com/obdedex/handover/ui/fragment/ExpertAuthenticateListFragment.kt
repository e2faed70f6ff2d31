/*
 * Shows a pull-to-refresh, paged list of expert authentication records for the current user. The
 * "type" argument picks current records (type 0, sent with "2") or history. Full loads run on
 * resume, on pull-to-refresh and on each RefushAuthEvent from EventBus. The presenter answers
 * through the four on... callbacks: first-page results replace the adapter rows and toggle the
 * empty layout, and load-more results are appended. mCount is the paging offset shared by the
 * load-more listener and the load-more error callback.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ExpertAuthenticateAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.ExpertAuthenticateContract
import com.obdedex.handover.mvp.model.ExpertAutModel
import com.obdedex.handover.mvp.presenter.ExpertAuthenticatePresenter
import com.obdedex.handover.net.event.RefushAuthEvent
import com.obdedex.handover.ui.activity.ExpertAuthenticateDetailActivity
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_my_authenticate_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExpertAuthenticateListFragment : BaseFragment(), ExpertAuthenticateContract.View {


    private var mRecyclerView: RecyclerView? = null
    /**
     * Built with this fragment as its view, so every request result comes back through the on...
     * callbacks below.
     */
    private var presenter: ExpertAuthenticatePresenter = ExpertAuthenticatePresenter(this)
    /**
     * 0 selects the current-list requests; any other value selects the history requests.
     */
    private var type: Int = 0
    private val mAdapter: ExpertAuthenticateAdapter by lazy {
        ExpertAuthenticateAdapter()
    }
    /**
     * Offset sent with load-more requests. Each full load resets it to 0, each load-more adds 8,
     * and a failed load-more takes 8 back off.
     */
    private var mCount = 0
    /**
     * Read once when the fragment object is constructed and reused for every request.
     */
    private var userId: String = UserInfoManager.getInstance().userInfo.id.toString() + ""


    /**
     * Stores type under the "type" key, which init reads back.
     */
    fun newInstance(type: Int): ExpertAuthenticateListFragment {
        val fragment = ExpertAuthenticateListFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return fragment
    }


    override fun init() {
        super.init()
        // EventBus throws if the same subscriber is registered twice, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Requires a "type" Int argument, as newInstance provides.
        this.type = arguments!!["type"] as Int
        initRecycleView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the detail screen shows fresh rows.
        initData()
    }


    private fun initData() {
        mCount = 0
        if (type == 0) {
            presenter.getExpertAuthenticateList(userId, "2")
        } else {
            presenter.getHistoryExpertAuthenticateList(userId)
        }
    }

    private fun initRecycleView() {

        mRecyclerView = pullLoadMoreRecyclerView!!.recyclerView
        pullLoadMoreRecyclerView!!.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter
        // The spinner stays until a result callback calls setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView!!.setRefreshing(true)
        pullLoadMoreRecyclerView!!.setFooterViewText("loading")
        pullLoadMoreRecyclerView!!.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                initData()
            }

            override fun onLoadMore() {
                // The first load-more asks from offset 8, the second from 16, and so on.
                mCount += 8
                if (type == 0) {
                    presenter.getMoreExpertAuthenticateList(mCount, userId, "2")
                } else {
                    presenter.getMoreHistoryExpertAuthenticateList(mCount, userId)
                }

            }
        })

        // The value given to the listener is passed to the detail screen as the "data" extra.
        mAdapter.setMyListener {
            startActivity(Intent(activity, ExpertAuthenticateDetailActivity::class.java).putExtra("data", it))
        }


    }


    /**
     * MAIN mode runs the reload on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushAuthEvent) {
        initData()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getlayoutResId(): Int = R.layout.fragment_my_authenticate_list


    /**
     * Rows are replaced only when the list is non-empty. An empty result shows the empty layout
     * but leaves the earlier rows in the adapter.
     */
    override fun onExpertAuthenticateSuccess(resultList: List<ExpertAutModel.DataBean.ListContentBean>) {

        if (resultList.isNotEmpty()) {
            if (Empty_layout != null)
                Empty_layout.visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            if (Empty_layout != null)
                Empty_layout.visibility = View.VISIBLE
        }

        if (pullLoadMoreRecyclerView != null)
            pullLoadMoreRecyclerView!!.setPullLoadMoreCompleted()
    }

    override fun onExpertAuthenticateError(error: String) {
        if (Empty_layout != null)
            Empty_layout.visibility = View.VISIBLE
        if (pullLoadMoreRecyclerView != null)
            pullLoadMoreRecyclerView!!.setPullLoadMoreCompleted()
    }

    /**
     * An empty page adds nothing and only ends the loading footer.
     */
    override fun onMoreExpertAuthenticateSuccess(resultList: List<ExpertAutModel.DataBean.ListContentBean>) {

        if (resultList.isNotEmpty()) {
            mAdapter.loadMore(resultList)
        }
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView!!.setPullLoadMoreCompleted()
        }
    }

    /**
     * Rolls the offset back so the next load-more asks for the same page again. For example, a
     * failed request at 16 sets mCount to 8, and the next pull sends 16 again.
     */
    override fun onMoreExpertAuthenticateError(error: String) {
        if (mCount >= 8) {
            mCount -= 8
        }
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView!!.setPullLoadMoreCompleted()
        }

    }


}
