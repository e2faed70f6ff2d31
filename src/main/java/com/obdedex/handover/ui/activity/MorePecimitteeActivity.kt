/*
 * Shows a paged list of information items in a pull-to-refresh list and opens a detail screen when
 * an item is tapped. The activity requests pages of 8 from the presenter by offset and receives
 * the results back through the contract's View callbacks. A refresh or the first load replaces the
 * list, and a load-more appends to it. Every callback ends the pull or load-more indicator.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.MinxieZixunAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.SocietyPecimitteeContract
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.presenter.SocietyPecimitteePresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_more_minxie_zixun.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MorePecimitteeActivity : BaseActivity(), SocietyPecimitteeContract.View {
    override fun getLayoutResId(): Int {
        return R.layout.activity_more_minxie_zixun
    }

    private val mAdapter1 by lazy { MinxieZixunAdapter() }
    private var mRecyclerView: RecyclerView? = null
    private var presenter = SocietyPecimitteePresenter(this)
    private var societyId = ""
    /**
     * Offset of the last requested page; it moves in steps of 8 to match the page size passed to
     * the presenter.
     */
    private var mCount = 0

    override fun init() {
        super.init()
        initHeader()
        initView()
        societyId = intent.getStringExtra("societyId")
        // The first page starts at offset 0; its result goes to onGetSocietySocietyInfoSuccess or
        // onGetSocietySocietyInfoError.
        presenter.getSocietySocietyInfo(societyId, 0, 8)
    }

    private fun initView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter1
        // The refresh indicator stays visible until a callback calls setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object :
            PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                // A refresh starts again at offset 0, so later load-mores count from the top
                // again.
                mCount = 0
                presenter.getSocietySocietyInfo(societyId, 0, 8)
            }

            override fun onLoadMore() {
                // Advance to the next page before requesting it: after two load-mores the offset
                // is 16.
                mCount += 8
                presenter.getMoreSocietySocietyInfo(societyId, mCount, 8)
            }
        })

        // Passes the tapped item, a title built from this screen's incoming title plus a fixed
        // suffix, and the item's id.
        mAdapter1.setMyListener { s ->
            startActivity(Intent(this, AssociationWebhtmlActivity::class.java).putExtra("data",s).putExtra("title",
                intent.getStringExtra("title")+"-省评鉴委").putExtra("infoId",s.id))
        }
    }

    private fun initHeader() {
        headerTitle.text = "省评鉴委"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    /**
     * Replaces the adapter contents. An empty result is still passed on so old items are cleared,
     * and the empty layout is shown instead.
     */
    override fun onGetSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>) {
        if (resultList.size > 0) {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            mAdapter1.updateList(resultList)
        }else{
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            }
            mAdapter1.updateList(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetSocietySocietyInfoError(error: String) {
        if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetMoreSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>) {
        if (resultList.size > 0) {
            // An empty page leaves the list as it is.
            mAdapter1.loadMore(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetMoreSocietySocietyInfoError(error: String) {
        // Steps the offset back one page so the next load-more asks for the same page again, never
        // going below 0: 16 becomes 8.
        mCount = maxOf(0, mCount - 8)
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }
}
