package display;

/** Marks an activity that hosts the editor panels. */
public interface EditorActivityHolder {
}
