/*
 * Opens the Album image picker and the Durban crop screen with one fixed look for many fragments
 * and activities. Each picker method builds an Album request with yellow bars, the title "Album",
 * a two-column grid, the camera tile and a limit of num images, and starts it under request code
 * 999. The two crop methods take an image path, choose an output root from the external storage
 * state and start Durban under request code 200. The class keeps no state, so calls are
 * independent and can come in any order.
 */
package com.obdedex.handover.util

import android.os.Environment
import com.yanzhenjie.album.Album
import com.yanzhenjie.durban.Controller
import com.yanzhenjie.durban.Durban
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AddSendIdentityProActivity
import com.obdedex.handover.ui.activity.CRegisterActivity
import com.obdedex.handover.ui.activity.CollectActivity
import com.obdedex.handover.ui.activity.CommitGoodActivity
import com.obdedex.handover.ui.activity.EnterpriseCertificationActivity
import com.obdedex.handover.ui.activity.EnterpriseCertificationStep2Activity
import com.obdedex.handover.ui.activity.EnterpriseCertificationStep3Activity
import com.obdedex.handover.ui.activity.EntryRegistrationActivity
import com.obdedex.handover.ui.activity.MyAuthenticateDetailActivity
import com.obdedex.handover.ui.activity.OneAuctionReleaseActivity
import com.obdedex.handover.ui.activity.OneStoreReleaseActivity
import com.obdedex.handover.ui.activity.PersonalCertificateActivity
import com.obdedex.handover.ui.activity.PhotoIdentificationActivity
import com.obdedex.handover.ui.activity.ReleaseBBsActivity
import com.obdedex.handover.ui.activity.SendIdentifyStep1Activity
import com.obdedex.handover.ui.activity.UpdateContactActivity
import com.obdedex.handover.ui.activity.UploadExhibitsActivity
import com.obdedex.handover.ui.fragment.MineFragment
import com.obdedex.handover.ui.fragment.OriginalAppraisalFragment
import com.obdedex.handover.ui.fragment.PhotoIdentificationFragment

/**
 * Holds only launcher methods. Several names are overloaded (toAuthenticateImageSelect,
 * toAuctionReleaseImageSelect, ImageSelect), so Kotlin picks the body from the static type of the
 * context argument. Every picker shares request code 999, so a screen's result handler must not
 * expect the code to say which picker was used.
 */
class AlbumUtil {
    //更换头像上传照片
    fun toImageSelect(context: MineFragment, num: Int) {
        // activity!! throws NullPointerException when the fragment is not attached, so call this
        // only while the fragment is added. apply makes the bare resources calls below read the
        // host activity's resources. The builder itself gets the fragment, not the activity, so
        // the picker is launched from the fragment.
        context.activity!!.apply {
            // selectCount(num) caps how many images can be chosen. For example, num = 1 allows a
            // single image for the avatar.
            Album.album(context)
                    .requestCode(999)
                    .toolBarColor(resources.getColor(R.color.yel))
                    .statusBarColor(resources.getColor(R.color.yel))
                    .navigationBarColor(resources.getColor(R.color.black))
                    .title("Album")
                    .selectCount(num)
                    .columnCount(2)
                    .camera(true)
                    .start()
        }
    }

