/*
 * Builds a two-tab auction screen. The header has a back button and an add button, and the body
 * swaps two child fragments inside frame_content. init runs status bar setup, header wiring and
 * tab wiring in that order. Each step dereferences view, so the layout must already be inflated.
 * Every tab change goes through initSwitch, which keeps the current transaction in the transaction
 * field. hideFragment relies on that field, and both child references are created lazily and then
 * reused.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.MoreAuctionReleaseActivity
import com.obdedex.handover.ui.activity.OneAuctionReleaseActivity
import com.obdedex.handover.ui.pop.PopChoiceType
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.util.UserInfoManager

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 描述:我的拍卖界面
 */
class MyAuctionFragment : BaseFragment() {
    /**
     * FragmentTransaction实例
     */
    private lateinit var transaction: FragmentTransaction
    /**
     * 我的店铺商品fragment
     */
    private var myStoreGoodsFragment: MyStoreGoodsFragment? = null
    /**
     * 拍卖中的fragment
     */
    private var inAuctionFragment: InAuctionFragment? = null

    /**
     * The order matters: the status bar setup and the header wiring both need the inflated header
     * views, and initEvent opens the first tab.
     */
    override fun init() {
        super.init()
        setStatusBar()
        initHeader()
        initEvent()
    }

    /**
     * 设置透明状态栏
     */
    private fun setStatusBar() {
        //设置背景颜色
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        // view!! throws if this runs before the fragment's view exists.
        StatusBarUtil.setTransparentForImageViewInFragment(activity, view!!.findViewById<RelativeLayout>(R.id.header))
        //状态栏亮色模式
        StatusBarUtil.setLightMode(activity)

    }

    private fun initHeader() {
        view!!.findViewById<TextView>(R.id.headerTitle).text = resources.getString(R.string.InAuction)
        view!!.findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        view!!.findViewById<ImageView>(R.id.back).onClick {
            activity?.finish()
        }
        view!!.findViewById<ImageView>(R.id.right).setImageResource(R.mipmap.add)
        view!!.findViewById<ImageView>(R.id.right).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.right).onClick {
            // There are three outcomes. A user who is not logged in goes to the login screen. A
            // logged-in user whose status is "2" gets the type popup. Any other status gets the
            // authentication dialog.
            if (HandApp.getInstance().login) {
                val userInfoModel: LoginModel.DataBean = UserInfoManager.getInstance().userInfo
                if (userInfoModel.status == "2") {
                    PopChoiceType(activity!!, object : PopChoiceType.OnNextclick {
                        override fun onClick(type: Int) {
                            // Type 0 opens single-item release and type 1 opens multi-item
                            // release. Any other value does nothing.
                            when (type) {
                                //单品拍卖发布
                                0 -> {
                                    startActivity(Intent(activity, OneAuctionReleaseActivity::class.java))

                                }
                                //多品拍卖发布
                                1 -> {
                                    startActivity(Intent(activity, MoreAuctionReleaseActivity::class.java))
                                }
                            }
                        }

                    }).show()

                } else {
                    DialogUtil.showNoAuthenticateDialog(activity!!, "您好,认证通过后才能在平台发布商品!")
                }
            } else {
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
            }

        }
    }

    private fun initEvent() {
        // This selects tab 0 without recoloring, so the layout's initial tab colors must already
        // show tab 1 as selected.
        initSwitch(0)
        // The selected tab gets a white background and red text, and the other tab gets a gray
        // background and gray text. The tab2 handler mirrors this.
        view!!.findViewById<LinearLayout>(R.id.tab1).onClick {
            initSwitch(0)
            view!!.findViewById<LinearLayout>(R.id.tab1).setBackgroundColor(resources.getColor(R.color.white))
            view!!.findViewById<LinearLayout>(R.id.tab2).setBackgroundColor(resources.getColor(R.color.bg_gray))
            view!!.findViewById<TextView>(R.id.tab1_text).setTextColor(resources.getColor(R.color.red))
            view!!.findViewById<TextView>(R.id.tab2_text).setTextColor(resources.getColor(R.color.text_gray))
        }
        view!!.findViewById<LinearLayout>(R.id.tab2).onClick {
            initSwitch(1)
            view!!.findViewById<LinearLayout>(R.id.tab1).setBackgroundColor(resources.getColor(R.color.bg_gray))
            view!!.findViewById<LinearLayout>(R.id.tab2).setBackgroundColor(resources.getColor(R.color.white))
            view!!.findViewById<TextView>(R.id.tab1_text).setTextColor(resources.getColor(R.color.text_gray))
            view!!.findViewById<TextView>(R.id.tab2_text).setTextColor(resources.getColor(R.color.red))
        }
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_my_auction
    }

    /**
     * 选项卡的切换
     */
    private fun initSwitch(position: Int) {
        // A new transaction is needed for each switch because a committed transaction cannot be
        // reused. hideFragment reads this field, so it has to be set first.
        transaction = childFragmentManager.beginTransaction()
        // Picks up children that the child fragment manager brought back after recreation.
        myStoreGoodsFragment = myStoreGoodsFragment ?: childFragmentManager.fragments.filterIsInstance<MyStoreGoodsFragment>().firstOrNull()
        // After recreation the fields start out null while the child manager may still hold the
        // children. Without this lookup, a second copy would be added to frame_content.
        inAuctionFragment = inAuctionFragment ?: childFragmentManager.fragments.filterIsInstance<InAuctionFragment>().firstOrNull()
        // Hiding every existing child first means only the chosen tab is visible after the commit.
        hideFragment()
        when (position) {
            //我的店铺商品
            0 -> {
                // Example: the first switch from 0 to 1 hides MyStoreGoodsFragment, then adds and
                // shows a new InAuctionFragment. Later switches only hide and show.
                if (myStoreGoodsFragment == null) {
                    myStoreGoodsFragment = MyStoreGoodsFragment()
                    transaction.add(R.id.frame_content, myStoreGoodsFragment!!)
                }
                transaction.show(myStoreGoodsFragment!!)
            }
            //拍卖中商品
            1 -> {
                if (inAuctionFragment == null) {
                    inAuctionFragment = InAuctionFragment()
                    transaction.add(R.id.frame_content, inAuctionFragment!!)
                }
                transaction.show(inAuctionFragment!!)
            }
        }
        // commit schedules the hide, add and show steps together, so they take effect as one
        // change.
        transaction.commit()

    }

    /**
     * This only queues hides on the transaction opened in initSwitch. A null child is skipped.
     */
    private fun hideFragment() {
        if (inAuctionFragment != null) {
            transaction.hide(inAuctionFragment!!)
        }
        if (myStoreGoodsFragment != null) {
            transaction.hide(myStoreGoodsFragment!!)
        }
    }
}
