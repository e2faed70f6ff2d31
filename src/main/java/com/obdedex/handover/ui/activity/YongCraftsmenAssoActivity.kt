/*
 * Builds the page for the society with id "6": a header, an intro block with a picture banner,
 * short lists of news and notices, and a four-column grid of celebrity categories. `init` sets up
 * the header, views and click handlers, and only then calls `initData`. `initData` sends four
 * requests through the two presenters. Each presenter calls back into the matching `on...Success`
 * or `on...Error` method, which fills an adapter or hides a section. Pull-to-refresh repeats the
 * same four requests.
 */
package com.obdedex.handover.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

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

import kotlinx.android.synthetic.main.activity_assocition_for_yongcraftsmen.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * 青年手艺人协会
 */
class YongCraftsmenAssoActivity : BaseActivity(), AvailableSocietyContract.View, CelebrityCatagoryContract.View {
    override fun ongetPacommitteeInfoSuccess(resultList: List<InformationModel.DataBean>) {
    }

    override fun ongetPacommitteeInfoError(error: String) {
    }

    /**
     * The grid uses `mAdapter`, the news list uses `mAdapter1` and the notice list uses
     * `mAdapter2`. Each is created lazily when `initView` first reads it to attach it to its
     * RecyclerView.
     */
    private val mAdapter by lazy { MinxiePeoClassifyAdapter() }
    private val mAdapter1 by lazy { MinxieZixunAdapter() }
    private val mAdapter2 by lazy { MinxieZixunAdapter() }
    /**
     * The presenters are built while the activity is constructed and receive this activity as
     * their view, so their results come back to the override methods of this class.
     */
    private val presenter1 = AvailableSocietyPresenter(this)
    private val presenter3 = CelebrityCatagoryPresenter(this)


