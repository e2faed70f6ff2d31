/*
 * Shows balance records as a paged list with pull-to-refresh and load-more, and opens a detail
 * screen when a record is tapped. init sets up the header and the list, then asks the presenter
 * for the first page. Pulling down resets the offset and reloads the first page, while load-more
 * advances the offset and requests the next page. The presenter answers through the four callbacks
 * below: a first page goes to updateList and shows or hides the empty panel, later pages are
 * appended, and every callback stops the spinner.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.BalanceRecordAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.BalanceRecordContract
import com.obdedex.handover.mvp.model.BalanceRecordModel
import com.obdedex.handover.mvp.presenter.BalanceRecordPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import java.io.Serializable
import org.jetbrains.anko.sdk27.coroutines.onClick

class TouchBalanceActivity : BaseActivity(), BalanceRecordContract.View {
    // offset of the next page to load, advanced by 10 per load-more
    private var mCount = 0
    private var mRecyclerView: RecyclerView? = null
    /**
     * The presenter gets this activity as its view, so its results come back through the callbacks
     * below.
     */
    private var presenter = BalanceRecordPresenter(this)
    private val mAdapter: BalanceRecordAdapter by lazy {
        BalanceRecordAdapter()
    }

    private val pullLoadMoreRecyclerView: PullLoadMoreRecyclerView
        get() = findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)

    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
        // Runs after initRecycleView, so the adapter and listener are in place before any result
        // arrives.
        presenter.getBalanceRecordList()
    }

    private fun initRecycleView() {
        mRecyclerView = pullLoadMoreRecyclerView.getRecyclerView()
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter
        // Shows the refresh indicator for the first request, and it stays until a callback calls
        // setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                // After two load-mores mCount is 20, a refresh sets it back to 0, and the next
                // load-more asks for offset 10 again.
                mCount = 0
                presenter.getBalanceRecordList()
            }

            override fun onLoadMore() {
                mCount += 10
                presenter.getMoreBalanceRecordList(mCount)
            }
        })
        mAdapter.setMyListener {
             // The tapped item goes to the detail screen under the key "data", and the cast must
             // succeed for the extra to be added.
             startActivity(Intent(this@TouchBalanceActivity,BalanceDetailActivity::class.java)
                 .putExtra("data", it as Serializable))
        }
    }

    private fun initHeader() {
        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        headerTitle.text = getString(R.string.touch_balance)
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        val back = findViewById<ImageView>(R.id.back)
        back.onClick {
            onBackPressed()
        }
    }

    override fun onBalanceRecordSuccess(resultList: List<BalanceRecordModel.DataBean.ListContentBean>) {
        if (resultList.isNotEmpty()) {
            // The empty panel is changed only when the layout has a view with this id.
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                val layMain = findViewById<LinearLayout>(R.id.Empty_layout)
                layMain!!.visibility = View.GONE
            }
            mAdapter.updateList(resultList)
        } else {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                val layMain = findViewById<LinearLayout>(R.id.Empty_layout)
                layMain!!.visibility = View.VISIBLE
            }
            // An empty first page still goes to updateList, just as a non-empty page does.
            mAdapter.updateList(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onBalanceRecordError(error: String) {
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
        // A first-page error shows the empty panel, but it does not touch any rows already in the
        // adapter.
        if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            val layMain = findViewById<LinearLayout>(R.id.Empty_layout)
            layMain!!.visibility = View.VISIBLE
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onMoreBalanceRecordSuccess(resultList: List<BalanceRecordModel.DataBean.ListContentBean>) {
        // An empty later page appends nothing and leaves mCount at its advanced value.
        if (resultList.isNotEmpty()) {
            mAdapter.loadMore(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onMoreBalanceRecordError(error: String) {
        // A failed load-more moves the offset back and stops the footer. It shows no toast and
        // leaves the empty panel alone.
        mCount -= 10
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    /**
     * This layout must contain the header, back, list and Empty_layout ids looked up above.
     */
    override fun getLayoutResId() = R.layout.activity_touch_balance
}
