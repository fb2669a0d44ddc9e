/*
 * Contract for an object with an editable label, a reset and an enabled state.
 */
package ui.contract;

public interface Labelled {
    String getLabel();
    void reset();
    boolean isEnabled();
    void setTitle(String label);
}