    /**
     * `initView` runs before `initData`, so the adapters are already attached when a result
     * callback calls `updateList` on them.
     */
    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
        initData()
    }

    private fun initData() {
        // Every request names society "6", the same id the click handlers pass on. The list
        // requests send 0 and 10, but the success callbacks keep at most two items.
        presenter1.getAvailableSociety("6")
        presenter1.getSocietySocietyInfo("6", 0, 10)
        presenter1.getSocietySocietyNotify("6", 0, 10)
        presenter3.getCelebrityCatagoryBySocietyId("6")

    }

    private fun initEvent() {
        Info_more.onClick {
            startActivity(
                Intent(this@YongCraftsmenAssoActivity, MoreMinxieZixunActivity::class.java)
                    .putExtra("societyId", "6")
                    .putExtra("title", "青协")
            )
        }
        notify_more.onClick {
            startActivity(
                Intent(this@YongCraftsmenAssoActivity, MoreMinxieNotifyActivity::class.java)
                    .putExtra("societyId", "6")
                    .putExtra("title", "青协")
            )
        }


        // This sends the text currently shown, including the leading spaces that
        // `onGetAvailableSocietySuccess` adds, together with the displayed title.
        content.onClick {
            startActivity(
                Intent(this@YongCraftsmenAssoActivity, WebHtmlDetailActivity::class.java)
                    .putExtra("data", content.text.toString())
                    .putExtra("title", social_title.text.toString())
            )
        }
    }

    private fun initView() {
        //协会简介下拉刷新
        refreshLayout.setColorSchemeColors(
            Color.RED,
            Color.YELLOW,
            Color.GREEN
        )
        // The spinner is turned off right after the requests are sent, so it does not wait for any
        // result to arrive.
        refreshLayout.setOnRefreshListener {
            initData()
            refreshLayout.isRefreshing = false
        }

        banner_guide_content.setAdapter(object :
            BGABanner.Adapter<ImageView, AvailableSocietyModel.DataBean.PictureListBean> {
            override fun fillBannerItem(
                banner: BGABanner?,
                view: ImageView,
                bean: AvailableSocietyModel.DataBean.PictureListBean?,
                i: Int
            ) {
                // A null bean gets no image. The click listener is still attached, but it does
                // nothing for a null bean.
                if (bean != null) {
                    ImageLoadUtil.loadImgByPicasso(this@YongCraftsmenAssoActivity, Api.IMAGE_BASE_URL + bean.picture, view)
                }
                view.onClick {
                    if (bean != null) {
                        // A non-empty `societyInfoId` opens the apply detail screen, and the id is
                        // turned into a string by concatenation. Otherwise the introduction screen
                        // opens with the category text id and the whole bean serialized as "data".
                        if (bean.societyInfoId != null && "" != bean.societyInfoId) {
                            startActivity(
                                Intent(this@YongCraftsmenAssoActivity, ApplyDetailActivity::class.java)
                                    .putExtra("id", "" + bean.societyInfoId)
                            )
                        } else {
                            startActivity(
                                Intent(this@YongCraftsmenAssoActivity, AssociationIntroductionActivity::class.java)
                                    .putExtra("title", "详情")
                                    .putExtra("infoId", bean.catagoryTextId)
                                    .putExtra("data", bean as Serializable)
                            )
                        }
                    }
                }
            }

        })
        recyclerView_info.run {

            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter1
            // A tapped news item goes to the web detail screen, serialized whole and with its id
            // as "infoId". The notice list below does the same with a different title.
            mAdapter1.setMyListener { it ->
                startActivity(
                    Intent(this@YongCraftsmenAssoActivity, AssociationWebhtmlActivity::class.java)
                        .putExtra("data", it as Serializable).putExtra("title", "青协-文艺资讯").putExtra("infoId", it.id)
                )
            }
        }
        notify_info.run {

            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter2
            mAdapter2.setMyListener { it ->
                startActivity(
                    Intent(this@YongCraftsmenAssoActivity, AssociationWebhtmlActivity::class.java)
                        .putExtra("data", it as Serializable).putExtra("title", "青协-公示公告").putExtra("infoId", it.id)
                )

            }
        }

        recyclerView_classify.run {

            setHasFixedSize(true)
            // Four columns per row. Nested scrolling is disabled, so the grid moves with the
            // enclosing scroll view instead of scrolling by itself.
            layoutManager = GridLayoutManager(this.context, 4)
            isNestedScrollingEnabled = false
            adapter = mAdapter
            // The category name goes into the title after a fixed prefix, and the numeric id is
            // turned into a string for "catagoryId".
            mAdapter.setMyListener { it ->
                startActivity(
                    Intent(this@YongCraftsmenAssoActivity, CelebrityListActivity::class.java)
                        .putExtra("title", "青协-${it.catagory}")
                        .putExtra("catagoryId", "" + it.id)
                )

            }
        }

    }

    //刷新更多信息
    private var list = ArrayList<InformationModel.DataBean>()
    /**
     * Only the first two items are shown. For example, 5 results put items 0 and 1 into the list,
     * 2 results put in both, and 0 results hide the news section. The field `list` is cleared and
     * refilled on each call, so the same instance goes to `mAdapter1` every time.
     */
    override fun onGetSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>) {
        if (resultList.size > 0) {
            zixun_linear.visibility = View.VISIBLE
            list.clear()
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

    /**
     * On failure the whole news section is hidden, along with any items shown earlier.
     */
    override fun onGetSocietySocietyInfoError(error: String) {
        toast(error)
        zixun_linear.visibility = View.GONE

    }

    override fun onGetCelebrityCatagoryBySocietyIdSuccess(resultList: List<SocietyCelebrityModel.DataBean>) {
        // An empty result does not call `updateList`, so the grid keeps whatever it showed before,
        // such as after a refresh.
        if (resultList.size > 0)
            mAdapter.updateList(resultList)

    }


    //刷新通知公告
    override fun onGetSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>) {
        if (resultList.size > 0) {
            notify_linear.visibility = View.VISIBLE
            // Unlike the news callback, this builds a new local list on each call, but it uses the
            // same two-item cap.
            val list = mutableListOf<InformationModel.DataBean>()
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

    override fun onGetSocietySocietyNotifyError(error: String) {
        toast(error)
        notify_linear.visibility = View.GONE

    }

    override fun onGetAvailableSocietySuccess(result: AvailableSocietyModel.DataBean) {
        social_title.text = result.title
        // Six spaces are added in front of the description to indent its first line.
        content.text = "      " + result.description
        // The banner gets the picture list and a one-element list of empty tip strings.
        banner_guide_content.setData(result.pictureList, listOf(""))
    }

    override fun onGetAvailableSocietyError(error: String) {
        toast(error)
    }


    override fun onGetCelebrityCatagoryBySocietyIdError(error: String) {
        toast(error)

    }

    /**
     * Sets up the shared header: a fixed title, a back arrow that acts like the system back, and a
     * right-hand "活动" text that opens the activity list for society "6".
     */
    @SuppressLint("SetTextI18n")
    private fun initHeader() {
        headerTitle.text = "青年手艺人协会"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        right_text.visibility = View.VISIBLE
        right_text.text = "活动"
        right_text.setTextColor(resources.getColor(R.color.black_333333))
        right_text.onClick {
            startActivity(
                Intent(this@YongCraftsmenAssoActivity, SocietyActiveListActivity::class.java)
                    .putExtra("socialId", "6")
            )
        }

    }

    /**
     * `BaseActivity` inflates this layout. The synthetic view references used throughout this
     * class come from this same layout.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_assocition_for_yongcraftsmen
    }
}
