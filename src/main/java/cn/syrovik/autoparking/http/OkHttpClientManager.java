/*
 * Sends asynchronous GET and form POST requests to BASE_URL plus a relative path through one
 * shared OkHttpClient, and loads uncached server images with Picasso. Both request methods end in
 * enqueue, which reads the response body as a JSON object, turns its result, message and content
 * members into strings through text, and posts the ResultCallback to the main thread. Network
 * failures and bodies that are not a JSON object become onError calls. A result of INVALID_TOKEN
 * also sends the login broadcast, limited to this app's package, before the callback runs.
 */
package cn.syrovik.autoparking.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;

import cn.syrovik.autoparking.application.MyApplication;
import cn.syrovik.autoparking.utils.AppUtil;

/**
 * 网络请求：异步GET/POST，回复 {"result","message","content"} 拆开后在主线程回调
 */
public class OkHttpClientManager {

    /**
     * 服务器根地址，以 / 结尾（系统属性 autoparking.server）
     */
    public static final String BASE_URL = System.getProperty("autoparking.server", "http://localhost:8080/");

    /**
     * A single client serves every request, so all calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GET，参数拼在地址后
     */
    public static void getAsyn(RequestParams params, String path, ResultCallback<String> callback) {
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, so
        // BASE_URL plus path must form one. addQueryParameter encodes each key and value.
        HttpUrl.Builder url = HttpUrl.parse(BASE_URL + path).newBuilder();
        for (Map.Entry<String, String> e : params.params.entrySet()) {
            // Parameters are appended in the order they were put, because RequestParams keeps a
            // LinkedHashMap.
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(url.build()).build(), callback);
    }

    /**
     * POST 表单，null 值按 "" 发送；callback 可为 null
     */
    public static void postAsyn(String path, ResultCallback<String> callback, Param... params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Param p : params) {
            // A null value becomes an empty field, e.g. Param("code", null) posts code= with
            // nothing after it.
            form.add(p.key, p.value == null ? "" : p.value);
        }
        enqueue(new Request.Builder().url(BASE_URL + path).post(form.build()).build(), callback);
    }

    /**
     * 加载服务器图片（如图形验证码），每次重新获取
     */
    public static void displayImage(ImageView view, String path, int placeholderResId) {
        // Both memory and network caching are skipped, so each load of the same path fetches fresh
        // bytes, e.g. a new captcha image.
        Picasso.with(view.getContext()).load(BASE_URL + path)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(placeholderResId).into(view);
    }

    private static void enqueue(Request request, final ResultCallback<String> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                // onFailure runs on OkHttp's background thread. With no callback, nothing is
                // posted.
                if (callback == null) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) {
                Runnable r;
                try {
                    // string() reads the whole body. Malformed JSON throws from parseString, and a
                    // top level that is not an object, such as an array, throws from
                    // getAsJsonObject. Both land in the catch below.
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    final String code = text(json.get("result"));
                    final String message = text(json.get("message"));
                    final String content = text(json.get("content"));
                    // The Runnable is only built here. The broadcast and the callback both run
                    // later on the main thread.
                    r = new Runnable() {
                        @Override
                        public void run() {
                            if ("INVALID_TOKEN".equals(code)) { // 通知主页token失效
                                MyApplication app = MyApplication.getInstance();
                                app.sendBroadcast(new Intent(AppUtil.BROADCAST_ACTION_LOGIN).setPackage(app.getPackageName()));
                            }
                            // The INVALID_TOKEN broadcast above is sent even when no callback was
                            // given.
                            if (callback != null) callback.onResponse(code, message, content);
                        }
                    };
                } catch (final Exception e) { // 读取失败或不是信封格式
                    // With no callback, an unreadable body posts nothing at all, and no broadcast
                    // is sent.
                    if (callback == null) return;
                    r = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(response.request(), e);
                        }
                    };
                }
                // r is assigned on every path that reaches this line, so exactly one Runnable is
                // posted per readable response.
                post(r);
            }
        });
    }

    /**
     * 字符串原样，对象/数组转成JSON文本，null为 ""
     */
    private static String text(JsonElement e) {
        // For example, "OK" gives OK, the number 3 gives "3", {"id":1} gives the text {"id":1},
        // and a missing or JSON null member gives "".
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static void post(Runnable r) {
        // A Handler on the main Looper runs posted Runnables in the order they were posted, on the
        // UI thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * 表单参数
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * For each request with a non-null callback, one of the two methods is called, on the main
     * thread.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(String code, String message, T data);
    }
}
