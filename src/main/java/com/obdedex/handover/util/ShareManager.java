/*
 * Shares one web page through ShareSDK. share copies the entity's fields into share parameters,
 * looks up the platform by the entity's Platform name, attaches a listener and starts the share.
 * Each of the listener's three outcomes shows a short toast on the activity's UI thread.
 */
package com.obdedex.handover.util;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Shares a web page (title, text, image and link) to the ShareSDK platform named in the entity,
 * and toasts the outcome.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * What is shared. Platform holds a ShareSDK platform name, such as Wechat.NAME.
     */
    public static class ShareEntity {
        public String title;
        public String content;
        public String imageurl;
        public String shareUrl;
        public String Platform;
    }

    public void share(final Activity activity, ShareEntity entity) {
        // If the entity or its platform name is missing, the method returns without sharing or
        // showing any toast.
        if (entity == null || entity.Platform == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(entity.title);
        params.setText(entity.content);
        params.setImageUrl(entity.imageurl);
        params.setTitleUrl(entity.shareUrl);
        params.setUrl(entity.shareUrl);
        Platform platform = ShareSDK.getPlatform(entity.Platform);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                toast(activity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                toast(activity, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast(activity, "取消分享");
            }
        });
        platform.share(params);
    }

    private static void toast(final Activity activity, final String text) {
        // The listener callbacks are not bound to the main thread, while a Toast must be shown
        // from it, so the toast is posted to the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
