// Stand-in for the native video engine's export (the transcoder that re-encodes a video to fit the
// editor's size), which cannot run on the JVM. It decodes and encodes no frames: it copies the
// input file to the output in chunks, reporting the share copied as the progress, and stops at
// once when asked to cancel (the partial output is deleted), so the app's conversion code, its
// progress and its cancel run for real. maxSize is taken and not applied.
package com.fenvaro.transformer.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoTransformer {
    private static final int CHUNK = 64 * 1024;

    public interface ProgressListener {
        /** percent of the export done, 0..100 */
        void onProgress(int percent);
    }

    public interface CancelSignal {
        boolean isCancelled();
    }

    private VideoTransformer() {
    }

    /**
     * Exports input into output (at most maxSize pixels on its long side on a device); returns
     * true when the export is complete, false when it was cancelled.
     */
    public static boolean export(String input, String output, int maxSize, ProgressListener listener,
            CancelSignal cancel) throws IOException {
        File in = new File(input);
        File out = new File(output);
        long total = in.length();
        long done = 0;
        int reported = -1;
        byte[] buffer = new byte[CHUNK];
        try (InputStream from = new FileInputStream(in); OutputStream to = new FileOutputStream(out)) {
            int n;
            while (!cancel.isCancelled() && (n = from.read(buffer)) > 0) {
                to.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                if (percent != reported) {
                    reported = percent;
                    listener.onProgress(percent);
                }
            }
        }
        if (cancel.isCancelled()) {
            out.delete();
            return false;
        }
        listener.onProgress(100);
        return true;
    }
}
