/*
 * Receives the WeChat SDK's result for a login authorization or a share and, for a login, turns
 * the returned code into a session in this app. onCreate builds the API object and hands it the
 * launching intent, which calls back onResp on this activity. A successful login chains two HTTP
 * GETs, first code to access token and openid, then openid to user info, before the presenter
 * commits a third-party login with the openid. onThreeLoginSuccess and onThreeLoginError then open
 * the main screen or the account-binding screen. The openid and user-info bean live in fields so
 * that those later callbacks can read them.
 */
package com.obdedex.handover.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obdedex.handover.app.HandApp;
import com.obdedex.handover.callback.LoginAndRegisterView;
import com.obdedex.handover.mvp.model.WeiXinLoginGetTokenBean;
import com.obdedex.handover.mvp.model.WeiXinLoginGetUserinfoBean;
import com.obdedex.handover.mvp.presenter.LoginAndRegisterPresenter;
import com.obdedex.handover.net.Api;
import com.obdedex.handover.net.event.WXOpenIdEvent;
import com.obdedex.handover.ui.activity.MainActivity;
import com.obdedex.handover.ui.activity.ThreePartiesLoginActivity;
import com.obdedex.handover.util.DialogUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,LoginAndRegisterView {
    // 微信回调类型：登录授权
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    // 微信回调类型：分享
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private TextView title_center;//标题

    private IWXAPI api;

    private Context mContext;

    /**
     * Filled by getInfo from the user-info response and read in onThreeLoginError for the nickname
     * and avatar URL; it stays null until that response arrives.
     */
    private WeiXinLoginGetUserinfoBean bean=null;

    /**
     * Set from the token response before any branch is taken, and later sent to the binding screen
     * as an extra.
     */
    private String openId="";

    private LoginAndRegisterPresenter presenter;

    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private Dialog progDialog = null;//loading

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;

        presenter=new LoginAndRegisterPresenter(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passes the WeChat result carried by the launching intent to onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied and unsupported results close quietly, a cancel shows a toast first, and only
        // ERR_OK goes on to look at the response type.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                // 拒绝授权或不支持的情况
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Toast.makeText(this,"取消操作", Toast.LENGTH_LONG).show();
                this.finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 这里代表点击同意的情况
                switch (baseResp.getType()) {
                    // Type value 1 is the login (SendAuth) response, so the cast below holds only
                    // inside this branch.
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到了微信返回的code,立马再去请求access_token
                        String code = ((SendAuth.Resp) baseResp).code;
                        Log.e("tag", "获取code成功");
                        // With a null code no request is sent and no loading dialog is shown.
                        if (code != null) {
                            showProgressDialog();

                            // Swaps the one-time authorization code for an access token and
                            // openid.
                            String url=Api.WX_API+"sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&grant_type=authorization_code&code="+code;
                            OkHttpUtils
                                    .get(url)//
                                    .tag(this)//
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                                            // This local bean holds the token response and hides
                                            // the user-info field of the same name.
                                            WeiXinLoginGetTokenBean bean = new Gson().fromJson(s, WeiXinLoginGetTokenBean.class);
                                            // Built here but used only when the user is not yet
                                            // logged in.
                                            String url = Api.WX_API + "sns/userinfo?access_token=" + bean.getAccess_token() + "&openid=" + bean.getOpenid();
                                            openId=bean.getOpenid();

                                            // A user who is already logged in is only linking
                                            // WeChat, so the openid goes out on the EventBus and
                                            // no login request is made.
                                            if (HandApp.instance.getLogin()){
                                                //已经登录
                                                EventBus.getDefault().post(new WXOpenIdEvent(openId));

                                                finish();
                                            }else{
                                                //没有登录，去登陆
                                                if (openId!=null&&!"".equals(openId)){
                                                    // Fetches the WeChat profile, and that response then
                                                    // starts the third-party login.
                                                    getInfo(bean.getOpenid(), url);
                                                }else{
                                                    Toast.makeText(mContext, "微信登录失败", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }

                                            }

                                        }

                                        @Override
                                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                            // Keeps the library's default error handling before
                                            // showing the failure and closing.
                                            super.onError(isFromCache, call, response, e);
                                            Toast.makeText(mContext, "微信登录失败", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    });
                        }
                        break;
                    // A share result only needs a toast before the activity closes.
                    case RETURN_MSG_TYPE_SHARE:
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Second request in the login chain. Its openId parameter hides the field, but both hold the
     * same value taken from the token response.
     */
    private void getInfo(final String openId, String url) {
        OkHttpUtils
                .get(url)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {


                        // Stored in the field before the commit, because onThreeLoginError reads
                        // the nickname and avatar URL from it.
                        bean = new Gson().fromJson(s, WeiXinLoginGetUserinfoBean.class);

                        // Logs in to this app's backend with the WeChat openid, using "weixin" as
                        // the platform name.
                        presenter.ThreeloginCommit(openId,"weixin");

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        Toast.makeText(mContext, "微信登录失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

    }

    /**
     * Of the LoginAndRegisterView callbacks, only the login error and the two third-party login
     * callbacks act here; the others are empty.
     */
    @Override
    public void onReadFileError(@NotNull String errorString) {

    }

    @Override
    public void onReadFileSuccess(@NotNull String filePath, @NotNull String basePath) {

    }

    @Override
    public void onFindPasswordError(@NotNull String errorString) {

    }

    @Override
    public void onFindPasswordSuccess(@NotNull String string) {

    }

    /**
     * Closes the loading dialog, reports the failure and leaves the flow.
     */
    @Override
    public void onLoginError(@NotNull String errorString) {
        dissmissProgressDialog();
        Toast.makeText(mContext, "微信登录失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onLoginSuccess(@NotNull String string) {

    }



    @Override
    public void onRegisterError(@NotNull String errorString) {

    }

    @Override
    public void onRegisterSuccess(@NotNull String string) {

    }

    @Override
    public void onSendEmaillError(@NotNull String errorString) {

    }

    @Override
    public void onSendEmailSuccess(@NotNull String string) {

    }

    @Override
    public void onSendError(@NotNull String errorString) {

    }

    @Override
    public void onSendSuccess(@NotNull String string) {

    }

    /**
     * A failed third-party login is taken to mean no account is bound to this openid yet.
     */
    @Override
    public void onThreeLoginError(@NotNull String errorString) {
        dissmissProgressDialog();
        Toast.makeText(this,"请先绑定账户", Toast.LENGTH_SHORT).show();

        // Opens the binding screen with the openid, nickname and avatar URL, and type "wx" to mark
        // the source.
        startActivity(new Intent(this,ThreePartiesLoginActivity.class).
                putExtra("openId",openId).
                putExtra("nikename",bean.getNickname()).
                putExtra("imageUrl",bean.getHeadimgurl()).
                putExtra("type","wx"));
        // Closing here keeps this activity off the back stack once the next screen is open.
        finish();
    }

    /**
     * Login is finished, so the loading dialog closes and the main screen replaces this activity.
     */
    @Override
    public void onThreeLoginSuccess(@NotNull String string) {
        dissmissProgressDialog();
        //登录成功，跳转主页
        Toast.makeText(this,"登录成功", Toast.LENGTH_SHORT).show();

        startActivity(new Intent(this, MainActivity.class));

        finish();
    }

    @Override
    public void onThreeRegisterError(@NotNull String errorString) {

    }

    @Override
    public void onThreeRegisterSuccess(@NotNull String string) {

    }

    /**
     * The dialog is not cancelable (false), so it stays up until a login callback dismisses it.
     */
    private void showProgressDialog() {
        if (progDialog == null){
            progDialog = DialogUtil.createLoadingDialog(this, "加载中...", false);
        }
        progDialog.show();
    }

    /**
     * Does nothing if no loading dialog was ever created.
     */
    private void dissmissProgressDialog() {
        if (progDialog != null){
            progDialog.dismiss();
        }
    }
}
