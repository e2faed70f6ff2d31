/*
 * Collects step one of an enterprise certification application: five text fields and five locally
 * picked images are validated, packed into an EnterpriceCertificationParam and passed to
 * EnterpriseCertificationStep2Activity. A click on any image view stores its slot in imageType and
 * opens the album picker. onActivityResult later reads imageType to decide which path field and
 * preview receive the chosen picture, so the two must stay paired. With an intent extra type of 1,
 * the text fields are prefilled from a serializable DataBean, which is also forwarded as
 * historyData. The activity registers with EventBus in init, unregisters in onDestroy, and closes
 * itself on a CommitSuccessEvent.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.model.EnterpriceCertificationParam
import com.obdedex.handover.mvp.model.UserAuthenticateInfoModel
import com.obdedex.handover.net.event.CommitSuccessEvent
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_enterprise_certifical.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class EnterpriseCertificationActivity:BaseActivity() {
    /**
     * Set only when type is 1; it is forwarded as historyData whenever type is not 0, so any other
     * non-zero type forwards null.
     */
    private var model: UserAuthenticateInfoModel.DataBean? = null
    /**
     * 0 starts a fresh application and 1 edits an existing one; read once in initView and checked
     * again when Next is clicked.
     */
    private var type=0
    override fun getLayoutResId(): Int {
        return R.layout.activity_enterprise_certifical
    }

    override fun init() {
        super.init()
        // Guarded so a repeated init does not register twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        initView()
        initHeader()
        initEvent()
    }
    private fun initView(){
        type=intent.getIntExtra("type",0)
        // Only the text fields are prefilled; the image paths stay empty, so an edit still needs
        // all five images picked again before Next passes validation.
        if(type==1){
            model = intent.getSerializableExtra("data") as UserAuthenticateInfoModel.DataBean?
            if(model!=null){
                company_name.setText(model!!.enterprise)
                legal_person_name.setText(model!!.legalPerson)
                bank_account.setText(model!!.bankAccount)
                bank_name.setText(model!!.accountName)
                bank_address.setText(model!!.depositBank)
            }
        }
    }
    private fun initEvent(){
        // Each image view sets imageType to its slot number, 0 to 4, before opening the picker;
        // onActivityResult maps the same numbers back to the matching path field and view.
        identity_card_photo_front.onClick {
            imageType=0
            selectAlbum()
        }
        identity_card_photo_reverse.onClick {
            imageType=1
            selectAlbum()
        }
        business_license.onClick {
            imageType=2
            selectAlbum()
        }
        company_yyzzhao.onClick {
            imageType=3
            selectAlbum()
        }
        corporate_account_info.onClick {
            imageType=4
            selectAlbum()
        }
        // Checks run in a fixed order and stop at the first failure with a toast: the five text
        // fields, then the license, stamped license copy, stamped account info, ID front and ID
        // back images. Whitespace-only text passes, since TextUtils.isEmpty only tests for null or
        // zero length.
        next.onClick {
            if(TextUtils.isEmpty(company_name.text.toString())){
                Toast.makeText(this@EnterpriseCertificationActivity,"请输入企业名称",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(TextUtils.isEmpty(legal_person_name.text.toString())){
                Toast.makeText(this@EnterpriseCertificationActivity,"请输入法人姓名",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(TextUtils.isEmpty(bank_account.text.toString())){
                Toast.makeText(this@EnterpriseCertificationActivity,"请输入对公账户银行账号",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(TextUtils.isEmpty(bank_name.text.toString())){
                Toast.makeText(this@EnterpriseCertificationActivity,"请输入对公账户银行户名",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(TextUtils.isEmpty(bank_address.text.toString())){
                Toast.makeText(this@EnterpriseCertificationActivity,"请输入对公账户开户行",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(business_license_local==""){
                Toast.makeText(this@EnterpriseCertificationActivity,"请选择营业执照",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(company_yyzzhao_local==""){
                Toast.makeText(this@EnterpriseCertificationActivity,"请选择公司营业执照复印件加盖公章",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(corporate_account_info_local==""){
                Toast.makeText(this@EnterpriseCertificationActivity,"请选择对公账户信息加盖公章",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(identity_card_photo_front_local==""){
                Toast.makeText(this@EnterpriseCertificationActivity,"请选择法人身份证人像面",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(identity_card_photo_reverse_local==""){
                Toast.makeText(this@EnterpriseCertificationActivity,"请选择法人身份证国徽面",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            var param=EnterpriceCertificationParam()
            param.companyName=company_name.text.toString()
            param.legalPersonName=legal_person_name.text.toString()
            param.bank_account=bank_account.text.toString()
            param.bank_name=bank_name.text.toString()
            param.bank_address=bank_address.text.toString()
            param.businessLicenseLocal=business_license_local
            param.identityCardPhotoFront=identity_card_photo_front_local
            param.identityCardPhotoReverse=identity_card_photo_reverse_local
            param.company_yyzzhao=company_yyzzhao_local
            param.corporate_account_info=corporate_account_info_local
            // Both branches open the same step-2 screen; only the edit path adds type 1 and the
            // original model as historyData.
            if(type==0) {
                var intent = Intent(this@EnterpriseCertificationActivity, EnterpriseCertificationStep2Activity::class.java)
                intent.putExtra("data", param)
                startActivity(intent)
            }else{
                var intent = Intent(this@EnterpriseCertificationActivity, EnterpriseCertificationStep2Activity::class.java)
                intent.putExtra("data", param).putExtra("type",1).putExtra("historyData",model)
                startActivity(intent)
            }
        }
    }
    private fun initHeader(){
        headerTitle.text=getString(R.string.enterpriseCertificationApply)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }
    /**
     * Absolute file paths from the picker, empty until an image is chosen; the empty string is
     * what Next treats as not selected.
     */
    private var identity_card_photo_front_local = ""//身份证正面
    private var identity_card_photo_reverse_local = ""//身份证反面
    private var business_license_local = ""//营业执照
    private var company_yyzzhao_local=""//公司营业执照复印件加盖公章
    private var corporate_account_info_local=""//对公账户信息加盖公章
    /**
     * Any CommitSuccessEvent delivered on the bus closes this screen, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommitSuccessEvent) {
        finish()
    }
    override fun onDestroy() {
        // Unregistered before super.onDestroy so the bus no longer holds a reference to this
        // finished activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    /**
     * 选择图片
     */
    private fun selectAlbum() {
        // Opens the picker for one image; the slot it fills is whatever imageType was set to just
        // before this call.
        AlbumUtil().toCommitCompanyStep1CertificateImageSelect(this,1)
    }

    /**
     * Shared between the click handlers and onActivityResult; a result arriving without a
     * preceding click goes to the last slot set, 0 by default.
     */
    private var imageType=0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 999 is handled; other results, cancellations and null data are ignored
        // and leave the current images unchanged.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK && data != null) {
                val pathList = Album.parseResult(data)

                if(pathList.size>0){
                    if (imageType==0){
                        identity_card_photo_front_local=pathList[0]
                        // The stored path stays without the prefix, so the value sent on to step
                        // two is the plain path returned by Album.parseResult.
                        ImageLoadUtil.loadImage(this, "file:///${identity_card_photo_front_local}", identity_card_photo_front)
                    }else if(imageType==1){
                        identity_card_photo_reverse_local=pathList[0]
                        ImageLoadUtil.loadImage(this, "file:///${identity_card_photo_reverse_local}", identity_card_photo_reverse)
                    }else if(imageType==2){
                        business_license_local=pathList[0]
                        ImageLoadUtil.loadImage(this, "file:///${business_license_local}", business_license)
                    }else if(imageType==3){
                        company_yyzzhao_local=pathList[0]
                        ImageLoadUtil.loadImage(this, "file:///${company_yyzzhao_local}", company_yyzzhao)
                    }else if(imageType==4){
                        corporate_account_info_local=pathList[0]
                        ImageLoadUtil.loadImage(this, "file:///${corporate_account_info_local}", corporate_account_info)
                    }
                }
            }
        }
    }
}
