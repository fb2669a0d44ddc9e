/*
 * Provides one shared INSTANCE, built at class load, whose toString is fixed.
 */
package kotlin.base;

public final class Unit {
    public static final Unit INSTANCE;
    static {
        INSTANCE = new Unit();
    }

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
