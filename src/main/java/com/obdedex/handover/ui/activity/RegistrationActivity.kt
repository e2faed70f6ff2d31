/*
 * Shows the user's registered activities in a RecyclerView, filled from MyApplyListPresenter when
 * the screen starts and again on each pull-to-refresh. Results come back through
 * onMyApplyListSuccess or onMyApplyListError, which switch an empty-state layout on or off.
 * Tapping an item opens one of two screens depending on the item's id, passing that id as a
 * string.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.MyActivityAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.MyApplyListContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.mvp.presenter.MyApplyListPresenter
import kotlinx.android.synthetic.main.activity_registration.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegistrationActivity :BaseActivity() , MyApplyListContract.View{
    /**
     * The adapter is created on first access in initRecycleView, where its click listener is also
     * set.
     */
    private val mAdapter by lazy {
        MyActivityAdapter()
    }
    private var presenter = MyApplyListPresenter(this)
    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
        presenter.getMyApplyList()
    }
    private fun initHeader(){
        headerTitle.text=getString(R.string.my_registration)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }
    private fun initRecycleView(){
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        refreshLayout.setColorSchemeColors(Color.RED,Color.YELLOW,Color.GREEN)
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                presenter.getMyApplyList()
                // The spinner is stopped at once, right after the request is sent, rather than
                // when the result arrives.
                refreshLayout.isRefreshing = false
            }
        })
        // The listener receives the tapped item, and its id is sent as a string, so an id of 16 is
        // passed as "16".
        mAdapter.myListener = {
            if (it.id == 16) {
                startActivity(Intent(this, RegistrationInfoActivity::class.java)
                        .putExtra("title", it.title)
                        .putExtra("activityId", "" + it.id))
            } else {
                startActivity(Intent(this, MyActivityDetailActivity::class.java)
                        .putExtra("id", "" + it.id))
            }
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_registration
    }

    /**
     * An empty result shows the empty layout and empties the adapter.
     */
    override fun onMyApplyListSuccess(resultList: List<ActivityModel.DataBean>) {
        if (resultList.size>0){
            // The null check skips the visibility change when the synthetic lookup finds no
            // Empty_layout view.
            if (Empty_layout!=null){
                Empty_layout.visibility= View.GONE
            }
            mAdapter.updateList(resultList)
        }else{
            if (Empty_layout!=null){
                Empty_layout.visibility= View.VISIBLE
            }
            mAdapter.updateList(resultList)
        }
    }

    /**
     * An error shows the empty layout but leaves the adapter holding whatever list it had before,
     * so old rows can still sit behind it.
     */
    override fun onMyApplyListError(error: String) {
        if (Empty_layout!=null){
            Empty_layout.visibility= View.VISIBLE
        }
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

}
