// Replacement for the app's backend, which can't be had here: a small HTTP server (JDK HttpServer)
// on a port of this machine. It stores uploads and serves them back, lists the intro videos and
// topics of backend-data.json and serves their clips and covers (placeholders shipped beside it),
// keeps publishes, and runs cross-dimension jobs whose processing (a renderer) is a plain
// stand-in: the result is the uploaded video itself.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Path store;
    private final JsonObject data;
    private final long jobMillis;
    private final List<Map<String, String>> publishes = new CopyOnWriteArrayList<>();
    private final Map<String, Job> jobs = new LinkedHashMap<>();

    private static class Job {
        final String id = UUID.randomUUID().toString();
        final String videoUrl;
        final String musicId;
        final long start = System.currentTimeMillis();
        String resultUrl;

        Job(String videoUrl, String musicId) {
            this.videoUrl = videoUrl;
            this.musicId = musicId;
        }
    }

    /**
     * @param jobMillis how long a cross-dimension job takes
     */
    public BackendServer(int port, long jobMillis) throws IOException {
        this.jobMillis = jobMillis;
        this.store = Files.createTempDirectory("backend");
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        // The intro clips and covers that the list names ship beside this file and are served
        // from the store like uploads.
        for (JsonElement intro : data.getAsJsonArray("intro")) {
            for (String key : new String[]{"url", "cover"}) {
                String name = intro.getAsJsonObject().get(key).getAsString().substring("/files/".length());
                try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
                    Files.copy(in, store.resolve(name));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/intro/list", ex -> reply(ex, 200, ok(withBase(ex, data.get("intro")))));
        server.createContext("/topic/list", ex -> reply(ex, 200, ok(data.get("topics"))));
        server.createContext("/upload", this::upload);
        server.createContext("/files/", this::file);
        server.createContext("/publish", this::publish);
        server.createContext("/cross/submit", this::submit);
        server.createContext("/cross/list", this::list);
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080, 5000).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The publishes received, each as its form fields.
     */
    public List<Map<String, String>> getPublishes() {
        return publishes;
    }

    private static JsonObject ok(Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        if (payload != null) {
            o.add("data", GSON.toJsonTree(payload));
        }
        return o;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 400);
        o.addProperty("msg", msg);
        return o;
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static Object withBase(HttpExchange ex, Object json) {
        return GSON.fromJson(GSON.toJson(json).replace("\"/files/", "\"" + base(ex) + "/files/"), Object.class);
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod()) && !ex.getRequestURI().getPath().equals("/upload")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            q = q == null ? body : q + "&" + body;
        }
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String stored(String url) {
        int i = url == null ? -1 : url.indexOf("/files/");
        if (i < 0) {
            return null;
        }
        String name = url.substring(i + 7);
        return Files.exists(store.resolve(name)) ? name : null;
    }

    /** POST /upload?name=x.mp4 with the file's bytes as the body; data is [url]. */
    private void upload(HttpExchange ex) throws IOException {
        String name = query(ex).get("name");
        byte[] bytes = ex.getRequestBody().readAllBytes();
        if (name == null || bytes.length == 0) {
            reply(ex, 400, error("missing file"));
            return;
        }
        String stored = UUID.randomUUID() + "-" + name.replaceAll("[^\\w.-]", "_");
        Files.write(store.resolve(stored), bytes);
        List<String> urls = new ArrayList<>();
        urls.add(base(ex) + "/files/" + stored);
        reply(ex, 200, ok(urls));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = stored(ex.getRequestURI().getPath());
        if (name == null) {
            reply(ex, 404, error("no such file"));
            return;
        }
        byte[] bytes = Files.readAllBytes(store.resolve(name));
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** POST /publish with content, cover, video, musicId, type, duration. */
    private void publish(HttpExchange ex) throws IOException {
        Map<String, String> form = query(ex);
        if (stored(form.get("video")) == null) {
            reply(ex, 400, error("video not uploaded"));
            return;
        }
        publishes.add(form);
        reply(ex, 200, ok(null));
    }

    /** POST /cross/submit with videoUrl and musicId; answers like CrossVideoRespBean. */
    private void submit(HttpExchange ex) throws IOException {
        Map<String, String> form = query(ex);
        if (stored(form.get("videoUrl")) == null) {
            reply(ex, 400, error("video not uploaded"));
            return;
        }
        Job job = new Job(form.get("videoUrl"), form.get("musicId"));
        synchronized (jobs) {
            jobs.put(job.id, job);
        }
        Map<String, Object> d = new HashMap<>();
        d.put("id", job.id);
        d.put("mediaId", job.id);
        d.put("draftsId", job.id);
        d.put("expectTime", jobMillis);
        JsonObject o = ok(d);
        o.addProperty("videoUrl", job.videoUrl);
        reply(ex, 200, o);
    }

    /** GET /cross/list: every job with its progress, shaped like CrossingRespBean. */
    private void list(HttpExchange ex) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (jobs) {
            for (Job job : jobs.values()) {
                long handled = Math.min(System.currentTimeMillis() - job.start, jobMillis);
                Map<String, Object> d = new HashMap<>();
                d.put("id", job.id);
                d.put("mediaId", job.id);
                d.put("transformationLogId", job.id);
                d.put("handleMillisecond", handled);
                d.put("finishTime", job.start + jobMillis);
                if (handled >= jobMillis) {
                    if (job.resultUrl == null) {
                        // The renderer's stand-in: the result is a copy of the uploaded video.
                        String result = "result-" + stored(job.videoUrl);
                        Files.copy(store.resolve(stored(job.videoUrl)), store.resolve(result));
                        job.resultUrl = base(ex) + "/files/" + result;
                    }
                    d.put("videoUrl", job.resultUrl);
                    d.put("previewUrl", job.resultUrl);
                }
                list.add(d);
            }
        }
        reply(ex, 200, ok(list));
    }
}
