/*
 * Sends HTTP requests to the backend and parses their JSON answers with Gson into BaseRespBean
 * subclasses. Each call opens its own connection through open(), which puts the base url before
 * the path and sets the timeouts. read() then picks the body stream by status, parses it and
 * disconnects. post() and upload() set the method and write their whole body before read() asks
 * for the status. download() alone takes a full url and copies raw bytes to a file instead of
 * parsing. Every call blocks on the network, so callers run it off the main thread, as
 * IntroListViewModel does.
 */
package com.obvarel.commonlib.net;

import com.google.gson.Gson;
import com.obvarel.commonlib.base.BaseApplication;
import com.obvarel.commonlib.bean.BaseRespBean;
import com.obvarel.manxiaoshou.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's client of its backend: requests go to the base url setting (R.string.api_base_url)
 * and answers are read into the response beans. Network failures throw IOException; an answer
 * with an error status is still read, so its isOk() is false and getMsg() tells why.
 */
public final class ApiClient {
    /**
     * Shared by every read() call.
     */
    private static final Gson GSON = new Gson();

    /**
     * Receives percentages from 0 to 100, on the thread that runs upload().
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    private ApiClient() {
    }

    public static String getBaseUrl() {
        // Looks the resource up through the application instance on every call rather than caching
        // it.
        return BaseApplication.getInstance().getString(R.string.api_base_url);
    }

    private static HttpURLConnection open(String path) throws IOException {
        // The path is appended as is, so the slash between them must come from one side, e.g. a
        // base url ending in '/' plus "intro/list".
        HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
        // Connecting waits at most 10 s and each read at most 30 s; a timeout reaches the caller
        // as an IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        return conn;
    }

    private static <T extends BaseRespBean> T read(HttpURLConnection conn, Class<T> cls) throws IOException {
        try {
            int status = conn.getResponseCode();
            // From status 400 up the body comes from the error stream, so a backend error answer
            // is still parsed and its code and msg reach the caller instead of an exception.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // There is no stream when the server sent no body, so the status alone is thrown, e.g.
            // "HTTP 502".
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, cls);
            }
        } finally {
            // Runs whether parsing returned or threw, so the connection is released either way.
            conn.disconnect();
        }
    }

    public static <T extends BaseRespBean> T get(String path, Class<T> cls) throws IOException {
        return read(open(path), cls);
    }

    /**
     * Posts the fields url-encoded.
     */
    public static <T extends BaseRespBean> T post(String path, Map<String, String> form, Class<T> cls) throws IOException {
        // Example: {name: "a b", note: null} gives the body "name=a+b", because null values are
        // dropped and URLEncoder writes a space as '+'.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = open(path);
        // Method, output flag and content type must be set before getOutputStream(), which starts
        // the request.
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The stream is closed before read(), so the whole body is sent before the status is asked
        // for.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(conn, cls);
    }

    /**
     * Uploads the file's bytes, telling the listener 0..100 as they go; the answer's data holds
     * the file's url.
     */
    public static <T extends BaseRespBean> T upload(File file, ProgressListener listener, Class<T> cls) throws IOException {
        // The file name travels as an encoded query parameter; the body is the raw file bytes with
        // no multipart framing.
        HttpURLConnection conn = open("upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"));
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Streams the body without buffering it all, but the bytes written must total exactly
        // file.length().
        conn.setFixedLengthStreamingMode(file.length());
        long total = file.length();
        long sent = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            // Zero is reported before any byte is sent; an empty file ends the loop at once and
            // reports only this 0.
            if (listener != null) {
                listener.onProgress(0);
            }
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                if (listener != null) {
                    // Multiplying before dividing keeps the percentage in integers; e.g. 40000
                    // bytes read in full 16384-byte chunks report 40, 81, then 100.
                    listener.onProgress((int) (sent * 100 / total));
                }
            }
        }
        return read(conn, cls);
    }

    /**
     * Saves what the url serves into dest.
     */
    public static void download(String url, File dest) throws IOException {
        // Takes a full url, not a path under the base url, and sets no timeouts of its own.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 throws before a byte is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            // Bytes go to dest plus ".part" first and are renamed only after the copy completes,
            // so this call never leaves a partial file under the name dest.
            File tmp = new File(dest.getPath() + ".part");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // renameTo signals failure by returning false, turned here into an IOException.
            if (!tmp.renameTo(dest)) {
                throw new IOException("cannot write " + dest);
            }
        } finally {
            conn.disconnect();
        }
    }
}
