// Stand-in for the template server (outside), from which the template list and editor download
// the list of the templates of a type ("templates/<type>.json", a JSON array of templates with
// templateType, replaceCount, minSection, id, name, cover and packet), the covers and the
// template packets (zips holding template.json) that the list names.
// It serves the files of a folder on this machine over HTTP on 127.0.0.1 and points the app at
// itself through the system property "template.server", which repository.TemplateRemoteSource
// reads. Start: TemplateServer.start(folder) (port chosen freely), or
// java host.template.TemplateServer <folder> [port].
package host.template;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class TemplateServer {
    /** The system property holding the server's base URL. */
    public static final String PROPERTY = "template.server";

    private final HttpServer server;
    public final String baseUrl;

    private TemplateServer(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves root on a free port and sets the property; returns the running server. */
    public static TemplateServer start(File root) throws IOException {
        return start(root, 0);
    }

    public static TemplateServer start(File root, int port) throws IOException {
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
            String name = file.getName();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".zip") ? "application/zip" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        TemplateServer server = new TemplateServer(http);
        System.setProperty(PROPERTY, server.baseUrl);
        return server;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    public static void main(String[] args) throws IOException {
        TemplateServer server = start(new File(args.length > 0 ? args[0] : "."),
                args.length > 1 ? Integer.parseInt(args[1]) : 8767);
        System.out.println("Template server at " + server.baseUrl);
    }
}
