/*
 * Lists the activities of one society, loaded in pages of 8 through a pull-to-refresh, load-more
 * list. The society id comes from the launching intent. The first load and each refresh ask for
 * offset 0 and replace the list, while load-more asks for the next offset through a separate
 * presenter call whose results are appended. Every callback ends with setPullLoadMoreCompleted,
 * which stops the list's loading indicator. Tapping an item opens ApplyDetailActivity for that
 * item's id.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ListApplyAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.SocietyActivitynfoContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.mvp.presenter.SocietyActivityInfoPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.activity_society_active_list.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SocietyActiveListActivity : BaseActivity(), SocietyActivitynfoContract.View {
	private var mRecyclerView: RecyclerView? = null
	private var socialId = ""
	private val mAdapter by lazy { ListApplyAdapter() }
	private var presenter = SocietyActivityInfoPresenter(this)

	/**
	 * Offset of the last page requested; for example, after two load-mores it is 16, and a failed
	 * third one drops it from 24 back to 16.
	 */
	private var mCount = 0

	override fun getLayoutResId(): Int = R.layout.activity_society_active_list

	override fun init() {
		super.init()
		initHeader()
		initRecycleView()
		socialId = intent.getStringExtra("socialId")
		// Runs after initRecycleView so the adapter and listener are in place when the first page
		// returns.
		presenter.getSocietyActivityInfo(socialId,0,8)
	}

	private fun initHeader() {
		headerTitle.text = "活动列表"
		back.setImageResource(R.mipmap.left_black)
		back.onClick { onBackPressed() }
	}

	private fun initRecycleView() {
		mRecyclerView = pullLoadMoreRecyclerView.recyclerView
		pullLoadMoreRecyclerView.setLinearLayout()
		mRecyclerView!!.isVerticalScrollBarEnabled = true
		mRecyclerView!!.adapter = mAdapter
		// The indicator stays shown until the first callback calls setPullLoadMoreCompleted.
		pullLoadMoreRecyclerView.setRefreshing(true)
		pullLoadMoreRecyclerView.setFooterViewText("loading")
		pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
			override fun onRefresh() {
				// Resetting the offset makes the next load-more ask for offset 8 again.
				mCount = 0
				presenter.getSocietyActivityInfo(socialId,0,8)
			}

			override fun onLoadMore() {
				// The offset is advanced before the request is sent and rolled back if it fails.
				mCount += 8
				presenter.getMoreSocietyActivityInfo(socialId,mCount,8)
			}
		})
		mAdapter.setMyListener {
			// The id is turned into a string because the "id" extra is put as a String.
			startActivity(Intent(this, ApplyDetailActivity::class.java).putExtra("id","" + it.id))
		}

	}

	/**
	 * Handles the first page and refreshes, so updateList replaces rather than appends.
	 */
	override fun onGetSocietyActivityInfoSuccess(resultList: List<ActivityModel.DataBean>) {
		if(resultList.size > 0){
			if(Empty_layout != null){
				Empty_layout.visibility = View.GONE
			}
			mAdapter.updateList(resultList)
		}else{
			if(Empty_layout != null){
				Empty_layout.visibility = View.VISIBLE
			}
			mAdapter.updateList(resultList)
		}
		pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
	}

	/**
	 * Items already shown stay in the adapter; only the empty layout and a toast are added.
	 */
	override fun onGetSocietyActivityInfoError(error: String) {
		if(Empty_layout != null){
			Empty_layout.visibility = View.VISIBLE
		}
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
		pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
	}

	override fun onGetMoreSocietyActivityInfoSuccess(resultList: List<ActivityModel.DataBean>) {
		// An empty page appends nothing, but mCount keeps its advanced value.
		if(resultList.size > 0){
			mAdapter.loadMore(resultList)
		}
		pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
	}

	override fun onGetMoreSocietyActivityInfoError(error: String) {
		// Undoes the advance made in onLoadMore, so the next load-more retries the same offset.
		mCount -= 8
		pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
	}
}
