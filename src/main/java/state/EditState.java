package state;

/** What the editor remembers between panels: the chosen filter and the last tune row. */
public final class EditState {
    public int filterPosition;
    public int tunePosition;
}
