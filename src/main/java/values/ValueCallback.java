package values;

/**
 * Callback type that EnumNames.checkValueCallback accepts only as null.
 */
public interface ValueCallback {
}
