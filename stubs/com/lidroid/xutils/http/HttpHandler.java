// A small replacement for the outside xUtils library's HTTP part, written for this app.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * One request, run on a background thread by HttpUtils.send. The callback's methods are posted to
 * the main thread; after cancel() none of them runs. T is the result type: this replacement
 * delivers the body as text.
 */
public class HttpHandler<T> implements Runnable {
    private static final int TIMEOUT_MILLIS = 15 * 1000;
    private static final String CHARSET = "UTF-8";

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<String> callBack;
    private volatile boolean cancelled;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params,
                       RequestCallBack<String> callBack) {
        this.method = method;
        this.url = url;
        this.params = params != null ? params : new RequestParams();
        this.callBack = callBack;
    }

    /** Stops delivery: no callback runs after this. */
    public void cancel() {
        // Only delivery stops here: the connection stays open and onCancelled is never called,
        // whereas xUtils's cancel aborts the request and calls the callback's onCancelled.
        cancelled = true;
    }

    /** The same as cancel(); a request already on the wire runs to its end unseen. */
    public void cancel(boolean mayInterruptIfRunning) {
        cancel();
    }

    @Override
    public void run() {
        deliver(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        try {
            // No onLoading progress is reported while sending or reading, unlike xUtils, which
            // reports upload and download progress through onLoading.
            final String body = request();
            deliver(new Runnable() {
                @Override
                public void run() {
                    // The response argument is null and the result never comes from cache, so no
                    // status code or headers reach the callback; in xUtils this argument is the
                    // HttpResponse.
                    callBack.onSuccess(new ResponseInfo<String>(null, body, false));
                }
            });
        } catch (final HttpException e) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e, e.getMessage());
                }
            });
        } catch (IOException e) {
            final HttpException error = new HttpException(e);
            deliver(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            });
        }
    }

    private void deliver(final Runnable action) {
        if (cancelled) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    action.run();
                }
            }
        });
    }

    /** Sends the request and returns the body as text; a status outside 2xx throws. */
    private String request() throws IOException, HttpException {
        String target = url;
        if (method == HttpRequest.HttpMethod.GET && !params.getBodyParams().isEmpty()) {
            target += (target.contains("?") ? "&" : "?") + urlEncoded(params.getBodyParams());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                connection.setDoOutput(true);
                if (params.getFileParams().isEmpty()) {
                    byte[] form = urlEncoded(params.getBodyParams()).getBytes(CHARSET);
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=" + CHARSET);
                    OutputStream out = connection.getOutputStream();
                    out.write(form);
                    out.close();
                } else {
                    String boundary = "----HttpUtils" + System.currentTimeMillis();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = connection.getOutputStream();
                    writeMultipart(out, boundary);
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                // Only the reason phrase is passed on, while xUtils's HttpException for a bad
                // status also carries the status code.
                throw new HttpException(connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            try {
                return new String(readAll(in), CHARSET);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String urlEncoded(List<NameValuePair> pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), CHARSET));
            if (pair.getValue() != null) {
                form.append('=').append(URLEncoder.encode(pair.getValue(), CHARSET));
            }
        }
        return form.toString();
    }

    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (NameValuePair pair : params.getBodyParams()) {
            String value = pair.getValue() != null ? pair.getValue() : "";
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + pair.getName() + "\"\r\n"
                    + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n"
                    + value + "\r\n").getBytes(CHARSET));
        }
        for (Map.Entry<String, File> part : params.getFileParams().entrySet()) {
            File file = part.getValue();
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
