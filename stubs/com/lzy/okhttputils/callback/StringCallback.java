// Stand-in for the okhttputils library (not served): the answer to a request as text, given on the main thread.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class StringCallback {
    /** A 2xx answer; t is its body. */
    public abstract void onResponse(boolean isFromCache, String t, Request request, Response response);

    /** A failed call (response null, e set) or an answer outside 2xx (response set, e null). */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }
}
