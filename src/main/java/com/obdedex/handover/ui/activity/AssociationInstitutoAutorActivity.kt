/*
 * Shows the screen for society "4": a header with an activities link, a picture banner, a
 * description, and two short lists of news and committee items. init sets up the header, views and
 * click handlers, then initData sends four presenter requests. The presenter reports back through
 * the View callbacks below, which fill the text, banner and adapters. Each list shows at most two
 * items, and its section is hidden when the result is empty or the load fails. Pull-to-refresh
 * sends the same four requests again.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.bingoogolapple.bgabanner.BGABanner

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MinxieZixunAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AvailableSocietyContract
import com.obdedex.handover.mvp.model.AvailableSocietyModel
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.presenter.AvailableSocietyPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import java.util.Arrays

import kotlinx.android.synthetic.main.activity_assocition_instituto_autor.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 江苏省版权协会
 */
class AssociationInstitutoAutorActivity : BaseActivity(), AvailableSocietyContract.View {


    /**
     * Adapter for the news section, filled only by onGetSocietySocietyInfoSuccess.
     */
    private val mAdapter1: MinxieZixunAdapter by lazy { MinxieZixunAdapter() }

    /**
     * Adapter for the committee section, filled only by ongetPacommitteeInfoSuccess.
     */
    private val mAdapter3: MinxieZixunAdapter by lazy { MinxieZixunAdapter() }
    /**
     * Built with this activity as its view, so each request result arrives through one of the
     * override callbacks in this class.
     */
    private val presenter1 = AvailableSocietyPresenter(this);

