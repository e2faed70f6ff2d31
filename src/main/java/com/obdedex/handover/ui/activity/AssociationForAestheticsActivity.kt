/*
 * Shows one society's page: a header, a picture banner with intro text, and two article lists that
 * each show at most two entries. init sets up the header, views, click events and data in that
 * order. initData asks AvailableSocietyPresenter for the intro, info and notify data, and the
 * presenter answers through the View callbacks at the top of the class. Those callbacks fill the
 * views, or hide a section and show a toast on error. Pull-to-refresh runs initData again, and
 * taps open detail or "more" screens, all keyed by the society id "5".
 */
package com.obdedex.handover.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.bingoogolapple.bgabanner.BGABanner

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MinxieZixunAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AvailableSocietyContract
import com.obdedex.handover.mvp.model.AvailableSocietyModel
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.presenter.AvailableSocietyPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import java.util.Arrays

import kotlinx.android.synthetic.main.activity_assocition_for_aesthetics.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 江苏省美学学会
 * */
class AssociationForAestheticsActivity : BaseActivity(), AvailableSocietyContract.View {
    override fun onGetAvailableSocietySuccess(result: AvailableSocietyModel.DataBean) {//学会简介，轮播图
        findViewById<TextView>(R.id.social_title).text = result.title
        findViewById<TextView>(R.id.content).text = "      " + result.description
        // Each picture is drawn by the adapter set in initView, so that adapter must be attached
        // before this result arrives.
        findViewById<BGABanner>(R.id.banner_guide_content).setData(result.pictureList, Arrays.asList(""))
    }

    override fun onGetSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>) {
        // Info results fill mAdapter2, the notify_info list, and toggle notify_linear. For
        // example, 5 results show the first 2, 1 result shows 1, and 0 results hide the section.
        if (resultList.size > 0) {
            notify_linear.visibility = View.VISIBLE
            // The shared field list is cleared first, so a refresh replaces entries instead of
            // appending to them.
            list.clear()
            if (resultList.size > 2) {
                list.add(resultList[0])
                list.add(resultList[1])
            } else {
                list.addAll(resultList)
            }
            mAdapter2.updateList(list)
        } else {
            notify_linear.visibility = View.GONE
        }
    }

    override fun onGetSocietySocietyInfoError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        notify_linear.visibility = View.GONE
    }

    override fun onGetSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>) {
        if (resultList.size > 0) {
            zixun_linear.visibility = View.VISIBLE
            // This local list shadows the field, so notify results never touch the info list's
            // contents. They fill mAdapter1, the recyclerView_info list, and toggle zixun_linear.
            var list = ArrayList<InformationModel.DataBean>()
            if (resultList.size > 2) {
                list.add(resultList[0])
                list.add(resultList[1])
            } else {
                list.addAll(resultList)
            }
            mAdapter1.updateList(list)
        } else {
            zixun_linear.visibility = View.GONE
        }
    }

    override fun onGetSocietySocietyNotifyError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        zixun_linear.visibility = View.GONE
    }

    override fun onGetAvailableSocietyError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun ongetPacommitteeInfoSuccess(resultList: List<InformationModel.DataBean>) {

    }

    override fun ongetPacommitteeInfoError(error: String) {

    }


    private val mAdapter1 by lazy { MinxieZixunAdapter() }
    private val mAdapter2 by lazy { MinxieZixunAdapter() }
    /**
     * Created with this view, so every presenter result comes back through the callbacks above.
     */
    private val presenter1 = AvailableSocietyPresenter(this)
    /**
     * Holds at most two info entries and is reused across refreshes.
     */
    var list = ArrayList<InformationModel.DataBean>()
    override fun getLayoutResId(): Int = R.layout.activity_assocition_for_aesthetics
    /**
     * initView runs before initData so that both adapters and the banner adapter are attached
     * before any callback can fill them.
     */
    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
        initData()
    }

    /**
     * The three requests are independent, and each result updates only its own section. The id "5"
     * must match the ids used in initEvent and initHeader.
     */
    private fun initData() {
        presenter1.getAvailableSociety("5")
        presenter1.getSocietySocietyInfo("5", 0, 10)
        presenter1.getSocietySocietyNotify("5", 0, 10)
    }

    private fun initEvent() {//更多中间内容
        Info_more.onClick {
            // Info_more opens the notify list and notify_more opens the zixun list, while the
            // "title" extra is the same for both.
            startActivity<MoreMinxieNotifyActivity>("societyId" to "5", "title" to "美学学会")
        }
        notify_more.onClick {
            startActivity<MoreMinxieZixunActivity>("societyId" to "5", "title" to "美学学会")
        }

        content.onClick {
            startActivity<WebHtmlDetailActivity>("data" to content.text.toString(), "title" to social_title.text.toString())
        }

    }

    private fun initView() {//RecyclerView和banner的view
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener {
            initData()
            // The spinner is cleared right after the requests start, without waiting for their
            // callbacks.
            refreshLayout.isRefreshing = false
        }
        banner_guide_content.setAdapter(object : BGABanner.Adapter<ImageView, AvailableSocietyModel.DataBean.PictureListBean> {
            override fun fillBannerItem(banner: BGABanner, view: ImageView, bean: AvailableSocietyModel.DataBean.PictureListBean?, position: Int) {
                if (bean != null) {
                    // The image URL is Api.IMAGE_BASE_URL joined to the picture path. A null bean
                    // loads nothing.
                    ImageLoadUtil.loadImgByPicasso(this@AssociationForAestheticsActivity, Api.IMAGE_BASE_URL + bean.picture, view)
                }
                view.onClick {
                    if (bean != null) {
                        // A non-null, non-empty societyInfoId opens ApplyDetailActivity with that
                        // id. Otherwise the whole bean goes to AssociationIntroductionActivity
                        // with its catagoryTextId.
                        if (bean.societyInfoId != null && "" != bean.societyInfoId) {
                            startActivity<ApplyDetailActivity>("id" to "${bean.societyInfoId}")
                        } else
                            startActivity<AssociationIntroductionActivity>("title" to "详情", "infoId" to bean.catagoryTextId, "data" to bean)
                    }
                }
            }
        })
        with(recyclerView_info) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter1
            // Clicks pass the tapped item, which is sent as "data", and its id is sent as
            // "infoId".
            mAdapter1.setMyListener({
                startActivity<AssociationWebhtmlActivity>("data" to it, "title" to "美学学会-美学专题", "infoId" to it.id)
            })

        }
        with(notify_info) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter2
            mAdapter2.setMyListener({ startActivity<AssociationWebhtmlActivity>("data" to it, "title" to "美学学会-资讯动态", "infoId" to it.id) })

        }
    }


    private fun initHeader() {//头部
        headerTitle.text = "江苏省美学学会"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        right_text.visibility = View.VISIBLE
        right_text.text = "活动"
        right_text.setTextColor(resources.getColor(R.color.black_333333))
        right_text.onClick {
            // This extra's key is "socialId", while the other screens use "societyId".
            startActivity<SocietyActiveListActivity>("socialId" to "5")
        }
    }
}
