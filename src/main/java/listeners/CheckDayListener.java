package listeners;

/** Told when the check box of a day header in a media list is tapped, with the header's position. */
public interface CheckDayListener {
    void onDayChecked(int position);
}
