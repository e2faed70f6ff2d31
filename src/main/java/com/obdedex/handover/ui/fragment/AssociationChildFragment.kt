/*
 * Shows an association hub screen: four tiles that open the individual association screens, a
 * horizontal strip whose edge arrows track its scroll position, and short previews of news items
 * and activities with links to fuller lists. init wires every view first, then shows a loading
 * dialog and asks the presenter for both lists. The presenter answers through the
 * AssociationContract.View callbacks, which cut each result to a preview length, hand it to the
 * matching adapter and hide the dialog. Pull-to-refresh repeats the same two requests, and the
 * "more" callbacks have empty bodies here.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ActivityListAdapter
import com.obdedex.handover.adapter.InformationListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.AssociationContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.presenter.AssociationPresenter
import com.obdedex.handover.ui.activity.ApplyDetailActivity
import com.obdedex.handover.ui.activity.AssociationForAestheticsActivity
import com.obdedex.handover.ui.activity.AssociationForPeopleActivity
import com.obdedex.handover.ui.activity.AssociationInstitutoAutorActivity
import com.obdedex.handover.ui.activity.AssociationWebhtmlActivity
import com.obdedex.handover.ui.activity.MoreActivesAct
import com.obdedex.handover.ui.activity.MoreInformationActivity
import com.obdedex.handover.ui.activity.YongCraftsmenAssoActivity
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_association_child.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 描述：协会的子Fragment
 */
class AssociationChildFragment : BaseFragment(), AssociationContract.View {
    private val informationAdapter by lazy { InformationListAdapter() }
    private val activityAdapter by lazy { ActivityListAdapter() }
    /**
     * Built together with the fragment and given this fragment as its view, so its results come
     * back through the callbacks below.
     */
    private var presenter = AssociationPresenter(this)


    /**
     * Views and listeners are set up before the requests are sent, so a fast reply always finds
     * the adapters already attached.
     */
    override fun init() {
        super.init()
        initInformationModules()
        initActivityModules()
        initEvent()
        showProgressDialog()
        presenter.getInformationList()//获取资讯
        presenter.getActivityList()//获取活动
    }

    private fun initEvent() {
        //民协
        minxie_linear.onClick {
            startActivity(Intent(activity, AssociationForPeopleActivity::class.java))
        }
        //版权协会
        banquanxiehui_linear.onClick {
            startActivity(Intent(activity, AssociationInstitutoAutorActivity::class.java))
        }
        //美学协会
        meixuexiehui_linear.onClick {
            startActivity(Intent(activity, AssociationForAestheticsActivity::class.java))
        }
        //青年匠人协会
        young_craftsmen_association.onClick {
            startActivity(Intent(activity, YongCraftsmenAssoActivity::class.java))
        }

        // Updates the left and right arrows on each touch event, using the scroll position at that
        // moment.
        hScrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // A scrollX of 0 means the strip is at its left edge, so there is nothing further
                // left to show.
                if (hScrollView.scrollX == 0) {
                    image_left.visibility=View.GONE
                } else {
                    image_left.visibility=View.VISIBLE
                }
                // The content width minus the viewport width is the largest possible scrollX. With
                // content 1200 px wide and a 400 px view, the right arrow hides at scrollX 800.
                if (hScrollView.getChildAt(0).width - hScrollView.width == hScrollView.scrollX) {
                    image_right.visibility=View.GONE
                } else {
                    image_right.visibility=View.VISIBLE
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // normally.
                return false
            }
        })

    }

    private fun initInformationModules() {
        //下拉刷新
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        // Refreshing reloads both previews, not just the news list.
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getInformationList()
                presenter.getActivityList()
                // The spinner is cleared as soon as the requests are sent, without waiting for
                // their results.
                refreshLayout.isRefreshing = false
            }
        })
        //资讯列表
        recyclerView_info.apply {
            setHasFixedSize(true)//RecyclerView尺寸不随内容变化
            layoutManager = LinearLayoutManager(context)
           adapter = informationAdapter
        }
        // Only items whose content is non-null open the detail page. The whole item is passed as a
        // Serializable, along with its id and a fixed title.
        informationAdapter.setMyListener {
            if (it.content != null) {
                //资讯详情（webView）
                startActivity(Intent(activity, AssociationWebhtmlActivity::class.java)
                        .putExtra("data", it as Serializable)
                        .putExtra("title", "协会-最新资讯")
                        .putExtra("infoId", it.id))
            }
        }
        //查看更多资讯
        Info_more.onClick {
            startActivity(Intent(activity, MoreInformationActivity::class.java))
        }
    }

    private fun initActivityModules() {
        //活动列表
        recyclerView_activity.apply {
            setHasFixedSize(true)//RecyclerView尺寸不随内容变化
            layoutManager = LinearLayoutManager(context)
            adapter = activityAdapter
        }
        activityAdapter.setMyListener({
            // The id is sent as a String extra, built by appending it to an empty string.
            startActivity(Intent(activity, ApplyDetailActivity::class.java).putExtra("id", "" + it.id))
        })
        //查看更多活动
        activity_more.onClick {
            startActivity(Intent(activity, MoreActivesAct::class.java))
        }
    }

    /**
     * Runs for both the first load and a refresh, and replaces whatever the adapter was showing.
     */
    override fun onInformationListSuccess(resultList: List<InformationModel.DataBean>) {
        //隐藏loading
        hideDialog()
        // An empty result hides the whole news section rather than showing an empty list.
        if (resultList.size > 0) {
            zixun_linear.visibility = View.VISIBLE//可见
            //资讯不超过3条时直接显示，超过3条时只显示前3条
            if (resultList.size <= 3) {
                informationAdapter.updateList(resultList)
            } else {
                //只取前三条
                val datas = ArrayList<InformationModel.DataBean>()
                // For a result of 5 items, only items 0, 1 and 2 reach the adapter.
                datas.add(resultList.get(0))
                datas.add(resultList.get(1))
                datas.add(resultList.get(2))
                informationAdapter.updateList(datas)
            }
        } else {
            zixun_linear.visibility = View.GONE//消失
        }

    }

    override fun onInformationListError(error: String) {
        //隐藏loading
        hideDialog()
        // requireActivity throws if the fragment is no longer attached when the error arrives.
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }


    override fun onMoreInformationListSuccess(resultList: List<InformationModel.DataBean>) {
    }

    override fun onMoreInformationListError(error: String) {
    }

    /**
     * Works like the news callback, but the preview is capped at two items.
     */
    override fun onActivityListSuccess(resultList: List<ActivityModel.DataBean>) {
        //隐藏loading
        hideDialog()
        if (resultList.size > 0) {
            activity_linear.visibility = View.VISIBLE
            //活动不超过2条时直接显示，超过2条时只显示前2条
            if (resultList.size <= 2) {
                activityAdapter.updateList(resultList)
            } else {
                //只取前两条
                val datas = ArrayList<ActivityModel.DataBean>()
                // For a result of 4 activities, only the first two are shown.
                datas.add(resultList.get(0))
                datas.add(resultList.get(1))
                activityAdapter.updateList(datas)
            }
        } else {
            // With no activities, the whole activity section is hidden.
            activity_linear.visibility = View.GONE
        }

    }

    override fun onActivityListError(error: String) {
        //隐藏loading
        hideDialog()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onMoreActivityListSuccess(resultList: List<ActivityModel.DataBean>) {
    }

    override fun onMoreActivityListError(error: String) {
    }

    /**
     * BaseFragment uses this layout id to build the fragment's view.
     */
    override fun getlayoutResId(): Int = R.layout.fragment_association_child
}
