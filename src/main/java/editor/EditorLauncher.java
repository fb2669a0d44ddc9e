package editor;

/** The app's layout mode; the screens choose their variant from it. Nothing sets it, so it stays 0. */
public final class EditorLauncher {
    public static int mode;

    private EditorLauncher() {
    }
}
