/*
 * Shows the celebrities of one category in a pull-to-refresh list. init reads the category id and
 * the title from the launching intent, sets up the list and the refresh layout, and then asks the
 * presenter for that category. The presenter answers through the success or error callback, which
 * shows or hides the empty layout and feeds the adapter. Pull-to-refresh repeats the same request,
 * and tapping an item that has content opens it in a web page screen.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.adapter.CelebrityListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.SocietyCelebrityContract
import com.obdedex.handover.mvp.model.SocietyCelebrityInfoModel
import com.obdedex.handover.mvp.presenter.SocietyCelebrityPresenter

import kotlinx.android.synthetic.main.activity_celebrity_list.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CelebrityListActivity : BaseActivity(), SocietyCelebrityContract.View {
    private var presenter=SocietyCelebrityPresenter(this)
    private var catagoryId :String=""
    override fun  getLayoutResId(): Int = R.layout.activity_celebrity_list
    override fun init() {
        super.init()
        initHeader()
        // Must be set before initData runs, because the presenter request is made with this id.
        catagoryId=intent.getStringExtra("catagoryId")
        initView()
        initEvent()
        initData()
    }

    /**
     * Created on first use in initView, so every later list update goes to this same adapter
     * instance.
     */
    private val mAdapter:CelebrityListAdapter by lazy { CelebrityListAdapter()  }
    private fun initHeader(){
        findViewById<TextView>(R.id.headerTitle).text=intent.getStringExtra("title")
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back).onClick { onBackPressed() }
    }

    private fun initView() {
       recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)

        /**
         * 下拉刷新
         * */
        refreshLayout.setOnRefreshListener {
            initData()
            // The spinner is cleared as soon as the request is issued, not when a callback
            // arrives.
            refreshLayout.isRefreshing = false
        }

       mAdapter.setMyListener {
            // Items with null content are ignored. Otherwise the web page screen receives the
            // content, this screen's title and the item id.
            if (it.content!=null){
                              startActivity<Association1WebhtmlActivity>(
                                      "data" to it.content,
                                      "title" to intent.getStringExtra("title"),
                                      "infoId" to it.id,
                                      "data" to it
                              )
            }

       }

    }
    private fun initData() {
        presenter.getSocietyCelebrityByCatagoryId(catagoryId)
    }

    override fun onGetSocietyCelebrityByCatagoryIdSuccess(resultList: List<SocietyCelebrityInfoModel.DataBean>) {
      // An empty result shows the empty layout and empties the adapter.
      if (resultList.size>0){
          // Visibility is changed only when the empty layout view is found, so a missing view does
          // not stop the adapter update.
          if (Empty_layout!=null) {
              Empty_layout.visibility = View.GONE
          }
          mAdapter.updateList(resultList)
      }else{
          if (Empty_layout!=null) {
              Empty_layout.visibility = View.VISIBLE
          }
          mAdapter.updateList(resultList)
      }
    }

    /**
     * The adapter keeps its current list, so earlier rows stay while the empty layout is shown and
     * the error text is toasted.
     */
    override fun onGetSocietyCelebrityByCatagoryIdError(error: String) {
        if (Empty_layout!=null) {
            Empty_layout.visibility = View.VISIBLE
        }
        toast(error)
    }

    private fun initEvent() {}

}
