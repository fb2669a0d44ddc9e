package editor.host;

/** Marks the activity the editor panels report to. */
public interface EditorHost {
}
