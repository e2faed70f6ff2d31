/*
 * Builds the screen for one society: a header, a picture banner, a description, two short article
 * lists and a grid of celebrity categories, each of which can open a further screen. init wires
 * the header, views and click handlers, then initData sends four requests through the two
 * presenters, all for society id "1". The presenters answer through the View callbacks below,
 * which fill the banner, the description, the adapters and the visibility of each section.
 * Pull-to-refresh calls initData again, so every callback must cope with being called more than
 * once. Each error callback shows a toast.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.bingoogolapple.bgabanner.BGABanner

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MinxiePeoClassifyAdapter
import com.obdedex.handover.adapter.MinxieZixunAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AvailableSocietyContract
import com.obdedex.handover.mvp.contract.CelebrityCatagoryContract
import com.obdedex.handover.mvp.model.AvailableSocietyModel
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.model.SocietyCelebrityModel
import com.obdedex.handover.mvp.presenter.AvailableSocietyPresenter
import com.obdedex.handover.mvp.presenter.CelebrityCatagoryPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays

import kotlinx.android.synthetic.main.activity_assocition_for_people.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts as the View for both presenter contracts, so the presenters below are built with this
 * activity as their callback target.
 */
class AssociationForPeopleActivity : BaseActivity(), AvailableSocietyContract.View,CelebrityCatagoryContract.View{

    override fun getLayoutResId() = R.layout.activity_assocition_for_people
    private val mAdapter by lazy { MinxiePeoClassifyAdapter() }
    private val mAdapter1 by lazy { MinxieZixunAdapter() }
    private val mAdapter2 by lazy { MinxieZixunAdapter() }
    private var presenter1 = AvailableSocietyPresenter(this@AssociationForPeopleActivity)
    private var presenter3 = CelebrityCatagoryPresenter(this@AssociationForPeopleActivity)
    /**
     * Holds the articles shown by the info list; onGetSocietySocietyInfoSuccess clears it before
     * refilling, so a refresh does not stack old and new items.
     */
    var list = ArrayList<InformationModel.DataBean>()
    /**
     * The header, views, adapters and click handlers are all set up before initData sends the
     * requests whose callbacks fill them.
     */
    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
        initData()

    }

    private fun initData() {
        // "" + 1 builds the society id string "1", the same id the More buttons and the header's
        // activity button send; the two list requests pass 0 and 10, though only the first two
        // results are ever shown.
        presenter1.getAvailableSociety("" + 1)
        presenter1.getSocietySocietyInfo("" + 1, 0, 10)
        presenter1.getSocietySocietyNotify("" + 1, 0, 10)
        presenter3.getCelebrityCatagoryBySocietyId("" + 1)

    }

    private fun initEvent() {
//各种跳转点击事件集中设置
//更多
        Info_more.onClick {
            startActivity(Intent(this@AssociationForPeopleActivity, MoreMinxieZixunActivity::class.java)
                    .putExtra("societyId", "1")
                    .putExtra("title", "民协"))
        }
        notify_more.onClick {
            startActivity(Intent(this@AssociationForPeopleActivity, MoreMinxieNotifyActivity::class.java)
                    .putExtra("societyId", "1")
                    .putExtra("title", "民协"))

        }
        // Passes the description exactly as displayed, including the six leading spaces added in
        // onGetAvailableSocietySuccess, along with the current title text.
        content.onClick {
            startActivity(Intent(this@AssociationForPeopleActivity, WebHtmlDetailActivity::class.java)
                    .putExtra("data", content.text.toString())
                    .putExtra("title", social_title.text.toString()))
        }
        // This entry only shows a toast and opens no screen.
        bbs_linear.onClick {
            var toast = Toast.makeText(this@AssociationForPeopleActivity, "敬请期待", Toast.LENGTH_SHORT)
            toast.show()
        }


    }

    private fun initView() {
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        // Sends all four requests again and stops the spinner at once, without waiting for any
        // response.
        refreshLayout.setOnRefreshListener {
            initData()
            refreshLayout.isRefreshing = false
        }
        //banner
        banner_guide_content.setAdapter(object : BGABanner.Adapter<ImageView, AvailableSocietyModel.DataBean.PictureListBean> {
            // The banner calls this for each entry of the pictureList given in
            // onGetAvailableSocietySuccess; the image URL is Api.IMAGE_BASE_URL followed by the
            // picture path.
            override fun fillBannerItem(banner: BGABanner, itemView: ImageView, model: AvailableSocietyModel.DataBean.PictureListBean?, position: Int) {

                if (model != null) {
                    ImageLoadUtil.loadImgByPicasso(this@AssociationForPeopleActivity, Api.IMAGE_BASE_URL + model.picture, itemView)
                }
                // The click listener is set even when model is null, but then the click does
                // nothing.
                itemView.onClick {
                    if (model != null) {
                        // A null or empty societyInfoId opens the introduction screen with
                        // catagoryTextId and the whole banner model as a Serializable; any other
                        // value, for example "7", opens ApplyDetailActivity with "7" as the id.
                        if (model.societyInfoId == null || "" == model!!.societyInfoId) {
                            startActivity(Intent(this@AssociationForPeopleActivity, AssociationIntroductionActivity::class.java)
                                    .putExtra("title", "详情")
                                    .putExtra("infoId", model?.catagoryTextId)
                                    .putExtra("data", model as Serializable))
                        } else {
                            startActivity(Intent(this@AssociationForPeopleActivity, ApplyDetailActivity::class.java)
                                    .putExtra("id", model!!.societyInfoId.toString() + ""))
                        }
                    }}}
        })
//资讯
        recyclerView_info.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter1
        }
        // Both article lists open the same detail screen with the tapped item and its id, and
        // differ only in the title passed.
        mAdapter1.setMyListener {
            startActivity(Intent(this, AssociationWebhtmlActivity::class.java)
                    .putExtra("data", it as Serializable?)
                    .putExtra("title", "民协-文艺资讯")
                    .putExtra("infoId", it.id))
        }
