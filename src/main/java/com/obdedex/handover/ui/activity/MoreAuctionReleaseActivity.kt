/*
 * Collects several auction items in a list and submits them together as one release request. Items
 * arrive as ReleaseAuctionParam events on EventBus and leave through DeleteItemEvent matched by
 * name. After each change, the whole list is passed to the adapter again. The release button wraps
 * the list in a ReleaseMoreAuctionParam for the presenter, whose success and error callbacks both
 * close the progress dialog. EventBus registration in init is paired with unregistering in
 * onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MoreAuctionAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.ReleaseMoreAuctionContact
import com.obdedex.handover.mvp.presenter.ReleaseMoreAuctionPresenter
import com.obdedex.handover.net.event.AuctionReleaseSucEvent
import com.obdedex.handover.net.event.DeleteItemEvent
import com.obdedex.handover.net.param.ReleaseAuctionParam
import com.obdedex.handover.net.param.ReleaseMoreAuctionParam
import com.obdedex.handover.util.DialogUtil

import kotlinx.android.synthetic.main.activity_more_auction_release.*

import org.jetbrains.anko.sdk27.coroutines.onClick

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoreAuctionReleaseActivity : BaseActivity(), ReleaseMoreAuctionContact.View {

    private val moreAuctionAdapter: MoreAuctionAdapter by lazy {
        MoreAuctionAdapter()
    }
    /**
     * Holds every item that will be shown and submitted; it is handed to the adapter after each
     * change.
     */
    private var dataList: ArrayList<ReleaseAuctionParam> = ArrayList()


    /**
     * The presenter gets this activity as its View, so results come back through the two callbacks
     * below.
     */
    private var presenter = ReleaseMoreAuctionPresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_more_auction_release

    override fun init() {
        super.init()

        initHeader()
        // Registered here so item events reach this screen; unregistering in onDestroy stops the
        // bus from holding the activity.
        EventBus.getDefault().register(this)

        initView()
        initEvent()
    }


    private fun initView() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = moreAuctionAdapter

        moreAuctionAdapter.setMyListener {

        }
    }


    private fun initEvent() {
        addGood.onClick {
            startActivity(Intent(this@MoreAuctionReleaseActivity, OneStoreReleaseActivity::class.java))
        }

        release.onClick {
            // With no items, a toast is shown and no request is sent.
            if (dataList.size <= 0){
                val toast = Toast.makeText(this@MoreAuctionReleaseActivity, "请先添加需要发布的艺术品", Toast.LENGTH_SHORT)
                toast.show()
                return@onClick
            }

            // The dialog stays until one of the presenter callbacks calls hideDialog.
            showProgressDialog("发布中..")

            val param = ReleaseMoreAuctionParam()
            param.listTradeGoods = dataList

            presenter.ReleaseMoreAuction(param)
        }
    }


    private fun initHeader() {
        headerTitle.text = "发布多件商品"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    override fun onReleaseMoreAuctionSuccess(result: String) {
        hideDialog()

        EventBus.getDefault().post(AuctionReleaseSucEvent())
        DialogUtil.showSuccessotifyDialog(this, result)
    }

    override fun onReleaseMoreAuctionError(error: String) {
        hideDialog()
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReleaseAuctionParam) {
        dataList.add(event)
        moreAuctionAdapter.updateList(dataList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteItemEvent) {
        // Removing through the iterator avoids a ConcurrentModificationException, and every item
        // whose name matches is dropped, so two items sharing a name both go.
        val iterator = dataList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (event.name == next.name) {
                iterator.remove()
            }
        }
        moreAuctionAdapter.updateList(dataList)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }
}
