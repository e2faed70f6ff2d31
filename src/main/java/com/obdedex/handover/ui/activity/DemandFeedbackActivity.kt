/*
 * Shows the detail of one demand feedback item and lets the user start an order for it. init reads
 * the item id from the launching intent, asks the presenter for the detail under a progress
 * dialog, and wires the back and buy buttons. The presenter reports back through
 * onDemandFeedbackDetailSuccess or onDemandFeedbackDetailError. Only the success path stores the
 * model and fills the views, so the buy button does nothing until then.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.liji.imagezoom.util.ImageZoom
import com.squareup.picasso.Picasso
import com.obdedex.handover.R
import com.obdedex.handover.adapter.DetailImageListAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.DemandFeedbackDetailContract
import com.obdedex.handover.mvp.model.DemandFeebackDetailModel
import com.obdedex.handover.mvp.presenter.DemandFeedDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.StatusBarUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

class DemandFeedbackActivity : BaseActivity(), DemandFeedbackDetailContract.View {
    /**
     * The presenter receives this activity as its view, so its results come back through the two
     * callbacks at the end of this class.
     */
    private val presenter = DemandFeedDetailPresenter(this)
    private val imageListAdapter : DetailImageListAdapter by lazy {
        DetailImageListAdapter()
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_demand_feeback
    }

    /**
     * This stays null until the success callback arrives, and the buy handler checks it before
     * using it.
     */
    private var model: DemandFeebackDetailModel.DataBean? = null

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
    }

    override fun init() {
        super.init()
        // The intent must be read before initData, because the request sends goodId.
        initIntentData()
        initData()
        initEvent()
    }

    private fun initData() {
        // Either callback hides this dialog.
        showProgressDialog()
        presenter.getDemandFeedbackDetail(goodId)
    }
    private var goodId = ""
    private fun initIntentData() {
        goodId = intent.getStringExtra("goodId")
    }
    private fun initView() {
        model?.let {
            if (it.picture != null) {
                // Several picture paths are joined with ";", and only the first one goes into the
                // header image. For example, "a.jpg;b.jpg" loads IMAGE_BASE_URL + "a.jpg".
                if (it.picture!!.contains(";")) {
                    val split = it!!.picture!!.split(";")
                    Picasso.with(this)
                            .load(Api.IMAGE_BASE_URL + split[0])
                            .error(R.mipmap.image_info)
                            .into(findViewById<ImageView>(R.id.image))
                }else
                {
                    Picasso.with(this)
                            .load(Api.IMAGE_BASE_URL + it!!.picture)
                            .error(R.mipmap.image_info)
                            .into(findViewById<ImageView>(R.id.image))
                }
            }
            //商品运费
            if (it!!.shippingFee != null) {
                // A fee above 0 is shown with a currency sign. Zero, a negative value or null
                // shows the free-shipping label.
                if (it!!.shippingFee!!.toDouble() > 0) {
                    findViewById< TextView>(R.id.shippingFee).text = "￥" + it!!.shippingFee
                } else {
                    findViewById< TextView>(R.id.shippingFee).text = "包邮"
                }
            } else {
                findViewById< TextView>(R.id.shippingFee).text = "包邮"
            }
            //商品运费保险
            if (it!!.shippingInsur != null) {
                // This follows the same rule as the shipping fee: only a positive amount is shown,
                // and otherwise the insurance-included label appears.
                if (it!!.shippingInsur!!.toDouble() > 0) {
                    findViewById< TextView>(R.id.shippingInsur).text = "￥" + it!!.shippingInsur
                } else {
                    findViewById< TextView>(R.id.shippingInsur).text = "包运费险"
                }
            } else {
                findViewById< TextView>(R.id.shippingInsur).text = "包运费险"
            }
            findViewById<RecyclerView>(R.id.recycleView).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                adapter = imageListAdapter
            }

            // The paths are split again for the horizontal gallery, and empty segments are
            // skipped. For example, "a.jpg;" yields one URL, not two.
            val split = it!!.picture.split(";")
            val imageList = ArrayList<String>()
            split.forEach {
                if ("" != it)
                {
                    imageList.add(Api.IMAGE_BASE_URL + it)
                }
            }
            imageListAdapter.updateList(imageList)
            findViewById<TextView>(R.id.goodName).text = it.name

            findViewById<TextView>(R.id.price).text = "￥"+ it.price

            // Eight leading spaces indent the first line of the description.
            findViewById<TextView>(R.id.description).text = "        " + it.description

            // A tapped item opens the zoom viewer over the whole gallery list, using the value the
            // adapter passes to this listener.
            imageListAdapter.setMyListener {
                ImageZoom.show(this,it,imageList)
            }
        }
    }
    private fun initEvent() {
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
        findViewById<Button>(R.id.buy_now).onClick {
            // The login state is checked when the button is tapped, not when the screen opens.
            if (HandApp.getInstance().login) {
                if (model == null) return@onClick
                startActivity(Intent(this@DemandFeedbackActivity,DemandCommitOrderActivity::class.java).
                        putExtra("goodName",model!!.name).
                        putExtra("description",model!!.description).
                        putExtra("goodId", "" + model!!.id).
                        putExtra("price", model!!.price))
            } else {
                // A user who is not logged in gets a short prompt asking them to log in first, and
                // then the login screen opens.
                Toast.makeText(this@DemandFeedbackActivity, "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this@DemandFeedbackActivity, LoginAndRegistActivity::class.java))
            }
        }
    }

    override fun onDemandFeedbackDetailSuccess(result: DemandFeebackDetailModel.DataBean) {
        hideDialog()
        model = result
        initView()
    }

    /**
     * On failure the model stays null, so the views stay empty and the buy button keeps returning
     * early.
     */
    override fun onDemandFeedbackDetailError(error: String) {
        hideDialog()
        Toast.makeText(this@DemandFeedbackActivity,error, Toast.LENGTH_SHORT).show()
    }
}
