/*
 * Lists withdrawal records. init sets the header, wires the list and pull-to-refresh, then asks
 * the presenter for the records. The presenter reports back through onWithdrawalRecordSuccess or
 * onWithdrawalRecordError. A non-empty result hides the empty layout and shows the list. An empty
 * result or an error shows the empty layout and hides the refresh layout, which also holds the
 * list.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.obdedex.handover.R
import com.obdedex.handover.adapter.WithDrawalListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.WithdrawalRecordContract
import com.obdedex.handover.mvp.model.WithDrawalRecordModel
import com.obdedex.handover.mvp.presenter.WithdrawalRecordPresenter
import kotlinx.android.synthetic.main.activity_withdraw_record.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WithdrawalRecordActivity : BaseActivity(), WithdrawalRecordContract.View {

    private val mAdapter: WithDrawalListAdapter by lazy {
        WithDrawalListAdapter()
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_withdraw_record
    }

    /**
     * The presenter is built during construction with this activity as its view, so it already
     * exists when init calls initData.
     */
    private var presenter = WithdrawalRecordPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initView()
        initData()
    }

    private fun initHeader() {
        headerTitle.text = "提现记录"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        refreshLayout.apply {

            setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
            // A pull re-requests the records and clears the spinner at once, without waiting for
            // the response.
            setOnRefreshListener {
                initData()

                isRefreshing = false
            }
        }
    }

    private fun initData() {
        presenter.getWithdrawalRecordList()

    }

    override fun onWithdrawalRecordSuccess(resultList: List<WithDrawalRecordModel.DataBean>) {
        // An empty result only swaps visibility, so the adapter keeps whatever list it last
        // received.
        if (resultList.size > 0) {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }
            refreshLayout.visibility = View.VISIBLE
            mAdapter.apply {
                updateList(resultList)
            }
        } else {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            refreshLayout.visibility = View.GONE
        }

    }

    /**
     * The error text is not displayed; an error is shown the same way as an empty list.
     */
    override fun onWithdrawalRecordError(error: String) {
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
        refreshLayout.visibility = View.GONE
    }
}
