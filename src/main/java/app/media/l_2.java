package app.media;

/** The app's holder of two values. */
public final class l_2 {
    public final Object o;
    public final Object p;

    public l_2(Object o, Object p) {
        this.o = o;
        this.p = p;
    }
}