    //裁剪
    fun toCropImageSelect(context: MineFragment, image: String) {

        // Declared as a val without a value, so each branch below must assign it exactly once.
        val outDir: String
        // Compares the storage state string with MEDIA_MOUNTED, ignoring case. Only a mounted
        // state uses the real external storage root.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED, true)) {
            outDir =  Environment.getExternalStorageDirectory().absolutePath
        } else {
            // Used whenever the state is anything other than mounted. Durban then writes to
            // "/mnt/sdcard/换手/".
            outDir = "/mnt/sdcard"
        }
        // As in toImageSelect, this needs an attached fragment, and the colors come from the host
        // activity's resources.
        context.activity!!.apply {
            // Crops to a 3:2 ratio within 800x500. Those limits are not themselves 3:2 (800 / 500
            // = 1.6), so a 3:2 crop cannot reach both at once. At height 500, the width is 750.
            Durban
                    .with(context)
                    .title("Crop")
                    .statusBarColor(resources.getColor(R.color.yel))
                    .toolBarColor(resources.getColor(R.color.yel))
                    .navigationBarColor(resources.getColor(R.color.black))
                    .inputImagePaths(image)
                    .outputDirectory(outDir + "/换手/")//输出路径
                    .maxWidthHeight(800, 500)//输出图片的最大宽高
                    .aspectRatio(3f, 2f)//相应比例
                    .compressFormat(Durban.COMPRESS_JPEG)//压缩格式
                    .compressQuality(90)//压缩质量
                    .gesture(
                            Durban.GESTURE_ALL
                    )//支持的手势

                    .controller(
                            Controller.newBuilder()
                                    .enable(true)//启用控制面板
                                    .rotation(true)//旋转按钮
                                    .rotationTitle(true)//旋转标题
                                    .scale(true)//缩放按钮
                                    .scaleTitle(true)//缩放标题
                                    .build()
                    )//控制面板
                    .requestCode(200)
                    .start()
        }
    }


    //更换头像上传照片
    fun toCropIconSelect(context: MineFragment, image: String) {
        // Repeats the output-root choice from toCropImageSelect. Both crop methods write into the
        // same "/换手/" folder and both use request code 200.
        val outDir: String
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED, true)) {
            outDir =  Environment.getExternalStorageDirectory().absolutePath
        } else {
            outDir = "/mnt/sdcard"
        }
        // The fragment must be attached for activity!! to pass. The builder is again given the
        // fragment itself.
        context.activity!!.apply {
            // Differs from toCropImageSelect only in the square 1:1 ratio and the 400x400 limit.
            // With request code 200 shared, the result code alone does not tell an avatar crop
            // from a 3:2 crop.
            Durban
                    .with(context)
                    .title("Crop")
                    .statusBarColor(resources.getColor(R.color.yel))
                    .toolBarColor(resources.getColor(R.color.yel))
                    .navigationBarColor(resources.getColor(R.color.black))
                    .inputImagePaths(image)
                    .outputDirectory(outDir + "/换手/")//输出路径
                    .maxWidthHeight(400, 400)//输出图片的最大宽高
                    .aspectRatio(1f, 1f)//相应比例
                    .compressFormat(Durban.COMPRESS_JPEG)//压缩格式
                    .compressQuality(90)//压缩质量
                    .gesture(Durban.GESTURE_ALL)//支持的手势

                    .controller(
                            Controller.newBuilder()
                                    .enable(true)//启用控制面板
                                    .rotation(true)//旋转按钮
                                    .rotationTitle(true)//旋转标题
                                    .scale(true)//缩放按钮
                                    .scaleTitle(true)//缩放标题
                                    .build()
                    )//控制面板
                    .requestCode(200)
                    .start()
        }
    }

    //鉴定说明上传照片
    fun toAuthenticateImageSelect(context: PhotoIdentificationFragment, num: Int) {
        // Uses let, so resources are read through it, the host activity. The call order and values
        // match toImageSelect, and it throws if the fragment is detached.
        context.activity!!.let {
            Album.album(context)
                    .requestCode(999)
                    .toolBarColor(it.resources.getColor(R.color.yel))
                    .statusBarColor(it.resources.getColor(R.color.yel))
                    .navigationBarColor(it.resources.getColor(R.color.black))
                    .title("Album")
                    .selectCount(num)
                    .columnCount(2)
                    .camera(true)
                    .start()
        }
    }

    //原件鉴定--鉴定说明上传照片
    fun toAuthenticateImageSelect(context: OriginalAppraisalFragment, num: Int) {
        // Overload for OriginalAppraisalFragment, chosen when the caller passes that fragment
        // type. It behaves the same as the PhotoIdentificationFragment version, including the
        // activity!! requirement.
        context.activity!!.let {
            Album.album(context)
                    .requestCode(999)
                    .toolBarColor(it.resources.getColor(R.color.yel))
                    .statusBarColor(it.resources.getColor(R.color.yel))
                    .navigationBarColor(it.resources.getColor(R.color.black))
                    .title("Album")
                    .selectCount(num)
                    .columnCount(2)
                    .camera(true)
                    .start()
        }
    }

    //放入收藏上传照片
    fun toCollectImageSelect(context: CollectActivity, num: Int) {

        // The context is an activity, so resources are read from it directly and no attachment
        // check is needed.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }

    //一般性竞拍发拍上传图片
    fun toAuctionReleaseImageSelect(context: OneAuctionReleaseActivity, num: Int) {
        // Overload of toAuctionReleaseImageSelect for OneAuctionReleaseActivity. The image limit
        // comes from num, and the result returns under 999.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()

    }
    //参展上传图片
    fun toUploadExhibitsImageSelect(context: UploadExhibitsActivity, num: Int) {
        // Uses the same settings as the other activity pickers. Only the context type and num
        // change what the caller gets back.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()

    }
    //一般性一口价发拍上传图片
    fun toAuctionReleaseImageSelect(context: OneStoreReleaseActivity, num: Int) {
        // Second overload of toAuctionReleaseImageSelect, taken when the argument's static type is
        // OneStoreReleaseActivity.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()

    }

    /**
     * Third overload of toAuctionReleaseImageSelect, for MyAuthenticateDetailActivity. The name
     * does not describe this screen; only the parameter type separates it from the other two.
     */
    fun toAuctionReleaseImageSelect(context: MyAuthenticateDetailActivity, num: Int) {
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()

    }

    fun toBBSReleaseImageSelect(context: ReleaseBBsActivity, num: Int) {
        // Same picker settings, with the limit taken from num and the result under 999.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()

    }
    //认证上传照片
    fun toCommitGoodImageSelect(context: CommitGoodActivity, num: Int) {
        // The activity receives results under 999. With the camera tile on, the user may take a
        // new photo instead of choosing stored ones.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }


    //上传个人认证照片
    fun toCommitPersonalCertificateImageSelect(context: PersonalCertificateActivity, num: Int) {
        // The configuration is identical to the other pickers. Changing a color or the grid here
        // changes this screen alone, because every method repeats the builder chain.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }

    //申请委托上传照片
    fun toCregisterImageSelect(context: CRegisterActivity, num: Int) {
        // Launched from the activity given as context. The picker's selection is limited to num
        // images.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }

    //申请入驻上传照片
    fun toEntryRegistrationImageSelect(context: EntryRegistrationActivity, num: Int) {
        // Same chain, so results for this screen also arrive under 999.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }


    /**
     * First of three ImageSelect overloads. The compiler resolves the call from whether context is
     * a PhotoIdentificationActivity, AddSendIdentityProActivity or SendIdentifyStep1Activity.
     */
    fun ImageSelect(context: PhotoIdentificationActivity, num: Int) {
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }

    //增加后续寄件证明上传照片
    fun ImageSelect(context: AddSendIdentityProActivity, num: Int) {
        // The AddSendIdentityProActivity overload, with settings identical to its siblings.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }

    //申请寄送凭证--修改照片
    fun ImageSelect(context: SendIdentifyStep1Activity, num: Int) {
        // The SendIdentifyStep1Activity overload. Its results arrive under 999 like every other
        // picker here.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }

    //机构认证-基本信息-上传营业执照
    fun toCommitCompanyStep1CertificateImageSelect(context: EnterpriseCertificationActivity, num: Int) {
        // Launches the picker from EnterpriseCertificationActivity with a limit of num images.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()

    }

    //机构认证-专家信息-上传专家证书
    fun toCommitCompanyStep2CertificateImageSelect(context: EnterpriseCertificationStep2Activity, num: Int) {
        // Uses the same builder values as step 1. The step 1, 2 and 3 screens are told apart only
        // by their context types, not by request code.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }

    // 修改联系人上传照片
    fun toUpdateContactImageSelect(context: UpdateContactActivity, num: Int) {
        // The activity receives the chosen images through its result callback under 999.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }

    //机构认证-专家信息- 专家增加上传照片
    fun toCommitCompanyStep3CertificateImageSelect(context: EnterpriseCertificationStep3Activity, num: Int) {
        // The last picker overload. Its values match every other picker, so any shared change has
        // to be made in each method.
        Album.album(context)
                .requestCode(999)
                .toolBarColor(context.resources.getColor(R.color.yel))
                .statusBarColor(context.resources.getColor(R.color.yel))
                .navigationBarColor(context.resources.getColor(R.color.black))
                .title("Album")
                .selectCount(num)
                .columnCount(2)
                .camera(true)
                .start()
    }


}
