/*
 * Stands in for the app's remote servers (the media API "VRService", the store API "choice/topic,
 * resource/*, client/*", the account API "vr/user, vr/sms, user, userinfo, forgot", the 3-D
 * provider's key service "Phone/safeKey", and the older version's endpoints) and for the hosts of
 * their pictures, videos and apks. It answers by path whatever the host, since the app's
 * HttpManager points every request at it through the setting vr.server.
 *
 * Start: StubServer s = StubServer.start(0) (0 = a free port; start() is the same); s.url() gives
 * http://127.0.0.1:PORT; s.stop(). From a shell: main [port] (default 8080) prints the address and
 * serves until killed. Data: stub/catalogue.json and the files under stub/ on the class path.
 * Tests may read and change state through s.catalogue (counts, feedback, playerReports, version)
 * and s.accounts (lastCode(mobile), captcha(deviceId), user(mobile)).
 */
package com.beltero.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Catalogue catalogue;
    public final Accounts accounts;
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        catalogue = new Catalogue(url());
        accounts = new Accounts(url(), catalogue.data.getAsJsonArray("users"));
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public static StubServer start() {
        return start(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080));
        System.out.println("Stub server listening on " + s.url());
        new CountDownLatch(1).await();
    }

    /** One request: its path, its parameters from the query, a form or a multipart body, its JSON body and uploads. */
    static final class Req {
        final String method, path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Headers in, out;
        JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            in = ex.getRequestHeaders();
            out = ex.getResponseHeaders();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = in.getFirst("Content-Type") == null ? "" : in.getFirst("Content-Type");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                try {
                    json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = null;
                }
            }
        }

        String p(String name) {
            return params.get(name);
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        String cookie(String name) {
            for (String h : in.getOrDefault("Cookie", java.util.Collections.emptyList())) {
                for (String c : h.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
            return null;
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (head.contains("filename=")) {
                    files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** A file answer: bytes and their content type. */
    static final class Blob {
        final byte[] bytes;
        final String type;

        Blob(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Object answer = accounts.answer(r);
            if (answer == null) answer = catalogue.answer(r);
            if (answer == null) answer = accounts.file(r);
            if (answer == null) answer = file(r.path);
            if (answer instanceof JsonElement) {
                send(ex, 200, GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            } else if (answer instanceof String) {
                send(ex, 200, ((String) answer).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            } else if (answer instanceof Blob) {
                sendRange(ex, (Blob) answer);
            } else {
                JsonObject none = new JsonObject();
                none.addProperty("status", 404);
                none.addProperty("msg", "no such endpoint: " + r.path);
                send(ex, 404, GSON.toJson(none).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Serves a file whole, or from the offset a Range header asks for (206), or 416 past its end. */
    private static void sendRange(HttpExchange ex, Blob b) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (!m.find()) {
            send(ex, 200, b.bytes, b.type);
            return;
        }
        int len = b.bytes.length, from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(m.group(2)));
        if (from >= len) {
            h.set("Content-Range", "bytes */" + len);
            send(ex, 416, new byte[0], b.type);
            return;
        }
        h.set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        byte[] part = new byte[to - from + 1];
        System.arraycopy(b.bytes, from, part, 0, part.length);
        send(ex, 206, part, b.type);
    }

    /** The files under stub/ on the class path, at /files/<path>. */
    static Blob file(String path) {
        if (!path.startsWith("/files/") || path.contains("..")) return null;
        byte[] bytes = resource(path.substring("/files/".length()));
        return bytes == null ? null : new Blob(bytes, typeOf(path));
    }

    static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stub/" + name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    static String typeOf(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
