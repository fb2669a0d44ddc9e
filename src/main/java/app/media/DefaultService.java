package app.media;

import java.io.File;

/**
 * File checks used when opening media store thumbnails: whether a file exists, its length, and
 * the File of a path.
 */
public final class DefaultService {
    public final int kind;

    public DefaultService(int kind) {
        this.kind = kind;
    }

    public boolean exists(File file) {
        return file.exists();
    }

    public long length(File file) {
        return file.length();
    }

    public File get(String path) {
        return new File(path);
    }
}
