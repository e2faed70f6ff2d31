/*
 * Shows two panels that open the buy-order and sell-order screens, with background images loaded
 * from the server. init sets up the header and clicks, shows a progress dialog and asks
 * SystemImagePresenter for images with "2". Both the success and error callbacks hide the dialog.
 * On success, image entries are matched by id to the buy panel, the sell panel and the page
 * background.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.SystemImageContract
import com.obdedex.handover.mvp.model.SystemImageModel
import com.obdedex.handover.mvp.presenter.SystemImagePresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_myorder.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 *我的订单
 */
class MyOrderActivity : BaseActivity(),SystemImageContract.View{
    private var presenter = SystemImagePresenter(this)

    override fun init() {
        super.init()

        initHeader()
        initEvent()

        /**
         * 请求接口，请求背景图片
         */
        showProgressDialog()
        // The dialog shown above is hidden in both getSystemImageDataSuccess and
        // getSystemImageDataError.
        presenter.getSystemImageData("2")
    }

    private fun initEvent(){
        /**
         * 点击购买单面板事件
         */
        buy_order.onClick {
            startActivity(Intent(this@MyOrderActivity, MyBuyOrderActivity::class.java))
        }

        /**
         * 点击销售单面板事件
         */
        sell_order.onClick {
            startActivity(Intent(this@MyOrderActivity, MySellOrderActivity::class.java))
        }
    }

    private fun initHeader(){
        headerTitle.setText("我的订单")
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    /*
    *
    *获取背景图成功，返回的背景地址
    *
    */
    override fun getSystemImageDataSuccess(resultList: List<SystemImageModel.DataBean>) {

        hideDialog()

        if (resultList.size > 0) {
            // Each entry is checked against ids 5, 6 and 7. Other ids are ignored, and an empty
            // list leaves the views as they are.
            for (i in resultList.indices) {
                if (resultList[i].id == 5) {
                    // The image address is IMAGE_BASE_URL with the entry's picture path appended,
                    // e.g. a picture of "a.png" gives the base followed by "a.png".
                    ImageLoadUtil.loadImgByPicasso(this, Api.IMAGE_BASE_URL + resultList[i].picture, buy_order)
                }

                if (resultList[i].id == 6) {
                    ImageLoadUtil.loadImgByPicasso(this, Api.IMAGE_BASE_URL + resultList[i].picture, sell_order)
                }

                if (resultList[i].id == 7) {
                    ImageLoadUtil.loadImgByPicasso(this, Api.IMAGE_BASE_URL + resultList[i].picture, bg_image)
                }

            }
        }

    }

    /*
    *
    *获取背景图失败，返回的失败信息
    *
    */
    override fun getSystemImageDataError(error: String) {

        hideDialog()

        // A fixed message is shown, and the error text from the presenter is not used.
        val toast = Toast.makeText(this, "初始化数据失败", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun getLayoutResId(): Int = R.layout.activity_myorder

}
