// Stand-in for ShareSDK (not served): authorize answers for the identity a caller or test has given, else as cancelled; share sends nothing.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private String[] identity;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The account that the next authorize signs in as; null makes authorize answer as cancelled. */
    public void setIdentity(String userId, String userName, String userIcon) {
        identity = userId == null ? null : new String[] {userId, userName, userIcon};
    }

    public void authorize() {
        if (identity == null) {
            if (listener != null) listener.onCancel(this, ACTION_AUTHORIZING);
            return;
        }
        db.userId = identity[0];
        db.userName = identity[1];
        db.userIcon = identity[2];
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        res.put("icon", db.userIcon);
        if (listener != null) listener.onComplete(this, ACTION_AUTHORIZING, res);
    }

    /** Nothing can be sent to the platform here, so the share is reported as cancelled. */
    public void share(ShareParams params) {
        if (listener != null) listener.onCancel(this, ACTION_SHARE);
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
