package app.select;

import wc.c_2;

/**
 * Coppia di un indice e di un valore.
 */
public final class IndexedValue implements c_2 {
    /**
     * Both fields are final. value is stored as given, with no checks.
     */
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

}
