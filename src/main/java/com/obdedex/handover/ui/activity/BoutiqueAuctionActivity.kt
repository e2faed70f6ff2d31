/*
 * Shows auctions in a two-column staggered list that can be filtered by a price range id and an
 * artwork type id picked in a FlowPopWindow. init registers with EventBus and builds the header
 * and list. It then asks for the first page and for the two filter lists; each filter list that
 * arrives adds a group to dictList, which the filter button needs. Refresh, filter confirm and
 * RefreshBidEvent set the offset mCount back to 0 and reload the list, while load-more moves the
 * offset forward and appends. All these paths read the shared fields priceRangeId, artworkTypeId
 * and mCount.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.AuctionShowListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.ArtworkTypeDemandContract
import com.obdedex.handover.mvp.contract.AuctionContract
import com.obdedex.handover.mvp.contract.PriceRanceContract
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.mvp.model.FiltrateBean
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.mvp.model.PriceRanceModel
import com.obdedex.handover.mvp.presenter.ArtWorkTypeDemandPresenter
import com.obdedex.handover.mvp.presenter.AuctionPresenter
import com.obdedex.handover.mvp.presenter.PriceRancePresenter
import com.obdedex.handover.net.event.RefreshBidEvent
import com.obdedex.handover.view.FlowPopWindow
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

class BoutiqueAuctionActivity : BaseActivity(), AuctionContract.View, ArtworkTypeDemandContract.View, PriceRanceContract.View {
    /**
     * Offset passed to getMoreAuctionList: each load-more adds 8, each reload sets it to 0, and a
     * failed load-more takes the 8 back. Example: two load-mores give 8, then 16; if the second
     * fails it returns to 8.
     */
    private var mCount = 0
    private var mRecyclerView: RecyclerView? = null
    private val auctionListAdapter: AuctionShowListAdapter by lazy { AuctionShowListAdapter() }
    var prsenter = AuctionPresenter(this)
    private val presenter_artWorkType = ArtWorkTypeDemandPresenter(this)
    private val presenter_price_range = PriceRancePresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.activity_boutique_auction
    }


    override fun init() {
        super.init()
        initHeader()
        EventBus.getDefault().register(this)
        initHeader()
        initRecycleView()
        showProgressDialog()
        // Both filter ids still hold their initial empty values here, so the first page is fetched
        // with them unchanged.
        prsenter.getAuctionList(priceRangeId,artworkTypeId)
        // The type list and the price list load independently, so the order in which their groups
        // reach dictList depends on which response comes back first.
        presenter_artWorkType.getArtworkTypeDemandList("3")
        presenter_price_range.getPriceRanceList()
    }

    private fun initHeader() {
        find<TextView>(R.id.headerTitle).text = intent.getStringExtra("title")
        find<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        find<ImageView>(R.id.back).onClick { onBackPressed() }
        find<ImageView>(R.id.right).visibility = View.VISIBLE
        find<ImageView>(R.id.right).setImageResource(R.mipmap.shaixuan_icon)
        find<ImageView>(R.id.right).onClick {
            // The popup opens only once at least one filter group has arrived. Each click builds a
            // new FlowPopWindow and replaces the earlier reference.
            if (dictList.size > 0) {
                flowPopWindow = FlowPopWindow(this@BoutiqueAuctionActivity, dictList)
                flowPopWindow!!.showAsDropDown(find<RelativeLayout>(R.id.header))
                flowPopWindow!!.setOnConfirmClickListener(object : FlowPopWindow.OnConfirmClickListener {
                    override fun onConfirmClick() {
                        // Both ids are cleared first, so a group with nothing selected sends an
                        // empty id. If several children are selected, the loop overwrites the id
                        // and the last one wins: with children 2 and 4 selected, child 4's id is
                        // kept.
                        priceRangeId = ""
                        artworkTypeId= ""
                        for (i in 0 until dictList.size) {
                            val typeName = dictList[i].getTypeName()
                            // Groups are matched by the same literal type names set in
                            // onPriceRanceListSuccess and onArtworkTypeDemandListSuccess; if one
                            // side changes and the other does not, that filter is silently
                            // dropped.
                            if (typeName == "价格区间") {
                                val children = dictList[i].getChildren()
                                for (j in 0 until children.size) {
                                    if (children[j].isSelected()) {
                                        priceRangeId = "${children[j].getId()}"
                                    }
                                }
                            }
                            if (typeName == "艺品类别") {
                                val children = dictList[i].getChildren()
                                for (j in 0 until children.size) {
                                    if (children[j].isSelected()) {
                                        artworkTypeId = "${children[j].getId()}"
                                    }
                                }
                            }
                        }
                        // The filtered result replaces the list, so paging restarts from offset 0.
                        mCount = 0
                        prsenter.getAuctionList(priceRangeId,artworkTypeId)
                    }
                })
            }else{
                Toast.makeText(this@BoutiqueAuctionActivity, "初始化数据中，请稍后", Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun initRecycleView(){
        mRecyclerView = find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        // The argument 2 sets the grid to two columns.
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setStaggeredGridLayout(2)
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.setAdapter(auctionListAdapter)
        // The refresh indicator appears at once and is cleared by setPullLoadMoreCompleted in the
        // list callbacks.
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                prsenter.getAuctionList(priceRangeId,artworkTypeId)
            }

            override fun onLoadMore() {
                mCount += 8
                prsenter.getMoreAuctionList(priceRangeId,artworkTypeId,mCount)
            }
        })
        // A tapped auction opens BidPriceActivity, with its id as a string under the key
        // "acutionId" and type 0.
        auctionListAdapter.setMyListener { item ->
            startActivity(Intent(this, BidPriceActivity::class.java)
                    .putExtra("acutionId", "${item.id}")
                    .putExtra("type", 0))
        }
    }
    /**
     * Delivered on the main thread so the reload and later UI updates stay on it; it reloads page
     * one and keeps the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshBidEvent) {
        mCount = 0
        prsenter.getAuctionList(priceRangeId,artworkTypeId)
    }

    /**
     * The adapter is replaced even with an empty result, so old rows are cleared. The empty layout
     * is toggled only if the inflated layout contains it.
     */
    override fun onAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        hideDialog()
        if (resultList.size > 0) {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                find<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            auctionListAdapter.updateList(resultList)
        } else {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                find<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            }
            auctionListAdapter.updateList(resultList)
        }
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    /**
     * On error the adapter keeps its old rows, but the empty layout is shown over them.
     */
    override fun onAuctionListError(error: String) {
        hideDialog()
        if (findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            find<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    /**
     * An empty page appends nothing and leaves mCount where load-more moved it.
     */
    override fun onMoreAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        if (resultList.size > 0) {
            auctionListAdapter.loadMore(resultList)
        }
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onMoreAuctionListError(error: String) {
        // maxOf keeps the offset from dropping below 0, so a retry asks for the same offset that
        // failed.
        mCount = maxOf(0, mCount - 8)
        find<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    var flowPopWindow: FlowPopWindow? = null
    var priceRangeId=""
    var artworkTypeId=""
    /**
     * Each successful call appends a new group to dictList, and init requests it once. An empty
     * result adds no group, so the popup then lacks artwork types.
     */
    override fun onArtworkTypeDemandListSuccess(resultList: List<ArtWorkTypeModel.DataBean>) {
        if(resultList.size>0){
            val bean= FiltrateBean();
            bean.setTypeName("艺品类别");
            val childrenList = ArrayList<FiltrateBean.Children>();
            for (i in resultList.indices){
                val children = FiltrateBean.Children();
                children.value = resultList[i].typeName
                children.id = resultList[i].id
                childrenList.add(children);
            }
            bean.setChildren(childrenList);
            dictList.add(bean);
        }
    }

    override fun onArtworkTypeDemandListError(error: String) {
        Toast.makeText(this, "获取分类失败", Toast.LENGTH_SHORT).show()
    }
    /**
     * Filled only by the two success callbacks; the filter button and its confirm handler read it.
     */
    val dictList = ArrayList<FiltrateBean>();
    override fun onPriceRanceListSuccess(resultList: List<PriceRanceModel.DataBean>) {
        if (resultList.size>0){
            val bean= FiltrateBean();
            bean.setTypeName("价格区间")
            val childrenList = ArrayList<FiltrateBean.Children>();
            for (i in resultList.indices){
                val children = FiltrateBean.Children();
                // Each child's label joins the bounds with a tilde: minPrice 100 and maxPrice 500
                // give "100~500". The id, not the label, is what gets sent as priceRangeId.
                children.value = "${resultList[i].minPrice}~${resultList[i].maxPrice}"
                children.id = resultList[i].id
                childrenList.add(children);
            }
            bean.setChildren(childrenList);
            dictList.add(bean);
        }
    }

    override fun onPriceRanceListError(error: String) {
        Toast.makeText(this, "获取价格区间失败", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so events stop reaching an activity that has been
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