    /**
     * Holds the news items on display. It is cleared before each refill, so a refresh replaces the
     * items rather than adding to them.
     */
    var list = arrayListOf<InformationModel.DataBean>()
    /**
     * Data is requested last, so the adapters and the banner adapter are already attached when
     * results come back.
     */
    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
        initData()
    }

    /**
     * All four requests use society id "4". The three paged requests ask for page 0 with size 10,
     * but the success callbacks show at most two items.
     */
    private fun initData() {
        presenter1.getAvailableSociety("4")

        presenter1.getSocietySocietyInfo("4", 0, 10)
        presenter1.getSocietySocietyNotify("4", 0, 10)
        presenter1.getPacommitteeInfo("4", 0, 10)

    }

    /**
     * The two "more" links pass the same society id and title to the full-list screens. Tapping
     * the description opens it in a web detail screen under the current title.
     */
    private fun initEvent() {
        Info_more.onClick {
            startActivity(Intent(this@AssociationInstitutoAutorActivity, MoreMinxieZixunActivity::class.java).putExtra("societyId", "4").putExtra("title", "版权协会"))

        }

        Pecommittee_more.onClick {

            startActivity(Intent(this@AssociationInstitutoAutorActivity, MorePecimitteeActivity::class.java).putExtra("societyId", "4").putExtra("title", "版权协会"))
        }

        content.onClick {


            startActivity(Intent(this@AssociationInstitutoAutorActivity, WebHtmlDetailActivity::class.java).putExtra("data", content.text.toString()).putExtra("title", social_title.text.toString()))


        }


        copyright_registration.onClick {


            // Registration opens only for a logged-in user; anyone else is sent to the login
            // screen.
            if (HandApp.instance.login) {
                startActivity(Intent(this@AssociationInstitutoAutorActivity, CopyrightRegistrationActivity::class.java))
            } else {

                startActivity(Intent(this@AssociationInstitutoAutorActivity, LoginAndRegistActivity::class.java))
            }


        }


    }


    private fun initView() {


        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener(object : android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                initData()
                // The spinner is stopped right after the requests are started, without waiting for
                // any callback.
                refreshLayout.setRefreshing(false)
            }
        })

        banner_guide_content.setAdapter(object : BGABanner.Adapter<ImageView, AvailableSocietyModel.DataBean.PictureListBean> {

            // For each banner picture, the image URL is the base URL followed by the picture path.
            override fun fillBannerItem(banner: BGABanner?, view: ImageView?, model: AvailableSocietyModel.DataBean.PictureListBean?, position: Int) {
                if (model != null) {
                    ImageLoadUtil.loadImgByPicasso(this@AssociationInstitutoAutorActivity, Api.IMAGE_BASE_URL + model.picture, view)
                }

                // Throws if the banner passes a null view.
                view!!.onClick {

                    if (model != null) {
                        // A null or empty societyInfoId opens the introduction screen with
                        // catagoryTextId and the whole model. Any other value opens the apply
                        // detail screen with that id as a string.
                        if (model.societyInfoId == null || "" == model!!.societyInfoId) {

                            startActivity(Intent(this@AssociationInstitutoAutorActivity, AssociationIntroductionActivity::class.java).putExtra("title", "详情").putExtra("infoId", model.catagoryTextId).putExtra("data", model))

                        } else {
                            startActivity(Intent(this@AssociationInstitutoAutorActivity, ApplyDetailActivity::class.java).putExtra("id", "" + model.societyInfoId))
                        }


                    }
                }
            }

        })
        recyclerView_info.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter1.apply {
                setMyListener {

                    // The clicked item is passed whole, along with its id.
                    startActivity(Intent(this@AssociationInstitutoAutorActivity, AssociationWebhtmlActivity::class.java).putExtra("data", it).putExtra("title", "版权协会-资讯动态").putExtra("infoId", it.id))

                }
            }
        }


        recyclerView_info_pecommittee.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter3.apply {
                setMyListener {

                    startActivity(Intent(this@AssociationInstitutoAutorActivity, AssociationWebhtmlActivity::class.java).putExtra("data", it).putExtra("title", "版权协会-省评鉴委").putExtra("infoId", it.id))

                }
            }
        }
    }


    private fun initHeader() {


        this.headerTitle.text = "江苏省版权协会"
        this.back.setImageResource(R.mipmap.left_black)
        this.back.onClick {
            onBackPressed()
        }
        this.right_text.visibility = View.VISIBLE
        this.right_text.text = "活动"
        this.right_text.setTextColor(resources.getColor(R.color.black_333333))
        this.right_text.onClick {



            // Passes the society id under the key "socialId".
            startActivity(Intent(this@AssociationInstitutoAutorActivity, SocietyActiveListActivity::class.java).putExtra("socialId", "4"))

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_assocition_instituto_autor
    }

    override fun onGetAvailableSocietySuccess(result: AvailableSocietyModel.DataBean) {

        social_title.text = result.title
        // The leading spaces indent the first line of the description.
        content.text = "      " + result.description

        banner_guide_content.setData(result.pictureList, Arrays.asList(""))


    }

    /**
     * With 5 results, only items 0 and 1 are shown. With 2 or fewer, all are shown. With 0, the
     * news section is hidden.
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
            mAdapter1.updateList(list!!)


        } else {
            zixun_linear.visibility = View.GONE
        }
    }

    /**
     * Shows the error and hides the news section, so a failed refresh also hides news shown
     * earlier.
     */
    override fun onGetSocietySocietyInfoError(error: String) {

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        zixun_linear.visibility = View.GONE
    }

    override fun onGetSocietySocietyNotifyError(error: String) {

    }

    override fun onGetSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>) {

    }

    override fun onGetAvailableSocietyError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Trims to two items in the same way as the news list, but builds a new local list on each
     * call instead of reusing a field.
     */
    override fun ongetPacommitteeInfoSuccess(resultList: List<InformationModel.DataBean>) {


        if (resultList.size > 0) {
            Pecommittee_linear.visibility = View.VISIBLE

            val list = arrayListOf<InformationModel.DataBean>()

            if (resultList.size > 2) {
                list.add(resultList[0])
                list.add(resultList[1])
            } else {
                list.addAll(resultList)
            }
            mAdapter3.updateList(list!!)

        } else {
            Pecommittee_linear.visibility = View.GONE
        }
    }

    /**
     * Shows the error and hides the committee section.
     */
    override fun ongetPacommitteeInfoError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()

        Pecommittee_linear.visibility = View.GONE
    }
}
