/*
 * Shows a pull-to-refresh, load-more list of cases for one professor id, and opens an audio player
 * for a tapped case, after a points payment when the case is not free. The first page is requested
 * from init, onResume, becoming visible and pull-to-refresh, and each of these resets the offset
 * mCount to 0. Load-more advances mCount by 8 and asks for the next slice. The presenter answers
 * through the View callbacks below, which fill the adapter and stop the list's progress indicator.
 * A paid case is held in currentModel until the payment succeeds, so it must be set before
 * updateIntegral is called.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ProCaseListAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.ProfessorCaseListContract
import com.obdedex.handover.mvp.model.ProfessorCaseModel
import com.obdedex.handover.mvp.presenter.ProfessorCaseListPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.AudioPlayingActivity
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.pop.PopGetIntegral
import com.obdedex.handover.ui.pop.PopProfessorPay
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.view.PullLoadMoreRecyclerView

class ProfessorCaseFragment : BaseFragment(), ProfessorCaseListContract.View {
    /**
     * Built with this fragment as its view, so every list or payment result comes back through the
     * override callbacks in this class.
     */
    private var presenter = ProfessorCaseListPresenter(this)
    private var professorId: Int = 0
    /**
     * Offset passed to getMoreProfessorCaseList; for example, two load-mores make it 16, and a
     * failed third moves it from 24 back to 16.
     */
    private var mCount: Int = 0
    /**
     * Read by onUpdateIntegralSuccess to build the player intent, because the payment callback
     * carries no case of its own.
     */
    private var currentModel: ProfessorCaseModel.DataBean? = null

    /**
     * Stores the id under "id", which init reads back; it is an instance method, so callers need a
     * fragment object first.
     */
    fun newInstance(id: Int): ProfessorCaseFragment {
        val fragment = ProfessorCaseFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        fragment.arguments = bundle
        return fragment
    }

    override fun init() {
        super.init()
        // Throws if the fragment was created without arguments or without an Int under "id".
        professorId = arguments!!.get("id") as Int
        // The view is set up before the first request, so the adapter is attached when results
        // arrive.
        initView()
        presenter.getProfessorCaseList(professorId.toString())
    }

    override fun onResume() {
        super.onResume()
        mCount = 0
        presenter.getProfessorCaseList(professorId.toString())
    }

    /**
     * Each time the page becomes visible, for example by switching tabs, the first page is fetched
     * again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            mCount = 0
            presenter.getProfessorCaseList(professorId.toString())
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initView() {
        mRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        // First access to mAdapter here creates the lazy adapter that every later callback
        // updates.
        mRecyclerView!!.setAdapter(mAdapter)
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                presenter.getProfessorCaseList(professorId.toString())
            }

            override fun onLoadMore() {
                // The offset is moved before the request, and onMoreProfessorCaseListError undoes
                // the step.
                mCount += 8
                presenter.getMoreProfessorCaseList(professorId.toString(), mCount)
            }
        })
        // Checks run in order: login, then a non-empty voice URL, then the free flag; each failed
        // check stops the click.
        mAdapter.setMyListener { bean ->
            if (!HandApp.getInstance().login) {
                Toast.makeText(requireActivity(), "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
                return@setMyListener
            }
            if (bean.getVoiceUrl() == null || bean.getVoiceUrl() == "") {
                DialogUtil.showInfoDialog(activity, "抱歉，此案例缺少音频文件!")
                return@setMyListener
            }
            currentModel = bean
            // Flag "0" or "2" plays at once; any other value, including null, shows the pay dialog
            // with the case's integral cost.
            if (bean.getFreeFlag() == "0" || bean.getFreeFlag() == "2") {
                // The stored voice URL is relative, so it is appended to Api.IMAGE_BASE_URL.
                startActivity(Intent(activity, AudioPlayingActivity::class.java)
                        .putExtra("title", bean.getDescription())
                        .putExtra("name", bean.getExpertName())
                        .putExtra("videoId", "" + bean.getId())
                        .putExtra("videoUrl", Api.IMAGE_BASE_URL + bean.getVoiceUrl())
                        .putExtra("image", bean.getPictureUrl())
                )
            } else DialogUtil.showCasePayDialog(activity, bean.getIntegral().toString() + "",
                    object : CancerConfirmCallBack {
                        // Confirming opens the pay popup; its click shows a progress dialog and
                        // asks the presenter to spend points for this case id, answered by
                        // onUpdateIntegralSuccess or onUpdateIntegralError.
                        override fun onConfirmCancer() {
                            PopProfessorPay(context!!, bean.getIntegral().toString() + "",
                                    object : PopProfessorPay.OnNextclick {

                                        override fun onClick(integral: String) {
                                            showProgressDialog()
                                            presenter.updateIntegral(bean.getId().toString() + "")
                                        }
                                    })
                                    .show()
                        }
                    })
        }
    }

    override fun getlayoutResId() = R.layout.fragment_professor_case
    private val mAdapter: ProCaseListAdapter by lazy { ProCaseListAdapter() }
    private var mRecyclerView: RecyclerView? = null
    override fun onProfessorCaseListSuccess(data: List<ProfessorCaseModel.DataBean>) {
        // Results can arrive after the view is destroyed; without this check the view!! calls
        // below would throw.
        if (view == null) return
        // An empty first page shows Empty_layout and empties the adapter.
        if (data.size > 0) {
            if (null != view!!.findViewById<LinearLayout>(R.id.Empty_layout))
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            mAdapter.updateList(data)
        } else {
            if (null != view!!.findViewById<LinearLayout>(R.id.Empty_layout))
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            mAdapter.updateList(data)
        }
        // Stops both the refresh and the load-more indicator.
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    /**
     * The adapter keeps any earlier items, while the empty layout is shown over them.
     */
    override fun onProfessorCaseListError(error: String) {
        if (view == null) return
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null)
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
    }

    override fun onMoreProfessorCaseListSuccess(resultList: List<ProfessorCaseModel.DataBean>) {
        if (view == null) return
        // An empty page appends nothing and only stops the loading indicator.
        if (resultList.size > 0)
            mAdapter.loadMore(resultList)
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    /**
     * Hides the progress dialog and opens the player with the case saved at click time.
     */
    override fun onUpdateIntegralSuccess(resultList: String) {
        hideDialog()
        startActivity(
                Intent(activity, AudioPlayingActivity::class.java)
                        .putExtra("title", currentModel!!.getDescription())
                        .putExtra("name", currentModel!!.getExpertName())
                        .putExtra("videoId", currentModel!!.getId().toString() + "")
                        .putExtra("videoUrl", Api.IMAGE_BASE_URL + currentModel!!.getVoiceUrl())
                        .putExtra("image", currentModel!!.getPictureUrl())
        )
    }

    override fun onUpdateIntegralError(error: String) {
        hideDialog()
        // Code "40010" opens the popup for getting points; any other error shows a generic
        // purchase-failure dialog.
        if (error == "40010") PopGetIntegral(activity!!).show()
        else DialogUtil.showInfoDialog(activity, "购买案例音频失败！请稍后重试!")
    }

    override fun onMoreProfessorCaseListError(error: String) {
        if (view == null) return
        // Rolls back the step taken in onLoadMore so the next load-more asks for the same offset
        // again; maxOf keeps it at or above 0.
        mCount = maxOf(0, mCount - 8)
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }
}
