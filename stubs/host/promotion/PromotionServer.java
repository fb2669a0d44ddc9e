// Stand-in for the promotion server (outside), which serves the promotion list the app downloads
// ("V3/PhotoAppList.xml", or "V3/<country>/PhotoAppList.xml") and the promoted apps' images.
// It serves the files of a folder on this machine over HTTP on 127.0.0.1 and points the app at
// itself through the system property "promotion.server", which ads.AdUtils.init reads.
// Start it before the app's home screen: PromotionServer.start(folder) (port chosen freely), or
// from a shell: java host.promotion.PromotionServer <folder> [port]. The folder next to this file
// holds a sample list (V3/PhotoAppList.xml).
package host.promotion;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class PromotionServer {
    /** The system property holding the server's base URL. */
    public static final String PROPERTY = "promotion.server";

    private final HttpServer server;
    public final String baseUrl;

    private PromotionServer(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves root on a free port and sets the property; returns the running server. */
    public static PromotionServer start(File root) throws IOException {
        return start(root, 0);
    }

    public static PromotionServer start(File root, int port) throws IOException {
        final File base = root.getCanonicalFile();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
            // Only files inside the folder are served.
            if (!file.getPath().startsWith(base.getPath()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".xml") ? "text/xml; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        PromotionServer server = new PromotionServer(http);
        System.setProperty(PROPERTY, server.baseUrl);
        return server;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    public static void main(String[] args) throws IOException {
        PromotionServer server = start(new File(args.length > 0 ? args[0] : "."),
                args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("Promotion server at " + server.baseUrl);
    }
}
