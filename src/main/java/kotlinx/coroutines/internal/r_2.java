package kotlinx.coroutines.internal;

/** A named marker value, compared by identity; it prints as its name in angle brackets. */
public final class r_2 {
    public final String symbol;

    public r_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
