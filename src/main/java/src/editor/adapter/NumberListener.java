package editor.adapter;

/** Marks the panel an adapter's rows report their clicks to. */
public interface NumberListener {
}
