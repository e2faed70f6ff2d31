// Stand-in for the okhttputils library (not served): the shared client settings, handed on to okhttp3.
package com.lzy.okhttputils;

import android.app.Application;
import android.util.Log;

import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private static Application context;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each call's method, url and status under the tag. */
    public synchronized OkHttpUtils debug(final String tag) {
        // Writes one line per call, without the headers and bodies that the library's logger
        // prints.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                Log.d(tag, request.method() + " " + request.url() + " -> " + response.code());
                return response;
            }
        });
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setConnectTimeout(int millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeOut(int millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeOut(int millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    /** Trusts the certificates in the stream for HTTPS; a stream without certificates leaves the defaults. */
    public synchronized OkHttpUtils setCertificates(InputStream certificates) {
        try {
            Collection<? extends Certificate> certs =
                    CertificateFactory.getInstance("X.509").generateCertificates(certificates);
            if (certs.isEmpty()) return this;
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int i = 0;
            for (Certificate cert : certs) {
                keyStore.setCertificateEntry("cert" + i++, cert);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            TrustManager[] managers = factory.getTrustManagers();
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, managers, null);
            builder.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) managers[0]);
            client = null;
        } catch (GeneralSecurityException | IOException e) {
            Log.e("OkHttpUtils", "certificates not used", e);
        } finally {
            try {
                certificates.close();
            } catch (IOException ignored) {
            }
        }
        return this;
    }

    public synchronized OkHttpUtils setHostnameVerifier(HostnameVerifier verifier) {
        builder.hostnameVerifier(verifier);
        client = null;
        return this;
    }

    /** Headers sent with every later request; a key given again takes the new value. */
    public synchronized OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers.headersMap);
        return this;
    }

    public synchronized Map<String, String> getCommonHeaders() {
        return new LinkedHashMap<>(commonHeaders);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }
}
