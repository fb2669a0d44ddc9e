package app.media;

import versioning.ThumbnailTask;

/**
 * A version extractor; mode tells which value VersionInfoComponent extracts.
 */
public final class ExternalDetailFragment implements ThumbnailTask {
    public final int mode;

    public ExternalDetailFragment(int mode) {
        this.mode = mode;
    }
}
