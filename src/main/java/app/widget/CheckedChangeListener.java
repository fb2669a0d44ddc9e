package app.widget;

/** Told when a CompoundLayout's checked state changes (CompoundLayout.setChecked notifies it). */
public interface CheckedChangeListener {
    void onCheckedChanged(CompoundLayout layout);
}
