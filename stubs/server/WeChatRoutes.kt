// Stand-in for WeChat's sign-in server (api.weixin.qq.com), which can't be had here: the two OAuth calls of WXEntryActivity.
package server

import java.util.UUID

/**
 * Grants are the table "weChatGrants": a WeChat user (openid, nickname, headimgurl) who allowed the sign-in,
 * under the one-time code WeChat hands the app. The code buys an access token once; the token gives the user.
 * Answers are WeChat's own JSON, errors as errcode/errmsg.
 */
fun weChatRoutes() {
    on("sns/oauth2/access_token") { q ->
        val grant = Db.t("weChatGrants").firstOrNull { it.s("code") == q.query["code"] && it.s("accessToken").isEmpty() }
            ?: return@on Raw(obj("errcode" to 40029, "errmsg" to "invalid code"))
        grant.put("accessToken", UUID.randomUUID().toString())
        Raw(obj("access_token" to grant.s("accessToken"), "expires_in" to 7200, "openid" to grant.s("openid"), "scope" to "snsapi_userinfo"))
    }
    on("sns/userinfo") { q ->
        val grant = Db.t("weChatGrants").firstOrNull { it.s("accessToken") == q.query["access_token"] && it.s("openid") == q.query["openid"] }
            ?: return@on Raw(obj("errcode" to 40001, "errmsg" to "invalid credential"))
        Raw(obj("openid" to grant.s("openid"), "nickname" to grant.s("nickname"), "headimgurl" to grant.s("headimgurl")))
    }
}
