/*
 * Sets up the whole process when Android starts the app, before any activity runs. onCreate
 * publishes the instance in the companion, opens the district database and configures the shared
 * OkHttpUtils client. It then starts the third-party SDKs, registers the logout receiver, and sets
 * default refresh views and player settings. The login flag, the database and the main activity
 * reference are held here for the rest of the app. exitLogin is the single logout path that both
 * the settings screen and the receiver use.
 */
package com.obdedex.handover.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

import cn.ittiger.player.Config
import cn.ittiger.player.PlayerManager
import cn.ittiger.player.factory.ExoPlayerFactory
import cn.jpush.android.api.JPushInterface
import cn.udesk.UdeskSDKManager

import com.lzy.okhttputils.OkHttpUtils
import com.lzy.okhttputils.model.HttpHeaders
import com.mob.MobSDK
import com.scwang.smartrefresh.header.WaveSwipeHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.obdedex.handover.R
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.LoginEvent
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.util.CrashHandler
import com.obdedex.handover.util.Preference
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.util.db.DistrictDB

import org.greenrobot.eventbus.EventBus

import java.io.IOException

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class HandApp: MultiDexApplication() {

    /**
     * The one backing flag for login state. isLogin, getLogin and changeLogin (the setter's JVM
     * name) all read or write it, so Java and Kotlin callers always see the same value.
     */
    @JvmField var login = false
    var isLogin
        get() = login
        set(value) { login = value }
    fun getLogin() = login
    @JvmName("changeLogin") fun setLogin(login: Boolean) { this.login = login }

    /**
     * Null until setMainActivity is called, so readers of mainActivity must handle null.
     */
    private var mActivity: MainActivity? = null

    /**
     * Assigned in onCreate; reading districtDB before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var db: DistrictDB

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        // Set first, so code run by the later SDK and database calls can already reach
        // HandApp.instance.
        instance = this
        db = DistrictDB(this)
        // Runs before configNet and every SDK call, so the database is ready before anything else
        // starts.
        db.init()
        configNet()
        // Every callback is empty; the listener is only registered.
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(code: Int) {

            }

            override fun onInstallFinish(code: Int) {
            }

            override fun onDownloadProgress(progress: Int) {

            }

        })
        UMConfigure.init(this, Api.UMENG_KEY, "Huanshou", UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5Core: Boolean) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。

            }

            override fun onCoreInitFinished() {
            }
        })
        MobSDK.init(this)
        CrashHandler.getInstance().init(this)
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
        UdeskSDKManager.getInstance().initApiKey(getApplicationContext(),
                Api.UDESK_DOMAIN,
                Api.UDESK_APP_KEY,
                Api.UDESK_APP_ID);
        UserInfoManager.getInstance().initOnApplicationCreate(this)
        // MyReceiver sends "ExitLogin" for a Kickout push. The user is logged out locally, as
        // SettingActivity's exitLogin button does.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = exitLogin()
        }, IntentFilter("ExitLogin"))

        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.white, R.color.text_gray)
            WaveSwipeHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context).setDrawableSize(14f).setTextSizeTitle(12f)
        }
        PlayerManager.loadConfig(Config.Builder(this)
                .buildPlayerFactory(ExoPlayerFactory(this))// 使用ExoPlayerFactory内核
                .enableSmallWindowPlay()// 可选，开启一个视频正在播放，打开另外一个视频时，是否允许上一个视频以小窗口形式播放
                .cache(true)
                .build());
    }
    /** Logs the user out here: the settings' exit button and MyReceiver's "ExitLogin" both end here. */
    fun exitLogin() {
        // Backed by the "password" preference with default ""; assigning "" below writes an empty
        // password to storage.
        var passWord: String by Preference("password", "")
        setLogin(false)
        passWord = ""
        // Posted after the flag and password are cleared, so subscribers that react to LoginEvent
        // already see the logged-out state.
        EventBus.getDefault().post(LoginEvent())
        var httpHeaders = HttpHeaders()
        httpHeaders.put("userId", "")
        httpHeaders.put("token", "")
        // Overwrites userId and token in the client's common headers with empty values, so later
        // requests no longer carry the old session.
        OkHttpUtils.getInstance().addCommonHeaders(httpHeaders)
    }

    companion object {
        /**
         * Valid only after onCreate has assigned it; reading it earlier throws. Java callers reach
         * it through app().
         */
        lateinit var instance: HandApp
        @JvmName("app") fun getInstance() = instance
    }

    val districtDB: DistrictDB
        get() = db
    val mainActivity: MainActivity?
        get() = mActivity

    fun setMainActivity(v: MainActivity) {
        mActivity = v
    }
    /**
     * Sets timeouts of 40 s for connect and read and 10 s for write, and loads certificates from
     * the bundled pem asset. If assets.open throws IOException, the chain stops there, so the
     * hostname verifier is not installed either.
     */
    private fun configNet() {
        OkHttpUtils.init(this)
        try {
            OkHttpUtils
                .getInstance().debug("OkHttpUtils")
                .setConnectTimeout(40 * 1000).setReadTimeOut(40 * 1000)
                .setWriteTimeOut(10 * 1000)
                .setCertificates(assets.open("lynda_lidayun_cn.pem"))
                .setHostnameVerifier(object : HostnameVerifier {
                    override fun verify(hostname: String?, session: SSLSession?): Boolean {
                        // Rejects a null hostname or session, then defers to the platform's
                        // default verifier.
                        return hostname != null && session != null &&
                                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                    }
                });
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
