// Stand-in for the Udesk customer-service SDK (not served; the real one reaches the network): no chat opens.
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private String domain;
    private String appKey;
    private String appId;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
        this.appKey = appKey;
        this.appId = appId;
    }

    /**
     * Only logs the request in this stub, unlike the Udesk SDK, whose entryChat opens its
     * customer-service chat screen.
     */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        java.util.Map<String, String> user = config.defaultUserInfo;
        Log.i("UdeskSDKManager", "no customer-service server here: chat for " + sdkToken + " "
                + user.get("nick_name") + " " + user.get("cellphone") + " not opened");
    }
}
