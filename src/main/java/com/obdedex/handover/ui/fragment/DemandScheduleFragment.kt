/*
 * Shows a paged, filterable list of demand schedule entries and acts as the view for two
 * presenters. init sets up the header and list, then asks DemandSchedulePresenter for the first
 * page and ArtWorkTypeDemandPresenter for the type list that fills the filter popup. Paging state
 * is held in mCount and artworkTypeId. Refreshing or confirming a filter resets mCount to 0 and
 * reloads, while load-more moves it forward by 8. The presenter callbacks replace or append
 * adapter data, toggle the empty layout and end the pull-to-refresh state.
 */
package com.obdedex.handover.ui.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.DemandScheduleAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.ArtworkTypeDemandContract
import com.obdedex.handover.mvp.contract.DemandScheduleContract
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.mvp.model.DemandModel
import com.obdedex.handover.mvp.model.FiltrateBean
import com.obdedex.handover.mvp.presenter.ArtWorkTypeDemandPresenter
import com.obdedex.handover.mvp.presenter.DemandSchedulePresenter
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.view.FlowPopWindow
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.jetbrains.anko.sdk27.coroutines.onClick

class DemandScheduleFragment :BaseFragment(),DemandScheduleContract.View,ArtworkTypeDemandContract.View {

    /**
     * Offset sent with load-more requests. It steps by 8 per page (0, 8, 16) and goes back to 0
     * whenever the first page is reloaded.
     */
    private var mCount:Int = 0

    private var mRecyclerView: RecyclerView? = null

    private val demandScheduleAdapter: DemandScheduleAdapter by lazy {
        DemandScheduleAdapter()
    }

    /**
     * Both presenters are built when the fragment is constructed, with this fragment as their
     * view, so they already exist when init calls them.
     */
    private var presenter_artWorkType = ArtWorkTypeDemandPresenter(this)
    private var presenter = DemandSchedulePresenter(this)

    var flowPopWindow: FlowPopWindow ?= null

    /**
     * Filter groups for the popup. The list stays empty until onArtworkTypeDemandListSuccess adds
     * a group, and while it is empty the filter button only shows a toast.
     */
    val dictList: ArrayList<FiltrateBean> = arrayListOf()

    /**
     * Type id passed with every list request. onConfirmClick sets it from the popup's selected
     * child.
     */
    var artworkTypeId:String  = ""

    override fun getlayoutResId(): Int {
        return R.layout.fragment_demand_schedule
    }

    override fun init() {
        super.init()
        setStatusBar()
        initHeader()
        initRecycleView()
        // Requests are sent only after the header and list are set up, because the callbacks look
        // up those views and fill the adapter.
        presenter.getDemandScheduleList(artworkTypeId)
        presenter_artWorkType.getArtworkTypeDemandList("3")

    }

    private fun setStatusBar() {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(activity,requireView().findViewById(R.id.header))
        StatusBarUtil.setLightMode(activity)
    }

