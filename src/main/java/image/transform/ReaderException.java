package image.transform;

import java.io.IOException;

/** Thrown when a StreamReader reaches the end of its data. */
public final class ReaderException extends IOException {
    public ReaderException() {
        super("Unexpectedly reached end of a file");
    }
}
