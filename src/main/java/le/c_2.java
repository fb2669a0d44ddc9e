package le;

/** The app's holder of a value, with a kind that says what it is for. */
public final class c_2 {
    public final int kind;
    public final Object value;

    public c_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
