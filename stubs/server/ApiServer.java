/*
 * Stand-in for the app's own API server (not part of the app): a plain JDK HTTP server over the
 * in-memory store that {@link Store} loads from /server/data.json. Each path has one small
 * {@link Handler}, registered by the area classes (HomeApi, ShelfApi, UserApi, ...); a handler's
 * answer is turned into JSON. Covers and other pictures are solid-colour PNGs made here.
 * Tests call start(port)/stop() in-process; main starts it for the start command.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request runs through serve, which first builds a Req by parsing the query string and then
 * the body according to its Content-Type. Paths under cover/, img/ and upload/ skip the routes and
 * are answered from picture. Any other path is looked up in ROUTES, and its handler runs while
 * holding the Store class lock, so handlers never run at the same time. A byte[] answer is sent as
 * octet-stream, any other answer is written as JSON by fastjson, and an exception becomes a 500
 * JSON failure. ROUTES, UPLOADS, server and pool are static and shared, so one JVM holds one
 * server at a time, and start rebuilds the routes and the uploads on every call.
 */
public final class ApiServer {

    /** Answers one path: returns the JSON answer (a JSONObject or any object fastjson writes), or
     * a byte[] sent as a file with its Content-Length. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Map<String, Handler> ROUTES = new LinkedHashMap<String, Handler>();
    /** Uploaded files, served back under /upload/name. */
    static final Map<String, byte[]> UPLOADS = new HashMap<String, byte[]>();
    static boolean verbose;
    private static HttpServer server;
    private static ExecutorService pool;

    private ApiServer() {
    }

    /** Registers the handler for a path of AppContext (without the leading slash). */
    static void on(String path, Handler h) {
        ROUTES.put(path, h);
    }

    /** Starts on the port with a fresh store; a running server is stopped first. */
    public static synchronized void start(int port) throws IOException {
        stop();
        Store.load();
        UPLOADS.clear();
        ROUTES.clear();
        HomeApi.register();
        ShelfApi.register();
        UserApi.register();
        ListApi.register();
        PayApi.register();
        AccountApi.register();
        MessageApi.register();
        MallApi.register();
        BookApi.register();
        ReadApi.register();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", ApiServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        verbose = true;
        start(port);
        System.out.println("API stand-in on http://localhost:" + port + "/ (" + ROUTES.size() + " endpoints)");
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String path = r.path;
            if (path.startsWith("cover/") || path.startsWith("img/") || path.startsWith("upload/")) {
                byte[] img = picture(path);
                send(ex, img == null ? 404 : 200, path.endsWith(".jpg") ? "image/jpeg" : "image/png",
                        img == null ? new byte[0] : img);
                return;
            }
            Handler h = ROUTES.get(path);
            Object answer;
            int status = 200;
            if (h == null) {
                System.err.println("API stand-in: no endpoint for /" + path + " " + r.params);
                status = 404;
                answer = Store.fail("404", "no such endpoint");
            } else {
                synchronized (Store.class) {
                    answer = h.handle(r);
                }
            }
            if (answer instanceof byte[]) {
                send(ex, status, "application/octet-stream", (byte[]) answer);
                return;
            }
            String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " /" + path + " " + r.params + " -> "
                        + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            }
            send(ex, status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    JSON.toJSONString(Store.fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] picture(String path) {
        if (path.startsWith("upload/")) {
            synchronized (Store.class) {
                return UPLOADS.get(path.substring(7));
            }
        }
        String name = path.substring(path.indexOf('/') + 1).replace(".png", "");
        if (path.startsWith("cover/")) {
            JSONObject b;
            synchronized (Store.class) {
                b = Store.book(name);
            }
            return b == null ? null : Png.solid(180, 240, Integer.parseInt(b.getString("color").substring(1), 16));
        }
        int w = name.startsWith("banner") ? 640 : name.startsWith("splash") ? 360 : 120;
        int h = name.startsWith("banner") ? 240 : name.startsWith("splash") ? 640 : 120;
        return Png.solid(w, h, name.startsWith("splash") ? 0xE8E0D0 : (name.hashCode() & 0x7F7F7F) + 0x404040);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
    }

    /**
     * One request: its path (no leading slash), the parameters of the query string and of the body
     * (form-urlencoded, multipart or JSON), the uploaded files, and the base URL it came to.
     */
    public static final class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        /** File names of the uploads, by field. */
        public final Map<String, String> fileNames = new HashMap<String, String>();
        /** For example http://localhost:8787/ : pictures are given under it. */
        public final String base;

        Req(HttpExchange ex) throws IOException {
            String p = ex.getRequestURI().getPath();
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            path = p;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.contains("json") && body.length > 0) {
                JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                for (String k : o.keySet()) {
                    params.put(k, o.getString(k));
                }
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The parameter, or "" when absent. */
        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        private void form(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                if (!k.isEmpty()) {
                    params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length + 2;
                int next = indexOf(body, delim, start);
                if (next < 0 || start >= body.length) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2;
                byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String name = attr(head, "name");
                String file = attr(head, "filename");
                if (name != null && file != null) {
                    files.put(name, data);
                    fileNames.put(name, file);
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int s = i + key.length() + 3;
            return head.substring(s, head.indexOf('"', s));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
