/*
 * Drives the "mine" profile screen: it draws the logged-in user's data from UserInfoManager, or
 * placeholder values when logged out, and reloads it through MinePresenter whenever the fragment
 * is resumed or unhidden. Presenter results arrive through the MineContract.View callbacks at the
 * bottom, which update widgets or save user info and redraw everything through initView. Taps are
 * checked against HandApp.instance.login when they happen, and logged-out users go to
 * LoginAndRegistActivity. Changing the avatar or background goes pick, then crop, then upload,
 * then presenter update, and the choiceImageType field is carried across those asynchronous steps.
 * The fragment registers with EventBus in init and unregisters in onDestroy, and login, edit and
 * logout events trigger a full redraw.
 */
package com.obdedex.handover.ui.fragment

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import cn.udesk.UdeskSDKManager
import cn.udesk.config.UdeskConfig
import com.squareup.picasso.Picasso
import com.yanzhenjie.album.Album
import com.yanzhenjie.durban.Durban
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.MineContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.model.UnReadMessageModel
import com.obdedex.handover.mvp.presenter.MinePresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.EditEvent
import com.obdedex.handover.net.event.LoginEvent
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.ui.activity.CertificationApplyActivity
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.MyAccountActivity
import com.obdedex.handover.ui.activity.MyAuthenticateActivity
import com.obdedex.handover.ui.activity.MyCollectActivity
import com.obdedex.handover.ui.activity.MyIntengralActivity
import com.obdedex.handover.ui.activity.MyMessageListActivity
import com.obdedex.handover.ui.activity.MyOrderActivity
import com.obdedex.handover.ui.activity.MyProfessorDetailActivity
import com.obdedex.handover.ui.activity.RegistrationActivity
import com.obdedex.handover.ui.activity.SellerActivity
import com.obdedex.handover.ui.activity.SettingActivity
import com.obdedex.handover.ui.activity.SignRecordActivity
import com.obdedex.handover.ui.activity.UserInfoActivity
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.DataUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.util.VariableUtil
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.toast

/**
 * Each presenter success or error callback below only writes widgets or the cached user info, so
 * any of them can run again without side effects beyond a repeated request from initView.
 */
class MineFragment : BaseFragment(), MineContract.View {



    /**
     * The presenter is created with this fragment as its view, and its type is non-null, so the
     * `?.` calls below always reach it.
     */
    private  var presenter:MinePresenter = MinePresenter(this)

    /**
     * 0 means the avatar and 1 means the background. A tap sets it, and onActivityResult reads it
     * twice, once after picking and once after cropping, so it must stay the same across both
     * results.
     */
    internal var choiceImageType= 0


