/*
 * Shows one weekly auction: init registers for events, wires the click handlers, shows a progress
 * dialog and asks the presenter for data. The presenter answers through the success or error
 * callback, and both hide the dialog. A RefreshBidEvent reloads the data without showing a dialog.
 * The auction id from the last successful load is handed to the bid screen.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.squareup.picasso.Picasso
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.WeeklyAuctionContract
import com.obdedex.handover.mvp.model.WeeklyActionModel
import com.obdedex.handover.mvp.presenter.WeeklyAuctionPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.RefreshBidEvent
import com.obdedex.handover.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_auctions_every_mon.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 *    Des :  每周拍卖详情
 */

class AuctionsEveryMondayActivity : BaseActivity(), WeeklyAuctionContract.View {

    private val presenter = WeeklyAuctionPresenter(this)
    /**
     * Set only by a successful load and sent to the bid screen under the extra key acutionId.
     */
    private var acutionId = ""

    override fun getLayoutResId(): Int = R.layout.activity_auctions_every_mon
    override fun setStatusBar() { StatusBarUtil.setTransparentForImageViewInFragment(this, null) }

    override fun init() {
        super.init()
        // Registration here is paired with the unregister in onDestroy, so refresh events reach
        // the screen for its whole life.
        EventBus.getDefault().register(this)
        initEvent()
        showProgressDialog()
        presenter.getWeeklyAuctionData()
    }

    private fun initEvent() {
        back.onClick { onBackPressed() }
        // detail_view is an overlay, hidden again by hide_linear or by the back key.
        detail.onClick { detail_view.visibility = View.VISIBLE }
        collect.onClick { startActivity(Intent(this@AuctionsEveryMondayActivity, CollectActivity::class.java)) }
        hide_linear.onClick { detail_view.visibility = View.GONE }
        bid_price.onClick {
            startActivity(Intent(this@AuctionsEveryMondayActivity, BidPriceActivity::class.java)
                    .putExtra("acutionId", acutionId))
        }
    }

    override fun onWeeklyAuctionDataSuccess(resultList: WeeklyActionModel.DataBean) {
        hideDialog()
        // The id becomes a string, so an id of 42 is kept as "42".
        acutionId = "${resultList.id}"
        Picasso.with(this)
                .load(Api.IMAGE_BASE_URL + resultList.picture)
                .placeholder(R.mipmap.handover_bg)
                .into(handover_image)
        Ptitle.text = resultList.name
        detail_content.text = resultList.description
        // Prices get a fullwidth yen sign in front, so a startPrice of 100 shows as "￥100".
        starting_price.text = "\uffe5${resultList.startPrice}"
        // A null field clears the text, so after a refresh no earlier bidder, time or price
        // stays on screen when the new data lacks them.
        if(resultList.bidUserName != null){ userName.text = resultList.bidUserName} else { userName.text = "" }
        if(resultList.bidTime != null){ sendTime.text = resultList.bidTime} else { sendTime.text = "" }
        if(resultList.price != null){ sendPrice.text = "\uffe5${resultList.price}"} else { sendPrice.text = "" }
    }

    override fun onWeeklyAuctionDataError(error: String) {
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        // Back first closes an open detail overlay, and only a second press leaves the screen.
        if (detail_view.visibility == View.VISIBLE) { detail_view.visibility = View.GONE }
        else { super.onBackPressed() }
    }

    /**
     * Events are handled on the main thread, so each one starts the reload from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshBidEvent) { presenter.getWeeklyAuctionData() }

    override fun onDestroy() { super.onDestroy(); EventBus.getDefault().unregister(this) }
}
