// Shared part of the server stand-ins in this folder (promotion, template and materials servers,
// which are outside): serves the files of a folder on this machine over HTTP on 127.0.0.1 (port
// chosen freely when 0) and points the app at itself through a system property.
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FolderServer {
    private final HttpServer server;
    private final String property;
    /** The server's base URL, which the system property holds. */
    public final String baseUrl;

    protected FolderServer(File root, int port, String property) throws IOException {
        final File base = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = made(base, path);
            File file = new File(base, path).getCanonicalFile();
            // Only files inside the folder are served.
            if (body == null && file.getPath().startsWith(base.getPath()) && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".xml") ? "text/xml; charset=utf-8"
                    : path.endsWith(".json") ? "application/json; charset=utf-8"
                    : path.endsWith(".zip") ? "application/zip" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        this.property = property;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(property, baseUrl);
    }

    /** The body of a path that the server makes itself instead of reading a file, or null. */
    protected byte[] made(File base, String path) throws IOException {
        return null;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(property);
    }
}
