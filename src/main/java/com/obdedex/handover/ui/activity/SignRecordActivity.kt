/*
 * Shows the user's sign records in a swipe-to-refresh list, filled from a presenter that answers
 * through the two callbacks at the bottom. init sets up the header, then the list and refresh
 * behaviour, then requests data, so the adapter is attached before any result arrives. Each
 * refresh sends the same request again, and each answer replaces the adapter contents or reveals
 * the empty layout.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.SignRecordAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.SignRecordContract
import com.obdedex.handover.mvp.model.SignRecordModel
import com.obdedex.handover.mvp.presenter.SignRecordPresenter

import kotlinx.android.synthetic.main.activity_sign_record.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SignRecordActivity : BaseActivity(), SignRecordContract.View {
    private val signRecordAdapter by lazy { SignRecordAdapter() }
    /**
     * Built with this activity as its view, so results come back through onSignRecordSuccess or
     * onSignRecordError.
     */
    private var presenter = SignRecordPresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_sign_record

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
        initData()
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.sign_record)
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    private fun initView() {
        recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = signRecordAdapter
        }
        //刷新动画
        refreshLayout.setColorSchemeColors(Color.RED,Color.YELLOW,Color.GREEN)
        //下拉刷新获取最新数据
        refreshLayout.setOnRefreshListener {
            initData()
            // The spinner is hidden as soon as the request is sent, not when a callback arrives.
            refreshLayout.isRefreshing = false
        }
        signRecordAdapter.setMyListener {

        }

    }

    private fun initEvent() {

    }

    private fun initData() {
        presenter.getSignRecordList()
    }

    override fun onSignRecordSuccess(resultList: List<SignRecordModel.DataBean>) {
        // An empty result shows the empty layout and empties the adapter.
        if(resultList.size > 0){
            // The synthetic view lookup gives null when the current layout lacks this view, so
            // visibility is only changed when it exists.
            if(Empty_layout != null){
                Empty_layout.visibility = View.GONE
            }
            signRecordAdapter.updateList(resultList)
        }else{
            if(Empty_layout != null){
                Empty_layout.visibility = View.VISIBLE
            }
            signRecordAdapter.updateList(resultList)
        }
    }

    /**
     * On failure the adapter is not touched, so previously loaded records stay visible behind the
     * empty layout.
     */
    override fun onSignRecordError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        if(Empty_layout != null){
            Empty_layout.visibility = View.VISIBLE
        }
    }

}
