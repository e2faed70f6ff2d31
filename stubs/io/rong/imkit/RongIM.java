// Stand-in for the RongCloud IM kit 2.x (not served; the real one reaches the network): no IM server, so connecting fails and there are no conversations.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private boolean messageAttachedUserInfo;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** An empty token is refused; any other cannot reach a server here. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
        } else {
            callback.onError(RongIMClient.ErrorCode.SERVICE_UNAVAILABLE);
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        callback.onSuccess(new ArrayList<Conversation>());
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }
}
