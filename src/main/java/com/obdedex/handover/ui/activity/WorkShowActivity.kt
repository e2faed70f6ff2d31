/*
 * Shows the goods entered for one event in a pull-to-refresh list, with a category filter and a
 * header button that leads to registration. Two presenters answer through the View callbacks
 * below: one supplies the categories that fill dictList for the filter popup, and the other
 * supplies goods pages and the event status. The mCount offset is shared by the refresh, filter
 * and load-more paths; every full reload resets it to 0, and each load-more adds 8. The status
 * callback sets the header button's label and the screen that the button opens.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.WorkShowListAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AllActivityGoodsContract
import com.obdedex.handover.mvp.contract.RegisterTypeContract
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.mvp.model.ActivityStatusModel
import com.obdedex.handover.mvp.model.FiltrateBean
import com.obdedex.handover.mvp.model.RegisterTypeModel
import com.obdedex.handover.mvp.presenter.AllActivityGoodsPresenter
import com.obdedex.handover.mvp.presenter.RegisterTypePresenter
import com.obdedex.handover.net.event.UploadExhibitsEvent
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.view.FlowPopWindow
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.activity_works_show.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class WorkShowActivity : BaseActivity(), RegisterTypeContract.View, AllActivityGoodsContract.View {
    var flowPopWindow: FlowPopWindow? = null
    /**
     * Created on first use and attached to the RecyclerView in initRecycleView, so each callback
     * below updates the same adapter instance.
     */
    private val mAdapter: WorkShowListAdapter by lazy { WorkShowListAdapter() }
    /**
     * Filled only by onRegisterTypeListSuccess, which appends one group per successful call; while
     * it is empty, the filter button shows a wait message instead of the popup.
     */
    val dictList = ArrayList<FiltrateBean>()
    private val presenter: RegisterTypePresenter = RegisterTypePresenter(this)
    var presenter1: AllActivityGoodsPresenter = AllActivityGoodsPresenter(this)
    /**
     * Paging offset sent with load-more requests, moved in steps of 8.
     */
    private var mCount: Int = 0
    /**
     * Empty means no category is chosen; otherwise it holds the id of the selected category, kept
     * for later load-more requests.
     */
    var artworkTypeId = ""
    var activityId = ""
    /**
     * 0 makes the header button open the entry form; any other value opens the registration info
     * screen.
     */
    private var status = 0
    private var mRecyclerView: RecyclerView? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_works_show
    }

    /**
     * The registration check keeps EventBus from being registered twice for the same instance,
     * which EventBus rejects. The intent that starts this screen must carry an activityId extra.
     */
    override fun init() {
        super.init()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activityId = intent.getStringExtra("activityId")
        initHeader()
        initRecycleView()
        initEvent()
        // Categories are requested once per creation, while goods and status are reloaded on every
        // resume.
        presenter.getRegisterTypeList()
    }

    /**
     * Goods and status are reloaded each time the screen becomes visible, so the button label is
     * current after returning from the registration screens. When logged out, no request is made,
     * and the empty view and the loading indicator are settled here.
     */
    override fun onResume() {
        super.onResume()
        if (HandApp.getInstance().login) {
            mCount = 0
            presenter1.getRegistrationGoodInfo(activityId)
            presenter1.getActivityStatusInfo(activityId)
        } else {
            Empty_layout.visibility = View.VISIBLE
            right_text.text = "报 名"
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    private fun initEvent() {
        fenlei.onClick {
            if (dictList.size > 0) {
                flowPopWindow = FlowPopWindow(this@WorkShowActivity, dictList)
                flowPopWindow!!.showAsDropDown(header)
                // The confirm handler reads isSelected from the children held in dictList, so the
                // popup's choice reaches this code only through those shared objects.
                flowPopWindow!!.setOnConfirmClickListener(object : FlowPopWindow.OnConfirmClickListener {
                    override fun onConfirmClick() {

                        artworkTypeId = ""
                        for (bean in dictList) {

                            val typeName = bean.typeName
                            val children: List<FiltrateBean.Children> = bean.children
                            // This must equal the typeName set in onRegisterTypeListSuccess, or no
                            // category is ever picked up.
                            if (typeName == "艺品类别") {
                                val size = children.size
                                for (i in 0 until size) {
                                    val children1 = children[i]
                                    // If several children are selected, the last one wins: with
                                    // children of ids 3 and 7 selected, artworkTypeId ends as "7".
                                    if (children1.isSelected)
                                        artworkTypeId = "" + children1.id
                                }
                            }
                        }
                        // A new filter starts from the first page, and its result replaces the
                        // whole list through onAllActivityGoodsListSuccess.
                        mCount = 0
                        presenter1.getAllActivityGoodsList(artworkTypeId, activityId)
                    }
                })


            } else {
                val toast = Toast.makeText(this@WorkShowActivity, "初始化数据中，请稍后", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }


    private fun initHeader() {
        headerTitle.text = "作品展示"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        right_text.visibility = View.VISIBLE
        right_text.setText("")
        // The checks run in order: login, then a personal verification status of "2", and only
        // then the status field chooses which screen to open.
        right_text.onClick {
            if (!HandApp.getInstance().login) {
                startActivity(Intent(this@WorkShowActivity, LoginAndRegistActivity::class.java))
                val toast = Toast.makeText(this@WorkShowActivity, "请先登录", Toast.LENGTH_SHORT)
                toast.show()
                return@onClick
            }

            val userInfo = UserInfoManager.getInstance().userInfo
            if (userInfo.getStatus() != "2") {
                DialogUtil.showNoAuthenticateDialog(this@WorkShowActivity, "您好,个人认证通过后才能参加报名！")
                return@onClick
            }
            if (status == 0) {

                startActivity(Intent(this@WorkShowActivity, EntryRegistrationActivity::class.java).putExtra("activityId", activityId))
            } else {
                startActivity(Intent(this@WorkShowActivity, RegistrationInfoActivity::class.java).putExtra("title", "东博会报名信息").putExtra("activityId", activityId))

            }


        }


    }

    private fun initRecycleView() {

        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter
        // Starts in the refreshing state, which one of the result callbacks later ends with
        // setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                // A pull-to-refresh resets the offset and reloads through the same request that
                // onResume uses.
                presenter1.getRegistrationGoodInfo(activityId)
            }

            override fun onLoadMore() {
                // The first load-more asks for offset 8, the next for 16, and so on; a failed
                // request steps the value back in onMoreAllActivityGoodsListError.
                mCount += 8
                presenter1.getMoreAllActivityGoodsList(artworkTypeId, activityId, mCount)
            }
        })


    }

    /**
     * Each item's index is set to its position in this result (0, 1, 2…) before the list replaces
     * the adapter contents.
     */
    override fun onRegistrationGoodInfoSuccess(resultList: List<ActivityGoodsInfoModel.DataBean>) {
        if (resultList.size > 0) {
            // The synthetic views are null-checked here because a result may arrive when the view
            // lookup yields nothing.
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }

            val list = ArrayList<ActivityGoodsInfoModel.DataBean>()
            for (i in 0 until resultList.size) {
                val dataBean = resultList[i]
                dataBean.index = i
                list.add(dataBean)
            }
            mAdapter.updateList(list)
        } else {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            // The empty list is still passed on, so the adapter's earlier items are cleared.
            mAdapter.updateList(resultList)
        }
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onRegistrationGoodInfoError(error: String) {
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    /**
     * This works the same way as onRegistrationGoodInfoSuccess, but for filtered results.
     */
    override fun onAllActivityGoodsListSuccess(resultList: List<ActivityGoodsInfoModel.DataBean>) {
        if (resultList.size > 0) {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }
            val list = ArrayList<ActivityGoodsInfoModel.DataBean>()
            for (i in 0 until resultList.size) {
                val dataBean = resultList[i]
                dataBean.index = i
                list.add(dataBean)
            }
            mAdapter.updateList(list)
        } else {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            mAdapter.updateList(resultList)
        }
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onAllActivityGoodsListError(error: String) {
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onMoreAllActivityGoodsListSuccess(resultList: List<ActivityGoodsInfoModel.DataBean>) {
        if (resultList.size > 0) {
            // Appended items keep whatever index they arrived with, because no renumbering happens
            // here. An empty page changes nothing.
            mAdapter.loadMore(resultList)
        }
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    /**
     * No message here; the offset steps back and the loading footer is ended.
     */
    override fun onMoreAllActivityGoodsListError(error: String) {
        // For example, a failed request at offset 16 returns it to 8, and the floor keeps it from
        // going below 0.
        mCount = maxOf(0, mCount - 8)
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onDestroy() {
        // Unregisters before the superclass teardown so that no event is delivered to a destroyed
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * The server's types are wrapped as children of a single filter group; an empty result leaves
     * dictList as it was.
     */
    override fun onRegisterTypeListSuccess(resultList: List<RegisterTypeModel.DataBean>) {
        if (resultList.size > 0) {
            val bean = FiltrateBean()
            bean.typeName = "艺品类别"
            val list = ArrayList<FiltrateBean.Children>()
            for (i in 0 until resultList.size) {
                val children = FiltrateBean.Children()
                children.value = resultList[i].typeName
                children.id = resultList[i].id
                list.add(children)
            }
            bean.children = list
            dictList.add(bean)
        }
    }

    /**
     * A fixed message is shown, and the error text is not used.
     */
    override fun onRegisterTypeListError(error: String) {

        val toast = Toast.makeText(this, "获取分类失败", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onActivityStatusSuccess(result: ActivityStatusModel.DataBean) {
        // Only "0" keeps the entry form; any other value, including null, switches to the info
        // screen.
        if (result.status == "0") {
            right_text.text = "报 名"
            status = 0
        } else {
            right_text.text = "报名信息"
            status = 1
        }
    }

    /**
     * On failure, status keeps its previous value, which is 0 until a status has first been
     * loaded.
     */
    override fun onActivityStatusError(error: String) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UploadExhibitsEvent) {

    }
}