    private fun initHeader() {
        requireView().findViewById<TextView>(R.id.headerTitle).text = resources.getString(R.string.demandSchedule)
        requireView().findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        requireView().findViewById<ImageView>(R.id.back).onClick {
            activity?.finish()
        }
        requireView().findViewById<ImageView>(R.id.right).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.right).setImageResource(R.mipmap.shaixuan_icon)
        requireView().findViewById<ImageView>(R.id.right).onClick {
            if (dictList.size>0){
                // A new popup is built from the current dictList on each click, so groups added
                // later appear the next time it opens.
                flowPopWindow =
                    FlowPopWindow(activity, dictList)
                flowPopWindow!!.showAsDropDown(requireView().findViewById<RelativeLayout>(R.id.header))
                flowPopWindow!!.setOnConfirmClickListener(object : FlowPopWindow.OnConfirmClickListener {


                    override fun onConfirmClick() {

                        // Cleared first so that, when no child is selected, the previous choice
                        // does not carry over into the request.
                        artworkTypeId = ""

                        dictList.forEachIndexed({index, bean ->
                            val typeName = bean.typeName
                            val children = bean.children
                            //需求类别
                            if (typeName == "需求类别"){
                                // Each selected child overwrites artworkTypeId, so if several are
                                // selected the last one in list order wins.
                                children.forEachIndexed {index, children ->
                                    if (children.isSelected)
                                    {
                                        artworkTypeId = children.id.toString()
                                    }


                                }

                            }


                        })
                        // A changed filter restarts paging from the first page before the reload.
                        mCount = 0
                        presenter.getDemandScheduleList(artworkTypeId)
                    }

                })
            }else{
                Toast.makeText(requireActivity(),"初始化数据中，请稍后",Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initRecycleView() {
        // Keeps the inner RecyclerView of the pull-to-load widget; the adapter and scroll bar are
        // set on that inner list.
        mRecyclerView = requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.adapter = demandScheduleAdapter
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)  //显示下拉刷新
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                //重新设置数据
                mCount = 0
                presenter.getDemandScheduleList(artworkTypeId)
            }

            override fun onLoadMore() {
              // The offset is advanced before the request is made. If the request fails,
              // onMoreDemandScheduleListError moves it back.
              mCount += 8
               presenter.getMoreDemandScheduleList(artworkTypeId,mCount)
            }
        })

        demandScheduleAdapter.setMyListener {

        }

    }

    override fun onDemandScheduleSuccess(resultList: List<DemandModel.DataBean>) {
        // Returns early when the fragment has no view, since every step below goes through
        // requireView.
        if (view == null) return
        // On an empty result the adapter is cleared and the empty view is shown.
        if (resultList.size>0){


            if (requireView().findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                val layout = requireView().findViewById<LinearLayout>(R.id.Empty_layout)
                layout.visibility = View.GONE
            }

            demandScheduleAdapter.updateList(resultList)
        }else{
            demandScheduleAdapter.updateList(resultList)
            if (requireView().findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                val layout = requireView().findViewById<LinearLayout>(R.id.Empty_layout)
                layout.visibility = View.VISIBLE
            }
        }

        // Runs on both branches so the refresh indicator stops whether or not data came back.
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onMoreDemandScheduleListSuccess(resultList: List<DemandModel.DataBean>) {
        if (view == null) return

        // An empty page leaves the list unchanged, and mCount keeps its advanced value.
        if (resultList.size>0) {
            demandScheduleAdapter.loadMore(resultList)
        }

        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }


    override fun onDemandScheduleListError(error: String) {
        if (view == null) return
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()

        // The empty layout is shown, but the adapter keeps whatever rows it already had.
        if (requireView().findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            val layout = requireView().findViewById<LinearLayout>(R.id.Empty_layout)
            layout.visibility = View.VISIBLE
        }
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }

    override fun onMoreDemandScheduleListError(error: String) {
        if (view == null) return
        // Undoes the step taken in onLoadMore so a retry asks for the same offset. For example, 16
        // becomes 8, and 0 stays 0 because of maxOf.
        mCount = maxOf(0, mCount - 8)
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
    }


    /**
     * Builds one filter group whose children take each type's name as value and its id as id. The
     * group label must equal the string that onConfirmClick compares against, or selections are
     * ignored. Each non-empty result appends one more group to dictList.
     */
    override fun onArtworkTypeDemandListSuccess(resultList: List<ArtWorkTypeModel.DataBean>) {

        if (resultList.size>0){

            val bean =
                FiltrateBean()
            bean.typeName = "需求类别"
            val list = arrayListOf<FiltrateBean.Children>()

            resultList.forEachIndexed {index, dataBean ->

                val children =
                    FiltrateBean.Children()
                children.value = dataBean.typeName
                children.id = dataBean.id
                list.add(children)
            }

          bean.children = list

            dictList.add(bean)

        }



    }

    override fun onArtworkTypeDemandListError(error: String) {
        // Shows a fixed message instead of the error text passed in.
        Toast.makeText(requireActivity(),"获取分类失败",Toast.LENGTH_SHORT).show()
    }

}
