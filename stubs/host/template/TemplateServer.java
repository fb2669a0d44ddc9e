// Stand-in for the template server (outside), from which the template list and editor download
// the list of the templates of a type ("templates/<type>.json", a JSON array of templates with
// templateType, replaceCount, minSection, id, name, cover and packet), the covers and the
// template packets (zips holding template.json) that the list names.
// It serves the files of a folder on this machine over HTTP on 127.0.0.1 and points the app at
// itself through the system property "template.server", which repository.TemplateRemoteSource
// reads. Start: TemplateServer.start(folder) (port chosen freely), or
// java host.template.TemplateServer <folder> [port].
package host.template;

import host.FolderServer;

import java.io.File;
import java.io.IOException;

public final class TemplateServer extends FolderServer {
    /** The system property holding the server's base URL. */
    public static final String PROPERTY = "template.server";

    private TemplateServer(File root, int port) throws IOException {
        super(root, port, PROPERTY);
    }

    /** Serves root on a free port and sets the property; returns the running server. */
    public static TemplateServer start(File root) throws IOException {
        return start(root, 0);
    }

    public static TemplateServer start(File root, int port) throws IOException {
        return new TemplateServer(root, port);
    }

    public static void main(String[] args) throws IOException {
        TemplateServer server = start(new File(args.length > 0 ? args[0] : "."),
                args.length > 1 ? Integer.parseInt(args[1]) : 8767);
        System.out.println("Template server at " + server.baseUrl);
    }
}
