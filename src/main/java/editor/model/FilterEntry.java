package editor.model;

/** A preset filter: its LUT drawable id, its name and the strength it is applied with. */
public final class FilterEntry {
    public final int id;
    public final String name;
    public float intensity = 1.0F;

    public FilterEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
