// Stand-in for the promotion server (outside), which serves the promotion list the app downloads
// ("V3/PhotoAppList.xml", or "V3/<country>/PhotoAppList.xml") and the promoted apps' images.
// It serves the files of a folder on this machine over HTTP on 127.0.0.1 and points the app at
// itself through the system property "promotion.server", which ads.AdUtils.init reads.
// Start it before the app's home screen: PromotionServer.start(folder) (port chosen freely), or
// from a shell: java host.promotion.PromotionServer <folder> [port]. The folder next to this file
// holds a sample list (V3/PhotoAppList.xml) and its apps' icons. An icon or banner that a list
// gives as a path in the folder is served as the file's address on this server.
package host.promotion;

import host.FolderServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class PromotionServer extends FolderServer {
    /** The system property holding the server's base URL. */
    public static final String PROPERTY = "promotion.server";

    private PromotionServer(File root, int port) throws IOException {
        super(root, port, PROPERTY);
    }

    /** Serves root on a free port and sets the property; returns the running server. */
    public static PromotionServer start(File root) throws IOException {
        return start(root, 0);
    }

    public static PromotionServer start(File root, int port) throws IOException {
        return new PromotionServer(root, port);
    }

    /** A promotion list, its icon and banner paths made into addresses on this server. */
    @Override
    protected byte[] made(File base, String path) throws IOException {
        File file = new File(base, path).getCanonicalFile();
        if (!path.endsWith("/PhotoAppList.xml") || !file.getPath().startsWith(base.getPath()) || !file.isFile()) {
            return null;
        }
        String list = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return list.replaceAll("\\b(icon|banner)=\"(?!https?:|\")", "$1=\"" + baseUrl).getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        PromotionServer server = start(new File(args.length > 0 ? args[0] : "."),
                args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("Promotion server at " + server.baseUrl);
    }
}
