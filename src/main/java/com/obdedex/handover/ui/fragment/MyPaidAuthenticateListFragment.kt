/*
 * Shows a list of authentication orders for one type, which is passed in through the fragment's
 * arguments. It loads the list through a presenter, which reports back through the four contract
 * callbacks at the bottom. The list reloads in four cases: when the fragment is initialised, when
 * the page becomes visible, on pull-to-refresh, and when a RefushAuthEvent arrives on the
 * EventBus. Tapping an item opens one of two detail activities, depending on the item's orderType.
 * The fragment registers with the EventBus in init and unregisters in onDestroy.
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
import kotlinx.android.synthetic.main.fragment_my_authenticate_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPaidAuthenticateListFragment : BaseFragment(), MyAuthenticateContract.View {


    /**
     * Built with this fragment as its view, so request results arrive at the onMyAuthenticate* and
     * onMoreMyAuthenticate* callbacks below.
     */
    private var presenter: MyAuthenticatePresenter = MyAuthenticatePresenter(this)
    /**
     * Created on first access in initRecycleView; the same instance is kept across reloads, so
     * updateList replaces its contents.
     */
    private val mAdapter by lazy {
        MyAuthenticateAdapter()
    }
    private var mRecyclerView: RecyclerView? = null
    /**
     * Stays 0 until init reads it from the arguments; it is sent to the presenter as a string, for
     * example 3 becomes "3".
     */
    private var type = 0

    /**
     * This is an instance method, so it needs an existing instance to call it on; it returns a new
     * fragment whose arguments hold the "type" key that init reads.
     */
    fun newInstance(type: Int): MyPaidAuthenticateListFragment {
        val fragment = MyPaidAuthenticateListFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle

        return fragment
    }

    override fun init() {
        super.init()
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated init from
        // failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The fragment must be built through newInstance: with no arguments the !! throws, and
        // with no "type" key the cast of null to Int throws.
        type = arguments!!.get("type") as Int
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getMyAuthenticateList(type.toString() + "")
    }

    /**
     * If this runs before init, type is still 0, so that request goes out with "0".
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            initData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initRecycleView() {
        // pullLoadMoreRecyclerView is looked up from the inflated layout, so this must run after
        // the view exists, which is why it is called from init.
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter
        // The refresh indicator stays on until a callback calls setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                initData()
            }

            override fun onLoadMore() {
                // Results for this request come back through onMoreMyAuthenticateSuccess or
                // onMoreMyAuthenticateError.
                presenter.getMoreMyAuthenticateList(type.toString() + "")
            }
        })
        // orderType 1 opens the sent-authentication detail, 2 the received one
        mAdapter.myListener = {
            if (it.orderType == 1) {
                // The id goes to the activity as a string extra under "authenticateId"; items with
                // any orderType other than 1 or 2 open nothing.
                startActivity(Intent(activity, MySendAuthenticateDetailActivity::class.java).putExtra("authenticateId", it.id.toString() + ""))
            } else if (it.orderType == 2) {
                startActivity(Intent(activity, MyAuthenticateDetailActivity::class.java).putExtra("authenticateId", it.id.toString() + ""))
            }
        }

    }


    override fun getlayoutResId(): Int {
        return R.layout.fragment_my_authenticate_list
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushAuthEvent) {
        initData()
    }

    /**
     * The null check drops results that arrive after the view is gone. A non-empty list hides the
     * empty layout and replaces the adapter's items; an empty list shows the empty layout but
     * leaves the old items in the adapter.
     */
    override fun onMyAuthenticateSuccess(resultList: List<MyAuthenticateModel.DataBean>) {
        if (view == null) return
        if (resultList.size > 0) {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null)
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null)
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
        // The pull state is ended in both branches, so the refresh spinner stops whether or not
        // data came back.
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    /**
     * On error the empty layout is shown over any items already in the adapter, and the pull state
     * is ended.
     */
    override fun onMyAuthenticateError(error: String) {
        if (view == null) return
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null)
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    /**
     * Ends the footer loading state only; the adapter is not changed here.
     */
    override fun onMoreMyAuthenticateSuccess(resultList: List<MyAuthenticateModel.DataBean>) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onMoreMyAuthenticateError(error: String) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }
}
