/*
 * Hosts a two-page ViewPager of store and auction fragments under a header with a search entry, a
 * cart button and a cart-count badge. init registers with EventBus, styles the status bar, builds
 * pages and tabs, wires clicks, then asks both presenters for data, whose contract callbacks
 * update the badge and the search hint. Each ShopCartEvent received while registered triggers a
 * new count request, and onDestroy unregisters so later events stop reaching this fragment.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.obdedex.handover.R
import com.obdedex.handover.adapter.FragmentDreamAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.CartGoodsCountContract
import com.obdedex.handover.mvp.contract.HotSearchKeyContract
import com.obdedex.handover.mvp.model.HotSearchModel
import com.obdedex.handover.mvp.presenter.CartGoodsCountPresenter
import com.obdedex.handover.mvp.presenter.HotSearchKeyPresenter
import com.obdedex.handover.net.event.ShopCartEvent
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.SearchActivity
import com.obdedex.handover.ui.activity.ShopCarActivity
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.util.TabCreateUtils

import kotlinx.android.synthetic.main.fragment_handover.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 交接单  fragment容器
 */
class HandoverFragment : BaseFragment(), CartGoodsCountContract.View, HotSearchKeyContract.View {
    private lateinit var fAdapter: FragmentDreamAdapter
    private val tabNames = ArrayList<String>()
    private val presenter = CartGoodsCountPresenter(this)
    private val presenter_hot = HotSearchKeyPresenter(this)
    override fun init() {
        super.init()
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        setStatusBar()
        initView()//初始化控件
        initEvent()
        // Both requests start only after initView, since their callbacks write to dot_red_main and
        // hotKey.
        presenter.getCartGoodsCount()
        presenter_hot.getHotSearchList()
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_handover
    }

    private fun setStatusBar() {
        // 状态栏颜色
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        // 设 置状态栏全透明
        StatusBarUtil.setTransparentForImageViewInFragment(activity, handover_header)
        // 设置状态栏亮色模式
        StatusBarUtil.setLightMode(activity)
    }

    private fun initView() {
        // Titles and pages pair by index, position 0 being the store page and 1 the auction page,
        // so both lists must be filled in the same order.
        tabNames.add("商城")
        tabNames.add("竞买")

        val list = ArrayList<Fragment>()
        list.add(StoreFragment())
        list.add(BoutiqueAuctionFragment())

        fAdapter = FragmentDreamAdapter(activity, childFragmentManager, list, tabNames)
        view_pager.adapter = fAdapter
        // With two pages this gives 1, so the other page stays alive and is not rebuilt on swipe.
        view_pager.offscreenPageLimit = list.size - 1
        TabCreateUtils.setOrangeTab(
            activity,
            magic_indicator,
            view_pager,
            tabNames
        )
    }

    private fun initEvent() {
        to_search.onClick {
            startActivity(Intent(activity, SearchActivity::class.java))
        }
        good_car.onClick {
            // Users who are not logged in are sent to login instead of the cart.
            if (HandApp.instance.login) {
                startActivity(Intent(activity, ShopCarActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }

        }
    }

    override fun onCartGoodsCountSuccess(count: String) {
        // Only the exact string "0" hides the badge; a count of "3" shows the badge with the text
        // 3.
        if ("0" != count) {
            dot_red_main.visibility = View.VISIBLE
            dot_red_main.text = count
        } else {
            dot_red_main.visibility = View.GONE
        }


    }

    override fun onCartGoodsCountError(error: String) {
        dot_red_main.visibility = View.GONE
    }

    override fun onHotSearchListSuccess(result: HotSearchModel.DataBean) {
        // A null or empty list leaves the hint unchanged; otherwise only the first key is shown.
        if (result.listName != null && result.listName.size > 0) {
            hotKey.text = result.listName[0]
        }

    }

    override fun onHotSearchListError(error: String) {
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopCartEvent) {
        presenter.getCartGoodsCount()

    }

    /**
     * 解除注册
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy()

    }

}
