/*
 * Shows a paged list of professors for one expert kind, filtered by an appraisal kind that arrives
 * over EventBus. init registers the subscriber, reads the kind id from the arguments, sets up the
 * PullLoadMoreRecyclerView and asks ProfessorListPresenter for the first page. The presenter
 * answers through the four ProfessorListContract.View callbacks. mCount is the shared paging
 * offset: refresh, becoming visible and a new appraisal kind reset it to 0, load-more raises it,
 * and a failed load-more lowers it. First-page results replace the adapter's items and load-more
 * results are appended to them.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ProfessorListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.ProfessorListContract
import com.obdedex.handover.mvp.model.ProfessorModel
import com.obdedex.handover.mvp.presenter.ProfessorListPresenter
import com.obdedex.handover.net.event.SelectProfessorEvent
import com.obdedex.handover.ui.activity.ProfessorDetailActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_professor_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfessorListFragment : BaseFragment(), ProfessorListContract.View {

    private var mRecyclerView: RecyclerView? = null
    private var presenter = ProfessorListPresenter(this)
    /**
     * Empty until init copies the argument in, and initData sends no request while it stays empty.
     */
    private var expertKindId = ""
    /**
     * Sent as the appraisal kind with every request; it starts at "1" and only
     * SelectProfessorEvent replaces it.
     */
    private var appraisalKindId = "1"
    /**
     * Offset of the next load-more request. After two successful load-mores it is 16, and a failed
     * third one takes it from 24 back to 16.
     */
    private var mCount = 0
    private val mAdapter: ProfessorListAdapter by lazy { ProfessorListAdapter() }

    /**
     * Builds a new fragment whose arguments carry the int expert kind id; the instance it is
     * called on keeps its own state unchanged.
     */
    fun newInstance(expertKindId: Int): ProfessorListFragment {
        val fragment = ProfessorListFragment()
        var bundle = Bundle()
        bundle.putInt("expertKindId", expertKindId)
        fragment.arguments = bundle
        return fragment
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_professor_list
    }

    override fun init() {
        super.init()

        // EventBus throws when the same subscriber registers twice, so this check lets init run
        // again without failing. onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The int argument becomes its decimal text, so kind 5 reaches the presenter as "5".
        expertKindId = arguments!!.get("expertKindId").toString() + ""
        initRecycleView()
        initData()
    }


    private fun initData() {
        // When setUserVisibleHint fires before init, expertKindId is still empty and nothing is
        // requested; init then loads the list itself.
        if (expertKindId != "") {
            presenter.getProfessorList(expertKindId, appraisalKindId)
        }
    }


    /**
     * Every time the page becomes visible it fetches the first page again from offset 0, which
     * replaces whatever pages were loaded before.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            mCount = 0
            initData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initRecycleView() {
        // Keeps the inner RecyclerView of the pull layout so the adapter can be attached to it
        // directly.
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.adapter = mAdapter
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                initData()
            }

            // Pages are requested in steps of 8 items
            override fun onLoadMore() {
                mCount += 8
                presenter.getMoreProfessorList(expertKindId, appraisalKindId, mCount)
            }
        })
        // A tapped row's item is passed to ProfessorDetailActivity under the extra key "data".
        mAdapter.setMyListener {
            startActivity(
                    Intent(activity, ProfessorDetailActivity::class.java)
                            .putExtra("data", it))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectProfessorEvent) {
        // Each new appraisalKindId reloads the first page and resets the pagination offset.
        appraisalKindId = event.id
        mCount = 0
        initData()
    }

    override fun onProfessorListSuccess(resultList: List<ProfessorModel.DataBean>) {
        // Presenter replies can arrive after the view is destroyed, and returning early keeps the
        // lookups below off a null view.
        if (view == null) return
        // An empty result shows Empty_layout and clears the adapter's items.
        if (resultList.size > 0) {
            if (view!!.findViewById<View>(R.id.Empty_layout) != null) {
                val Empty_layout = view!!.findViewById<LinearLayout>(R.id.Empty_layout)
                Empty_layout.setVisibility(View.GONE)
            }
            mAdapter.updateList(resultList)
        } else {
            if (view!!.findViewById<View>(R.id.Empty_layout) != null) {
                val Empty_layout = view!!.findViewById<LinearLayout>(R.id.Empty_layout)
                Empty_layout.setVisibility(View.VISIBLE)
            }
            mAdapter.updateList(resultList)
        }
        // Success and error both stop the pull indicator here, whether a refresh or a load-more
        // started it.
        if (view!!.findViewById<View>(R.id.pullLoadMoreRecyclerView) != null) {
            val pullLoadMoreRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    /**
     * A failed first-page load shows Empty_layout and a toast, but it leaves the adapter's current
     * items in place.
     */
    override fun onProfessorListError(error: String) {
        if (view == null) return
        if (view!!.findViewById<View>(R.id.Empty_layout) != null) {
            val Empty_layout = view!!.findViewById<LinearLayout>(R.id.Empty_layout)
            Empty_layout.setVisibility(View.VISIBLE)
        }
        val activity = requireActivity()
        val toast = Toast.makeText(activity, error, Toast.LENGTH_SHORT)
        toast.show()
        if (view!!.findViewById<View>(R.id.pullLoadMoreRecyclerView) != null) {
            val pullLoadMoreRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    /**
     * Appends the page after the existing rows. An empty page adds nothing, but the indicator is
     * still stopped.
     */
    override fun onProfessorMoreListSuccess(resultList: List<ProfessorModel.DataBean>) {
        if (view == null) return
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
        if (view!!.findViewById<View>(R.id.pullLoadMoreRecyclerView) != null) {
            val pullLoadMoreRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    /**
     * A failed load-more shows no toast. It steps the offset back and stops the indicator.
     */
    override fun onProfessorMoreListError(error: String) {
        if (view == null) return
        // maxOf keeps the offset at 0 or above: 8 goes back to 0, and 0 stays 0 rather than
        // becoming -8.
        mCount = maxOf(0, mCount - 8)
        if (view!!.findViewById<View>(R.id.pullLoadMoreRecyclerView) != null) {
            val pullLoadMoreRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
