// Stand-in for the statistics server (outside), which takes the event counts the app posts
// (StatisticsEventWorker through api.ApiClient): "statistics/event" with one event type ("evn")
// and its count ("val"), "statistics/events" with the counts of several types as one JSON object
// ("data"); both with the user ("uu"), the app ("ii") and its version ("app_ver"), as a form.
// It runs over HTTP on 127.0.0.1, adds the counts to files in a folder on this machine
// (<folder>/<app>/<event>.count) and replies {"head":{"code":200,"msg":"ok"}}, or head.code 400
// with HTTP 200 when a field is missing or a count is not a number (nothing is then added). It
// points the app at itself through the system property "statistics.server".
// Start: StatisticsServer.start(folder), or java host.statistics.StatisticsServer <folder> [port].
package host.statistics;

import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StatisticsServer {
    /** The system property holding the server's base URL (api.ApiClient reads it). */
    public static final String PROPERTY = "statistics.server";

    private final HttpServer server;
    private final File root;
    public final String baseUrl;

    private StatisticsServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Keeps the counts in root, on a free port, and sets the property; returns the running server. */
    public static StatisticsServer start(File root) throws IOException {
        return start(root, 0);
    }

    public static StatisticsServer start(File root, int port) throws IOException {
        root.mkdirs();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StatisticsServer server = new StatisticsServer(http, root.getCanonicalFile());
        http.createContext("/statistics/event", exchange -> server.handle(exchange, false));
        http.createContext("/statistics/events", exchange -> server.handle(exchange, true));
        http.start();
        System.setProperty(PROPERTY, server.baseUrl);
        return server;
    }

    /** The count stored for one event of one app, 0 when none was posted. */
    public int count(String app, String event) throws IOException {
        File file = new File(new File(root, app), event + ".count");
        return file.isFile() ? Integer.parseInt(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim()) : 0;
    }

    private void handle(HttpExchange exchange, boolean batch) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String error = null;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String field : new String[]{"uu", "ii", "app_ver"}) {
            if (isEmpty(form.get(field))) {
                error = "missing " + field;
            }
        }
        if (error == null) {
            try {
                if (batch) {
                    Map<?, ?> data = new Moshi.Builder().build().adapter(Map.class).fromJson(form.get("data"));
                    for (Map.Entry<?, ?> entry : data.entrySet()) {
                        counts.put(String.valueOf(entry.getKey()), ((Number) entry.getValue()).intValue());
                    }
                } else if (isEmpty(form.get("evn"))) {
                    error = "missing evn";
                } else {
                    counts.put(form.get("evn"), Integer.parseInt(form.get("val")));
                }
            } catch (RuntimeException | IOException e) {
                error = "bad counts: " + e;
            }
        }
        if (error == null) {
            synchronized (this) {
                File app = new File(root, form.get("ii"));
                app.mkdirs();
                for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                    int total = count(form.get("ii"), entry.getKey()) + entry.getValue();
                    Files.write(new File(app, entry.getKey() + ".count").toPath(),
                            String.valueOf(total).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        String reply = error == null
                ? "{\"head\":{\"code\":200,\"msg\":\"ok\"}}"
                : "{\"head\":{\"code\":400,\"msg\":\"" + error.replace("\"", "'") + "\"}}";
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    public static void main(String[] args) throws IOException {
        StatisticsServer server = start(new File(args.length > 0 ? args[0] : "."),
                args.length > 1 ? Integer.parseInt(args[1]) : 8766);
        System.out.println("Statistics server at " + server.baseUrl);
    }
}
