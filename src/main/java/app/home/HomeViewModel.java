package app.home;

import androidx.lifecycle.ViewModel;

/**
 * The home activity's view model; the activity only keeps it alive across recreation.
 */
public final class HomeViewModel extends ViewModel {
}
