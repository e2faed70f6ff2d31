/*
 * Shows a pull-to-refresh list of authentication records, filtered by an integer "type" argument,
 * loaded through MyAuthenticatePresenter and drawn by MyAuthenticateAdapter. init registers with
 * EventBus, reads the type, wires the list widget and starts the first load. A pull refresh, the
 * fragment becoming visible and any RefushAuthEvent repeat that same first-page request. The
 * presenter answers through the four contract callbacks, which stop the pull/load indicator, and
 * the first-page ones also toggle the empty layout. Tapping a row opens one of two detail screens
 * chosen by orderType.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MyAuthenticateAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.MyAuthenticateContract
import com.obdedex.handover.mvp.model.MyAuthenticateModel
import com.obdedex.handover.mvp.presenter.MyAuthenticatePresenter
import com.obdedex.handover.net.event.RefushAuthEvent
import com.obdedex.handover.ui.activity.MyAuthenticateDetailActivity
import com.obdedex.handover.ui.activity.MySendAuthenticateDetailActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAuthenticateListFragment : BaseFragment(), MyAuthenticateContract.View {

    private val mAdapter: MyAuthenticateAdapter by lazy { MyAuthenticateAdapter() }
    /**
     * Built with this fragment as its view, so results can arrive whatever the view's state; every
     * callback below returns early when view is null.
     */
    private var presenter = MyAuthenticatePresenter(this)
    private var mRecyclerView: RecyclerView? = null

    override fun getlayoutResId(): Int {
        return R.layout.fragment_my_authenticate_list
    }

    private var type: Int = 0

    /**
     * Returns a separate fragment carrying type in its arguments; the instance it is called on is
     * left unchanged.
     */
    fun newInstance(type: Int): MyAuthenticateListFragment {
        val fragment = MyAuthenticateListFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return fragment
    }

    override fun init() {
        super.init()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Requires creation through newInstance: without an Int under "type" in arguments this
        // line throws.
        type = arguments!!.get("type") as Int
        initRecycleView()
        initData()
    }

    private fun initData() {
        // The type goes to the presenter as a string, e.g. 2 becomes "2".
        presenter.getMyAuthenticateList("" + type)
    }

    /**
     * Reloads on every switch to visible, on top of the load already made in init; hidden calls
     * only reach super.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            initData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initRecycleView() {
        // view!! assumes init runs once the fragment's view exists.
        mRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).getRecyclerView()
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.setAdapter(mAdapter)
        // The spinner shown here stays on until one of the callbacks calls
        // setPullLoadMoreCompleted.
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                initData()
            }

            override fun onLoadMore() {
                presenter.getMoreMyAuthenticateList("" + type)
            }

        })

        // orderType 1 opens the sent-request detail, 2 the received one
        mAdapter.setMyListener {
            if (it.orderType == 1) {
                // The id is sent as a string extra; any orderType other than 1 or 2 opens nothing.
                startActivity(Intent(activity, MySendAuthenticateDetailActivity::class.java)
                    .putExtra("authenticateId", "" + it.id))

            } else if (it.orderType == 2) {
                startActivity(Intent(activity, MyAuthenticateDetailActivity::class.java)
                    .putExtra("authenticateId", "" + it.id))

            }
        }
    }

    /**
     * Delivered on the main thread, so the reload starts from the UI thread wherever the event was
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushAuthEvent) {
        initData()
    }

    /**
     * Unregistering only in onDestroy means events can still arrive after the view is gone, which
     * the null checks in the callbacks cover.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * A non-empty result replaces the adapter contents and hides the empty layout; an empty one
     * only shows the empty layout and does not pass the list to the adapter.
     */
    override fun onMyAuthenticateSuccess(resultList: List<MyAuthenticateModel.DataBean>) {
        if (view == null) return
        if (resultList.size > 0) {
            // findViewById may return null if the layout has no view with this id, so each lookup
            // is checked before use.
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) !== null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            mAdapter.updateList(resultList)
        } else {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) !== null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            }
        }
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) !== null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    override fun onMyAuthenticateError(error: String) {
        if (view == null) return
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) !== null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) !== null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    override fun onMoreMyAuthenticateSuccess(resultList: List<MyAuthenticateModel.DataBean>) {
        if (view == null) return
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onMoreMyAuthenticateError(error: String) {
        if (view == null) return
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }
}
