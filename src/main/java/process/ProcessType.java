package process;

/** What an edit session decodes the image for. */
public enum ProcessType {
    Preview
}
