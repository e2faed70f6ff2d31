// Stand-in for the okhttputils library (not served): a POST request, with a JSON body when upJson is given.
package com.lzy.okhttputils.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    RequestBody body() {
        return json == null ? RequestBody.create(null, new byte[0]) : RequestBody.create(JSON, json);
    }

    @Override
    String method() {
        return "POST";
    }
}
