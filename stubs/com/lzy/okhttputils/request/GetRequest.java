// Stand-in for the okhttputils library (not served): a GET request.
package com.lzy.okhttputils.request;

import okhttp3.RequestBody;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    RequestBody body() {
        return null;
    }

    @Override
    String method() {
        return "GET";
    }
}