//公示公告
        notify_info.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter2
        }
        mAdapter2.setMyListener {
            startActivity(Intent(this, AssociationWebhtmlActivity::class.java)
                    .putExtra("data", it as Serializable?)
                    .putExtra("title", "民协-公示公告")
                    .putExtra("infoId", it.id))
        }
        //各种名人
        recyclerView_classify.run {
            setHasFixedSize(true)
            // Four columns; nested scrolling is off so the grid scrolls with its parent instead of
            // on its own.
            layoutManager = GridLayoutManager(this.context, 4)
            isNestedScrollingEnabled = false
            adapter = mAdapter
        }
        mAdapter.setMyListener {
            // Id 2 opens the work show with a fixed activityId of "16"; ids 1 and 3 to 8 open the
            // celebrity list titled with the category name, passing the id as a string; any other
            // id does nothing.
            when (it.id) {
                1 -> startActivity(Intent(this@AssociationForPeopleActivity, CelebrityListActivity::class.java)
                        .putExtra("title", "民协-" + it.catagory)
                        .putExtra("catagoryId", "" + it.id))
                2 -> startActivity(Intent(this@AssociationForPeopleActivity, WorkShowActivity::class.java).putExtra("activityId", "16"))
                3 -> startActivity(Intent(this@AssociationForPeopleActivity, CelebrityListActivity::class.java)
                        .putExtra("title", "民协-" + it.catagory)
                        .putExtra("catagoryId", "" + it.id))
                4 -> startActivity(Intent(this@AssociationForPeopleActivity, CelebrityListActivity::class.java)
                        .putExtra("title", "民协-" + it.catagory)
                        .putExtra("catagoryId", "" + it.id))
                5 -> startActivity(Intent(this@AssociationForPeopleActivity, CelebrityListActivity::class.java)
                        .putExtra("title", "民协-" + it.catagory)
                        .putExtra("catagoryId", "" + it.id))
                6 -> startActivity(Intent(this@AssociationForPeopleActivity, CelebrityListActivity::class.java)
                        .putExtra("title", "民协-" + it.catagory)
                        .putExtra("catagoryId", "" + it.id))
                7 -> startActivity(Intent(this@AssociationForPeopleActivity, CelebrityListActivity::class.java)
                        .putExtra("title", "民协-" + it.catagory)
                        .putExtra("catagoryId", "" + it.id))
                8 -> startActivity(Intent(this@AssociationForPeopleActivity, CelebrityListActivity::class.java)
                        .putExtra("title", "民协-" + it.catagory)
                        .putExtra("catagoryId", "" + it.id))
            }
        }
    }



    private fun initHeader() {
        headerTitle.text = resources.getString(R.string.minxie)
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        right_text.visibility = View.VISIBLE
        right_text.text = "活动"
        right_text.setTextColor(resources.getColor(R.color.black_333333))
        right_text.onClick {
            // The extra key here is socialId, while the More buttons use societyId.
            startActivity(Intent(this@AssociationForPeopleActivity, SocietyActiveListActivity::class.java).putExtra("socialId", "" + 1))
        }
    }

    override fun onGetAvailableSocietySuccess(result: AvailableSocietyModel.DataBean) {
        social_title.text = result.title
        // The six spaces indent the first line of the description, and that padding is also what
        // the content click sends on.
        content.text = "      " + result.description
        // pictureList supplies the models that fillBannerItem receives, one per banner page.
        banner_guide_content.setData(result.pictureList, Arrays.asList(""))
    }

    override fun onGetAvailableSocietyError(error: String) {
        var toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * At most two articles are shown: five results show the first two, one result shows just that
     * one, and an empty result hides the whole section.
     */
    override fun onGetSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>) {
        if (resultList.size > 0) {
            zixun_linear.visibility = View.VISIBLE
            list.clear()
            if (resultList.size > 2) {
                list.add(resultList.get(0))
                list.add(resultList.get(1))
            } else {
                list.addAll(resultList)
            }
            mAdapter1.updateList(list)
        } else {
            zixun_linear.visibility = View.GONE
        }
    }

    /**
     * Hides the info section, so after a failed refresh items loaded earlier are no longer
     * visible.
     */
    override fun onGetSocietySocietyInfoError(error: String) {
        var toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
        zixun_linear.visibility = View.GONE
    }

    /**
     * An empty result leaves the grid as it was and hides nothing, so categories from an earlier
     * load stay on screen.
     */
    override fun onGetCelebrityCatagoryBySocietyIdSuccess(resultList: List<SocietyCelebrityModel.DataBean>) {
        if (resultList.size > 0) {
            mAdapter.updateList(resultList)
        }
    }

    /**
     * Same two-item limit as the info list, but it builds a new local list each time instead of
     * reusing the list field.
     */
    override fun onGetSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>) {
        if (resultList.size > 0) {
            notify_linear.visibility = View.VISIBLE
            var list = mutableListOf<InformationModel.DataBean>()
            if (resultList.size > 2) {
                list.add(resultList.get(0))
                list.add(resultList.get(1))
            } else {
                list.addAll(resultList)
            }
            mAdapter2.updateList(list)
        } else {
            notify_linear.visibility = View.GONE
        }
    }

    /**
     * Hides the notice section, just as the info error hides its section.
     */
    override fun onGetSocietySocietyNotifyError(error: String) {
        var toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
        notify_linear.visibility = View.GONE
    }

    /**
     * Only shows a toast; the grid keeps whatever it showed before.
     */
    override fun onGetCelebrityCatagoryBySocietyIdError(error: String) {

        var toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()

    }

    override fun ongetPacommitteeInfoError(error: String) {
    }

    override fun ongetPacommitteeInfoSuccess(resultList: List<InformationModel.DataBean>) {
    }

}
