/*
 * Shows the details of one message. init sets up the header and the enter_shop tap, shows a
 * progress dialog, then asks the presenter for the message named by the "message_id" intent extra.
 * The presenter answers through onMessageDetailsSuccess or onMessageDetailsError, and both hide
 * the dialog. On success the result is kept in model, which the enter_shop tap later reads to open
 * the related user's home page.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.MessageDetailsContract
import com.obdedex.handover.mvp.model.MessageDetailModel
import com.obdedex.handover.mvp.presenter.MessageDetailPresenter

import org.jetbrains.anko.sdk27.coroutines.onClick

class MessageDetailActivity : BaseActivity(), MessageDetailsContract.View {

    /**
     * Stays null until onMessageDetailsSuccess runs, so a tap on enter_shop before the details
     * arrive does nothing.
     */
    private var model: MessageDetailModel.DataBean? = null

    private var presenter = MessageDetailPresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.activity_message_detail
    }

    override fun init() {
        super.init()
        initHeader()
        initView()
        initData()
        showProgressDialog()
        // The dialog is shown before the request so that either callback can close it.
        presenter.getMessageDetails(intent.getStringExtra("message_id"))
    }

    private fun initView() {

        this.findViewById<ImageView>(R.id.enter_shop).setOnClickListener {

            if (model != null){

                // The concernUserId string is parsed so the "userId" extra goes out as an Int
                // rather than text.
                startActivity(Intent(this,HomePageActivity::class.java).putExtra("userId",Integer.parseInt(model!!.concernUserId)))

            }

        }

    }

    private fun initHeader() {
        this.findViewById<TextView>(R.id.headerTitle).apply {
            text = "消息详情"
        }
        this.findViewById<ImageView>(R.id.back).apply {
            setImageResource(R.mipmap.left_black)
            onClick {
                onBackPressed()
            }
        }
    }

    override fun onMessageDetailsSuccess(result: MessageDetailModel.DataBean) {
        hideDialog()
        model = result
        this.findViewById<TextView>(R.id.message_title).text = result.newsType
        this.findViewById<TextView>(R.id.date).text = result.createTime
        this.findViewById<TextView>(R.id.description).text = result.newsContent

        // Only label "2" shows the icon; null or any other label hides it with GONE, so it takes
        // no space in the layout.
        if (result.newsLabel != null && result.newsLabel == "2"){
            this.findViewById<ImageView>(R.id.enter_shop).visibility = View.VISIBLE
        }else{
            this.findViewById<ImageView>(R.id.enter_shop).visibility = View.GONE
        }
    }

    override fun onMessageDetailsError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    private fun initData() {

    }

}
