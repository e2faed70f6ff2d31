// Stand-in for the okhttputils library (not served): builds one okhttp3 request and runs it.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    private Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The request body, or null for a request without one. */
    abstract RequestBody body();

    abstract String method();

    public void execute(final StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).method(method(), body());
        // Only the common headers from OkHttpUtils are sent; this stub has no per-request headers
        // or params, unlike the library's BaseRequest, which adds them as well.
        for (Map.Entry<String, String> header : OkHttpUtils.getInstance().getCommonHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Request request = builder.build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // isFromCache is always false here because this stub keeps no cache,
                            // unlike the library, whose cache modes can answer from a stored
                            // response.
                            callback.onResponse(false, body, request, response);
                        } else {
                            callback.onError(false, call, response, null);
                        }
                    }
                });
            }
        });
    }
}
