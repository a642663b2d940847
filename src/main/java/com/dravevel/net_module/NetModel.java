/*
 * Runs HTTP requests off the main thread and passes each body to its request's callback.
 * ascyRequestData queues the work on one shared pool. request encodes the parameters, rewrites the
 * address through serverUrl, sends a GET or POST with HttpURLConnection and reads the whole body.
 * If any exception is thrown, the failure toast and onFailure run on the activity's UI thread;
 * otherwise NetCallback.handle parses the body on the worker thread.
 */
package com.dravevel.net_module;

import android.app.Activity;
import android.content.ContentValues;

import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.SPUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetModel {
    /**
     * Created eagerly, so every caller shares one executor.
     */
    private static final NetModel instance = new NetModel();
    /**
     * A cached pool reuses an idle thread or creates a new one, so requests run at the same time
     * and can finish in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static NetModel getInstance() {
        return instance;
    }

    /**
     * 设置了 "server" 时, 地址的 scheme://host:port 换成它
     */
    public static String serverUrl(String url) {
        String server = SPUtil.getString("server");
        // SPUtil returns "" for a missing key, so with no saved server the address is used
        // unchanged.
        if (EmptyUtils.isEmpty(server)) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public void ascyRequestData(final SuiNingAsynRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = request(request);
                } catch (Exception e) {
                    // The request's activity is dereferenced here, so a request needs one. Toasts
                    // need the UI thread, so the toast and then onFailure are posted there in that
                    // order.
                    final Activity activity = request.getActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.t(activity, "网络请求失败，请稍后重试");
                            request.getCallback().onFailure();
                        }
                    });
                    // Returning here keeps handle from running for a failed request.
                    return;
                }
                // This runs on the worker thread, so callbacks must post to the UI thread
                // themselves before touching views.
                request.getCallback().handle(body);
            }
        });
    }

    private String request(SuiNingAsynRequest request) throws Exception {
        StringBuilder params = new StringBuilder();
        ContentValues values = request.getRequestValues();
        // Pairs are joined with '&' in the key set's iteration order; for example, a=1 and b="x y"
        // give a=1&b=x+y, since URLEncoder writes a space as '+'.
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (params.length() > 0) {
                params.append('&');
            }
            params.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        String url = serverUrl(request.getUrl());
        // Any method other than POST, compared without case, is sent as GET.
        boolean post = "POST".equalsIgnoreCase(request.getMethod());
        if (!post && params.length() > 0) {
            // For GET the pairs go into the query string, added with '&' when the address already
            // has a '?'; for example, api/list?x=1 becomes api/list?x=1&a=1.
            url += (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 10 s and each read up to 20 s; a timeout throws and takes the
        // failure path.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(post ? "POST" : "GET");
        if (post) {
            // setDoOutput must come before getOutputStream, and the body is written before the
            // status is read, because reading the status sends the request.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
        }
        // Any status other than 200, including other 2xx codes, throws, so the callback gets
        // onFailure instead of a body.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        return new String(readBytes(conn.getInputStream()), "UTF-8");
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies in 4096-byte chunks until read returns -1 at end of stream, then closes the
        // stream; the whole body is held in memory.
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