    /**
     * The EventBus registration comes before initView, so login or edit events posted while the
     * first render and its sign-status request are running still reach this fragment.
     */
    override fun init() {
        super.init()
        setStatusBar()
        EventBus.getDefault().register(this);

        initView();
        initListener();
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * This only fetches when the user is logged in. The replies go to onUserInfoSuccess, which
     * saves the data and calls initView, and to onMessageCountSuccess, which sets the unread
     * badge.
     */
    override fun onResume() {
        super.onResume()

        if( HandApp.instance.login){

            presenter?.getUserInfo("${UserInfoManager.getInstance().userInfo.id}");

            presenter?.getMessageCount("${UserInfoManager.getInstance().userInfo.id}");

        }

    }

    /**
     * Fragments switched with hide/show get this call instead of onResume, so the same refresh
     * runs when the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {

        if( !hidden){
            if( HandApp.instance.login){

                presenter?.getUserInfo("${UserInfoManager.getInstance().userInfo.id}");

                presenter?.getMessageCount("${UserInfoManager.getInstance().userInfo.id}");

            }

        }
        super.onHiddenChanged(hidden)
    }

    private fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(activity,null)
        StatusBarUtil.setLightMode(activity);

    }

    /**
     * This method reads only the cached UserInfoManager data. Both branches set the same widgets,
     * so running it after logout fully resets the screen. The logged-in branch leaves the unread
     * badge alone and lets the count callbacks set it.
     */
    private fun initView() {

        if( HandApp.instance.login){
            if ( UserInfoManager.getInstance().userInfo.avatar!=null) {
                ImageLoadUtil.loadImage(activity, DataUtil.getAvater(UserInfoManager.getInstance().userInfo.avatar),image)
            }else{
                image.setImageResource(R.mipmap.user_icon);
            }

            // For the background, both null and an empty string count as missing and show the
            // default mine_tob image.
            if ( UserInfoManager.getInstance().userInfo.background!=null && UserInfoManager.getInstance().userInfo.background!="") {
                ImageLoadUtil.loadImage(activity, DataUtil.getAvater(UserInfoManager.getInstance().userInfo.background),bg_image)
            }else{
                bg_image.setImageResource(R.mipmap.mine_tob);
            }
            // Any status other than "2", including null, hides the badge. For status "2",
            // authenticateType "1" picks vip_peo_icon and every other value picks vip_com_icon.
            // The nickname is set the same way in all three cases.
            if( UserInfoManager.getInstance().userInfo.status !="2" ){

                level.visibility = View.GONE
                userName.text = UserInfoManager.getInstance().userInfo.nickName

            }else{
                level.visibility = View.VISIBLE
                if( UserInfoManager.getInstance().userInfo.authenticateType=="1" ){
                    level.setImageResource(R.mipmap.vip_peo_icon);
                    userName.text = UserInfoManager.getInstance().userInfo.nickName

                }else{
                    level.setImageResource(R.mipmap.vip_com_icon);
                    userName.text = UserInfoManager.getInstance().userInfo.nickName

                }

            }

            edit_user_info.text = "个人信息编辑 >"

            integral_num.text = UserInfoManager.getInstance().userInfo.integral
            // The balance string gets the currency sign added in front without any formatting, so
            // "12.5" shows as "￥12.5".
            balance.text = "￥"+UserInfoManager.getInstance().userInfo.balance



            // The expert entry is shown only when isExpert is exactly "1". Null and every other
            // value hide it.
            if( UserInfoManager.getInstance().userInfo.isExpert!=null && UserInfoManager.getInstance().userInfo.isExpert=="1"){
                expert.visibility = View.VISIBLE


            }else{
                expert.visibility = View.GONE

            }




                // Every logged-in render, including the one started by onUserInfoSuccess, asks for
                // the sign status again. The answer comes back through onSignStatusSuccess or
                // onSignStatusError and then setSignStatus.
                presenter?.signStatus()

        }else{
            //未登录


            image.setImageResource(R.mipmap.user_icon);
            bg_image.setImageResource(R.mipmap.mine_tob);

            // Placeholder labels and zero amounts replace whatever the previous logged-in render
            // left on screen.
            userName.text = "未登录"
            edit_user_info.text = "去登陆"

            integral_num.text = "0"
            balance.text = "￥0.00"

            level.visibility = View.GONE
            expert.visibility = View.GONE

            // The badge is hidden here because nothing refreshes the message count while logged
            // out.
            unReadMessage.visibility = View.GONE

        }



    }


    /**
     * Each handler checks login when it is tapped, not when it is bound, so the same listeners
     * still work after a login or logout without binding them again.
     */
    private fun initListener() {
        image.onClick {
            if( HandApp.instance.login){

                // The target has to be recorded before the picker opens, because the result comes
                // back later in onActivityResult.
                choiceImageType= 0

                AlbumUtil().toImageSelect(this@MineFragment,1)

            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }




        }

        edit_user_info.onClick {
            if( HandApp.instance.login){
                //登陆了
                if( UserInfoManager.getInstance().userInfo!=null){

                    startActivity(Intent(activity,UserInfoActivity::class.java))
                }
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }

        }

        bg_image.onClick {
            if( HandApp.instance.login){

                // Setting this to 1 sends the later crop and upload steps down the background
                // path.
                choiceImageType= 1
                AlbumUtil().toImageSelect(this@MineFragment,1)


            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }

        }


        sign.onClick {
            if( HandApp.instance.login){

                // The visible label acts as the sign state. setSignStatus writes "签到" only for
                // NOT_SIGN, so that label starts a sign request and any other label opens the
                // record list.
                if("签到"==sign_text.text.toString()){

                    presenter?.sign()

                }else{
                    startActivity(Intent(activity,SignRecordActivity::class.java))

                }


            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }



        }

        integral.onClick {
            if( HandApp.instance.login){

                startActivity(Intent(activity,MyIntengralActivity::class.java))
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }



        }

        myAccount.onClick {
            if( HandApp.instance.login){
                startActivity(Intent(activity,MyAccountActivity::class.java))
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }



        }

        handover_record.onClick {

            if( HandApp.instance.login){
                startActivity(Intent(activity,MyOrderActivity::class.java))
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }


        }


        my_authenticate.onClick {

            if( HandApp.instance.login){
                startActivity(Intent(activity,MyAuthenticateActivity::class.java))
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }


        }

        my_release.onClick {
            if( HandApp.instance.login){
                startActivity(Intent(activity,SellerActivity::class.java))
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }


        }

        message.onClick {

            if( HandApp.instance.login){
                startActivity(Intent(activity,MyMessageListActivity::class.java))

            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }



        }

        personal_message.onClick {
        }








        collect.onClick {

            if( HandApp.instance.login){
                startActivity(Intent(activity,MyCollectActivity::class.java))
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }


        }

        my_registration.onClick {

            if( HandApp.instance.login){
                startActivity(Intent(activity,RegistrationActivity::class.java))
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }



        }

        my_authentication.onClick {

            if( HandApp.instance.login){
                startActivity(Intent(activity,CertificationApplyActivity::class.java))
            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }


        }

        customer_service.onClick {

            if( HandApp.instance.login){

                // The user id serves as both the sdk_token entry and the token passed to
                // entryChat. Email and description are sent as empty strings, and the avatar URL
                // goes through the same DataUtil.getAvater conversion used for display.
                val userInfo = UserInfoManager.getInstance().userInfo
                var udesk_token = "${userInfo.id}"
                var client_info = java.util.HashMap<String, String>()
                client_info["sdk_token"] = udesk_token
                client_info["nick_name"] = UserInfoManager.getInstance().userInfo.nickName
                client_info["email"] = ""
                client_info["cellphone"] = UserInfoManager.getInstance().userInfo.phoneNumber
                client_info["description"] = ""


                var mtiket = UdeskConfig.Builder()
                mtiket.setCustomerUrl(DataUtil.getAvater(UserInfoManager.getInstance().userInfo.avatar))


                mtiket.setDefualtUserInfo(client_info) //设置用户信息
                // This needs the fragment to be attached, because `activity!!` throws when it
                // returns null.
                UdeskSDKManager.getInstance().entryChat(activity!!.applicationContext, mtiket.build(), udesk_token)

            }else{
                //未登录

                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }

        }





        setting.onClick {
            if( HandApp.instance.login){
                startActivity(Intent(activity,SettingActivity::class.java))

            }else{
                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }


        }

        expert.onClick {
            if( HandApp.instance.login){
                startActivity(Intent(activity,MyProfessorDetailActivity::class.java))

            }else{
                startActivity(Intent(activity,LoginAndRegistActivity::class.java))
            }


        }





    }





    /**
     * The flow has two stages. The 999 branch reads an Album pick and crops its first image with
     * the icon or image crop chosen by choiceImageType. The 200 branch reads the Durban crop
     * output and uploads its first path. A cancelled result, null data or an empty list ends the
     * flow without any message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    val list = Album.parseResult(data)
                    if (list.isNotEmpty()) {
                        if( choiceImageType==0){
                            AlbumUtil().toCropIconSelect(this,list[0])
                        }else{
                            AlbumUtil().toCropImageSelect(this,list[0])

                        }


                    }
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val paths = Durban.parseResult(data);
                    if (paths.size > 0) {
                        if( choiceImageType==0){
                            uploadImage(paths[0]);

                        }else{
                            uploadTabImage(paths[0]);

                        }

                    }


                }

            }
        }
    }




    /**
     * 上传图片
     */
    private fun uploadImage(imagePath:String) {
        // The cropped avatar goes to MyOSSUtils under Api.AVATAR_NAME with a fresh
        // "<uuid>_avatar.jpg" name. A returned URL is sent to the presenter as an update
        // parameter, and the result comes back in onUpdateAvatarSuccess or onUpdateAvatarError.
        // The progress and video callbacks do nothing.
        MyOSSUtils.getInstance().upImage(activity, object : MyOSSUtils.OssUpCallback {

            override fun inProgress(progress: Long, zong: Long) {

            }

            override fun successImg(img_url: String?) {
                if (img_url != null) {
                    Log.e("url",img_url)
                    presenter!!.updateAvatar(ParamUtil.getUpdateAvater(img_url))


                } else {

                    toast("上传失败")
                }
            }

            override fun successVideo(video_url: String?) {

            }
        }, Api.AVATAR_NAME, MUtils.getUUID() + "_avatar.jpg", imagePath)
    }


    /**
     * 上传图片
     */
    private fun uploadTabImage(imagePath:String) {
        // This matches uploadImage, down to the folder and the "_avatar.jpg" name suffix. Only the
        // presenter call differs: updateBgImage, whose reply comes back in onUpdateBgImageSuccess
        // or onUpdateBgImageError.
        MyOSSUtils.getInstance().upImage(activity, object : MyOSSUtils.OssUpCallback {

            override fun inProgress(progress: Long, zong: Long) {

            }

            override fun successImg(img_url: String?) {
                if (img_url != null) {
                    Log.e("url",img_url)

                    presenter!!.updateBgImage(ParamUtil.getUpdateBgImage(img_url))


                } else {

                    toast("上传失败")
                }
            }

            override fun successVideo(video_url: String?) {

            }
        }, Api.AVATAR_NAME, MUtils.getUUID() + "_avatar.jpg", imagePath)
    }




    /**
     * All three subscribers run on the main thread because initView writes views directly. Each
     * event type leads to the same full redraw from the cached user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    fun onEvent(event: LoginEvent){
        initView()

    }


    @Subscribe(threadMode = ThreadMode.MAIN )
    fun onEvent(event: EditEvent){
        initView()


    }


    @Subscribe(threadMode = ThreadMode.MAIN )
    fun onEvent(event: TapeOut){
        initView()


    }


    /**
     * This undoes the registration made in init. Hiding the fragment does not unregister it, so a
     * hidden fragment still redraws when these events are posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }







    /**
     * The result string is loaded as an image URL, and the default user icon is shown if loading
     * fails.
     */
    override fun onUpdateAvatarSuccess(result: String) {

        Picasso.with(activity).load(result).error(R.mipmap.user_icon).into(image)


    }

    override fun onUpdateBgImageSuccess(result: String) {
        Picasso.with(activity).load(result).error(R.mipmap.mine_tob).into(bg_image);

    }

    /**
     * The result is written straight into the points label as the new total, and then the screen
     * switches to the signed state so the next tap opens the sign record.
     */
    override fun onSignSuccess(result: String) {

        integral_num.text = result
        setSignStatus(VariableUtil.SIGNED)

    }


    override fun onSignStatusSuccess(result: String) {

        setSignStatus(result)
    }

    /**
     * If the status cannot be read, the screen falls back to the not-signed state, so tapping
     * tries a sign request again.
     */
    override fun onSignStatusError(error: String) {

        setSignStatus(VariableUtil.NOT_SIGN)
        toast(error)


    }

    /**
     * Only NOT_SIGN and SIGNED are handled. Any other status leaves the icon and label as they
     * were.
     */
    private fun setSignStatus(status: String) {

        if( status ==VariableUtil.NOT_SIGN){
            sign_icon.visibility = View.VISIBLE
            sign_text.text = "签到"
        }else if( status ==VariableUtil.SIGNED){
            sign_icon.visibility = View.GONE
            sign_text.text = "签到记录"
        }


    }


    override fun onSignError(error: String) {
        toast(error)
    }

    override fun onUserInfoSuccess(result: LoginModel.DataBean) {

        // The data has to be saved before initView runs, because initView reads only from
        // UserInfoManager.
        UserInfoManager.getInstance().setUserInfo(result);

        initView()

    }

    override fun onMessageCountSuccess(result: UnReadMessageModel.DataBean) {


        // Example counts: 0 hides the badge, 42 shows "42", and 150 goes to the last branch and
        // shows "99+".
        if( result.count==0){

            unReadMessage.visibility = View.GONE

        }else if( result.count<=99 && result.count>0){
            unReadMessage.visibility = View.VISIBLE
            unReadMessage.text = result.count.toString()



        }else{
            unReadMessage.visibility = View.VISIBLE
            unReadMessage.text = "99+"
        }




    }

    /**
     * A failed count hides the badge instead of leaving an old number on screen.
     */
    override fun onMessageCountError(error: String) {

        unReadMessage.visibility = View.GONE
    }

    /**
     * The upload-update and user-info errors only show a toast, so the widgets keep their earlier
     * content.
     */
    override fun onUpdateAvatarError(error: String) {
        toast(error)

    }
    override fun onUpdateBgImageError(error: String) {
        toast(error)

    }

    override fun onUserInfoError(error: String) {
        toast(error)

    }




}
