package androidx.appcompat.widget;

/** A container of components, looked up by their type. */
public interface e4_2 {
    /** Returns the component registered for the given type. */
    Object a(Class type);
}
