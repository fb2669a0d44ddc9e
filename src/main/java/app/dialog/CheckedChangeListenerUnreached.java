// The default branch of app.dialog.CheckedChangeListener.onCheckedChanged: Material Chip's
// internal checked-change forwarding (its private listener field) that the shrinker merged in.
// Only kind 0 (DeleteDialog) is made, so it is kept here, out of the build, unchanged.

            default: {
                Chip chip = (Chip) callback;
                CompoundButton.OnCheckedChangeListener listener = chip.w;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
            }
