/*
 * Sends signed GET and POST requests through one shared OkHttp client, either blocking and
 * returning the body text, or queued with the outcome posted to the main thread through an
 * HttpCallback. Each request carries the same header set: a timestamp in seconds, an MD5 signature
 * that getSign builds from it, a channel id and a hash of the user id. The SERVER_SETTING
 * interceptor can move every request to the host named by the mofread.server property, and
 * isOwnHost checks a URL against the same hosts. A non-200 reply is parsed as JSON and, depending
 * on its status_code, is sent once more, returned as is, or thrown. The async paths fall back to
 * the blocking methods for that.
 */
package com.torvelin.mofread.net;

import android.os.Handler;
import android.os.Looper;

import com.torvelin.mofread.util.MD5Util;
import com.torvelin.mofread.util.Tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpManager {
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference before the constructor has finished.
     */
    private static volatile HttpManager mInstance;
    private OkHttpClient mClient;
    /**
     * Bound to the main looper, so every callback that the async methods post runs on the UI
     * thread, whatever thread OkHttp answered on.
     */
    private Handler mHandler;

    /**
     * The server setting: when the system property mofread.server is set (for example
     * http://127.0.0.1:8080/), each request keeps its path and query but goes to that URL's
     * scheme, host and port. Unset, requests go where the code sends them.
     */
    public static final Interceptor SERVER_SETTING = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Read on each request, so changing the property takes effect on the next call without
            // rebuilding the client.
            HttpUrl server = serverSetting();
            Request request = chain.request();
            if (server == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    };

    /**
     * Whether url is on the app's own server: the host of its requests, or the server setting's
     * host and port when that is set. Only such a page is given the signature and the user's codes.
     */
    public static boolean isOwnHost(String url) {
        // HttpUrl.parse returns null for text that is not an http or https URL, and the null check
        // then makes the result false.
        HttpUrl page = HttpUrl.parse(url);
        HttpUrl server = serverSetting();
        // && binds tighter than ||, so the fixed host matches on any port, while the server
        // setting must match both host and port. With the setting on port 8080, the same host on
        // port 9090 gives false.
        return page != null && (page.host().equals("app1.reader-api.example")
                || server != null && page.host().equals(server.host()) && page.port() == server.port());
    }

    /** The mofread.server setting, or null when it is unset. */
    private static HttpUrl serverSetting() {
        // A value that does not parse as an http or https URL, such as one without a scheme, also
        // gives null and so acts as if unset.
        return HttpUrl.parse(System.getProperty("mofread.server", ""));
    }

    private HttpManager() {
        // All requests share this one client, so the interceptor applies to every call made here.
        mClient = new OkHttpClient.Builder().addInterceptor(SERVER_SETTING).build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The unsynchronised first check keeps later calls lock-free. The second check inside the lock
     * stops two threads that both saw null from each building a client.
     */
    public static HttpManager getInstance() {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * GET
     */
    public String doGetPython(String url, LinkedHashMap<String, String> params, String version) throws Exception {
        return doGet(1, url, params, version);
    }

    public String doGet(String url, LinkedHashMap<String, String> params, String version) throws Exception {
        return doGet(0, url, params, version);
    }

    private String doGet(int type, String url, LinkedHashMap<String, String> params, String version) throws Exception {
        // Seconds since the epoch. The same value goes into x-timestamp and into the signature, so
        // the two always agree.
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        StringBuilder urls = new StringBuilder(url);
        // Keys follow the map's insertion order and are appended as given. Only the values are
        // UTF-8 URL-encoded, so {page: "2", q: "a b"} gives ?page=2&q=a+b.
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            urls.append("?");
            for (String key : keys) {
                String value = params.get(key);
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                urls.append(key).append('=').append(value).append('&');
            }
            // Drops the single trailing & left by the loop. With null or empty params, no ? is
            // added at all.
            int len = urls.length();
            if (urls.lastIndexOf("&") == len - 1) {
                urls.delete(len - 1, len);
            }
        }
        Request.Builder builder = new Request.Builder();
        // The builder is kept after the first request, so a retry below carries the same timestamp
        // and signature. x_uuid is the MD5 of the user id's text form.
        builder.addHeader("x-app-env", "android")
                .addHeader("x-timestamp", String.valueOf(time))
                .addHeader("x-signature", getSign(String.valueOf(time)))
                .addHeader("X-Channel-ID", Tools.getChannelId())
                .addHeader("X-Cg-ID", "1")
                .addHeader("X-Pubs-ID", "1")
                .addHeader("x_uuid", MD5Util.MD5("" + Tools.getUid()));
        Request request = builder.url(urls.toString()).build();
        // Blocks the calling thread until the reply arrives; the async paths call this from
        // OkHttp's callback thread.
        Response response = mClient.newCall(request).execute();
        // string() reads the whole body and closes it, so the body is taken before the status is
        // checked.
        String result = response.body().string();
        int statusCode = response.code();
        if (statusCode != HttpURLConnection.HTTP_OK) {
            // Any non-200 body must be JSON; otherwise the JSONObject constructor throws
            // JSONException to the caller.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("status_code")) {
                // A status_code of 500 skips the retry and falls through, returning the error body
                // as the result without throwing.
                int status_code = jsonObject.getInt("status_code");
                //如果按照一般的方法请求失败则再次进行请求
                if (status_code != 500) {
                    // Sent once more with the same URL and headers; a second non-200 throws, and
                    // a 200 gives its body.
                    request = builder.url(urls.toString()).build();
                    response = mClient.newCall(request).execute();
                    result = response.body().string();
                    statusCode = response.code();
                    if (statusCode != HttpURLConnection.HTTP_OK)
                        throw new NullPointerException("data is exception");
                }
            } else {
                // A non-200 reply whose JSON lacks status_code always ends here, without a retry.
                throw new InterruptedException("code ie no exist");
            }
        }
        return result;
    }

    public static String getSign(String timestamp) {
        String key = "YOUR_SIGN_KEY";
        // For example, timestamp 1000 gives the MD5 of the text timestamp=1000&key= followed by
        // the key. The server and client must therefore use the same key and the same seconds
        // value.
        String result = "timestamp=" + timestamp + "&key=" + key;
        return MD5Util.MD5(result);
    }

    public void doAsynGetPython(String url, LinkedHashMap<String, String> params, String version, final HttpCallback httpCallback) {
        doAsynGet(1, url, params, version, httpCallback);
    }

    public void doAsynGet(String url, LinkedHashMap<String, String> params, final HttpCallback httpCallback) {
        // The public async GET passes no version.
        doAsynGet(0, url, params, null, httpCallback);
    }

    private void doAsynGet(final int type, final String url, final LinkedHashMap<String, String> params, final String version, final HttpCallback httpCallback) {
        // The query and headers are built exactly as in the blocking doGet.
        final StringBuilder urls = new StringBuilder(url);
        final long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            urls.append("?");
            for (String key : keys) {
                String value = params.get(key);
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                urls.append(key).append('=').append(value).append('&');
            }
            int len = urls.length();
            if (urls.lastIndexOf("&") == len - 1) {
                urls.delete(len - 1, len);
            }
        }
        Request.Builder builder = new Request.Builder();
        builder.addHeader("x-app-env", "android")
                .addHeader("x-timestamp", String.valueOf(time))
                .addHeader("x-signature", getSign(String.valueOf(time)))
                .addHeader("X-Channel-ID", Tools.getChannelId())
                .addHeader("X-Cg-ID", "1")
                .addHeader("X-Pubs-ID", "1")
                .addHeader("x_uuid", MD5Util.MD5("" + Tools.getUid()));
        Request request = builder.url(urls.toString()).build();
        // enqueue returns at once. OkHttp calls back on its own worker thread, which is why each
        // outcome is posted through mHandler.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCallback != null) {
                            httpCallback.onFailure(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread before anything is posted, so the main
                // thread only receives the finished text.
                final String result = response.body().string();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (httpCallback != null) {
                                try {
                                    // An exception thrown by the callback's own onResponse, such
                                    // as a parse error, is handed to its onFailure.
                                    httpCallback.onResponse(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    httpCallback.onFailure(e);
                                }
                            }
                        }
                    });
                } else {
                    try {
                        // A non-200 first reply is not parsed here. Instead the blocking doGet
                        // sends a fresh request with a new timestamp and applies its own retry
                        // rule. One async GET can therefore send up to three requests: this one,
                        // doGet's first, and its retry.
                        final String re = doGet(type, url, params, version);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    httpCallback.onResponse(re);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (httpCallback != null) {
                                        httpCallback.onFailure(e);
                                    }
                                }
                            }
                        });
                    } catch (final Exception e) {
                        // Covers every failure of that fallback: network errors, a non-JSON body,
                        // a missing status_code or a failed retry.
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (httpCallback != null) {
                                    httpCallback.onFailure(e);
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * POST
     */
    public String doPostPython(String url, LinkedHashMap<String, String> params, String version) throws Exception {
        return doPost(1, url, params, version);
    }


    public String doPost(String url, LinkedHashMap<String, String> params, String version) throws Exception {
        return doPost(0, url, params, version);
    }

    private String doPost(int type, String url, LinkedHashMap<String, String> params, String version) throws Exception {
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        // Built once and reused as is by the retry below, so both attempts send the same content.
        RequestBody body = getPostRequestBody(type, params);
        Request.Builder builder = new Request.Builder();
        builder.addHeader("x-app-env", "android")
                .addHeader("x-timestamp", String.valueOf(time))
                .addHeader("x-signature", getSign(String.valueOf(time)))
                .addHeader("X-Channel-ID", Tools.getChannelId())
                .addHeader("X-Cg-ID", "1")
                .addHeader("X-Pubs-ID", "1")
                .addHeader("x_uuid", MD5Util.MD5("" + Tools.getUid()));
        Request request = builder.url(url).post(body).build();
        Response response = mClient.newCall(request).execute();
        String result = response.body().string();
        if (response.code() != HttpURLConnection.HTTP_OK) {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("status_code")) {
                int status_code = jsonObject.getInt("status_code");
                // Unlike GET, a status_code of either 422 or 500 skips the retry and returns the
                // error body. Any other status_code is retried once, and a second non-200 throws.
                if (status_code != 422 && status_code != 500) {
                    request = builder.url(url).post(body).build();
                    response = mClient.newCall(request).execute();
                    result = response.body().string();
                    if (response.code() != HttpURLConnection.HTTP_OK)
                        throw new NullPointerException("data is exception");
                }
            } else {
                throw new InterruptedException("code ie no exist");
            }
        }
        return result;
    }

    public void doAsynPostPython(String url, LinkedHashMap<String, String> params, String version, final HttpCallback httpCallback) {
        doAsynPost(1, url, params, version, httpCallback);
    }

    public void doAsynPost(String url, LinkedHashMap<String, String> params, String version, final HttpCallback httpCallback) {
        doAsynPost(0, url, params, version, httpCallback);
    }

    /**
     * Mirrors doAsynGet, with the same headers and main-thread delivery, while getPostRequestBody
     * chooses the body from type.
     */
    private void doAsynPost(final int type, final String url, final LinkedHashMap<String, String> params, final String version, final HttpCallback httpCallback) {
        final long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        RequestBody body = getPostRequestBody(type, params);
        Request.Builder builder = new Request.Builder();
        builder.addHeader("x-app-env", "android")
                .addHeader("x-timestamp", String.valueOf(time))
                .addHeader("x-signature", getSign(String.valueOf(time)))
                .addHeader("X-Channel-ID", Tools.getChannelId())
                .addHeader("X-Cg-ID", "1")
                .addHeader("X-Pubs-ID", "1")
                .addHeader("x_uuid", MD5Util.MD5("" + Tools.getUid()));
        Request request = builder.url(url).post(body).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCallback != null) {
                            httpCallback.onFailure(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (httpCallback != null) {
                                try {
                                    httpCallback.onResponse(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    httpCallback.onFailure(e);
                                }
                            }
                        }
                    });
                } else {
                    try {
                        // As with GET, a non-200 reply hands over to the blocking doPost on this
                        // worker thread. That call builds a new body and timestamp and may retry
                        // once more.
                        final String res = doPost(type, url, params, version);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    httpCallback.onResponse(res);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (httpCallback != null) {
                                        httpCallback.onFailure(e);
                                    }
                                }
                            }
                        });
                    } catch (final Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (httpCallback != null) {
                                    httpCallback.onFailure(e);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * type 1 sends the params as a JSON object and any other type as a form. Null or empty params
     * give {} or an empty form.
     */
    private RequestBody getPostRequestBody(int type, LinkedHashMap<String, String> params) {
        RequestBody body;
        if (type == 1) {
            JSONObject obj = new JSONObject();
            if (params != null && !params.isEmpty()) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    try {
                        // Every value goes in as a JSON string, so {page: "2"} is sent as
                        // {"page":"2"}, never as a number.
                        obj.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The JSON branch names its content type here; the form branch takes
            // application/x-www-form-urlencoded from FormBody.
            body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), obj.toString());
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null && !params.isEmpty()) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    // FormBody encodes names and values itself, so unlike the GET query they are
                    // passed in raw.
                    builder.add(key, value);
                }
            }
            body = builder.build();
        }
        return body;
    }
}
