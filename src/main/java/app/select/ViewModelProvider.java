/*
 * Supplies view model plumbing from the hosting activity to a fragment, one value per instance,
 * chosen by mode. invoke returns the activity's ViewModelStore for the even modes 0 through 26 and
 * the activity's default factory for every other mode. View models built with them are therefore
 * scoped to the activity and shared by its fragments. Both getters call requireActivity, so they
 * must run while the fragment is attached.
 */
package app.select;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.ViewModelStore;

public final class ViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Decides only which of the two objects invoke returns; each getter gives the same result for
     * every mode.
     */
    public final int mode;
    /**
     * The activity is looked up on each call, not stored.
     */
    public final Fragment fragment;

    public ViewModelProvider(int mode, Fragment fragment) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Whatever the mode, the result is the activity's store; requireActivity throws
     * IllegalStateException when the fragment has no activity.
     */
    public final ViewModelStore getViewModelStore() {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 2:
                return fragment.requireActivity().getViewModelStore();
            case 4:
                return fragment.requireActivity().getViewModelStore();
            case 6:
                return fragment.requireActivity().getViewModelStore();
            case 8:
                return fragment.requireActivity().getViewModelStore();
            case 10:
                return fragment.requireActivity().getViewModelStore();
            case 12:
                return fragment.requireActivity().getViewModelStore();
            case 14:
                return fragment.requireActivity().getViewModelStore();
            case 16:
                return fragment.requireActivity().getViewModelStore();
            case 18:
                return fragment.requireActivity().getViewModelStore();
            case 20:
                return fragment.requireActivity().getViewModelStore();
            case 22:
                return fragment.requireActivity().getViewModelStore();
            case 24:
                return fragment.requireActivity().getViewModelStore();
            default:
                return fragment.requireActivity().getViewModelStore();
        }
    }

    /**
     * Factory is androidx.lifecycle.ViewModelProvider.Factory, imported by its nested name because
     * this class has the same simple name; every mode gets the activity's default factory.
     */
    public final Factory getDefaultViewModelFactory() {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 1:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 3:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 5:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 7:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 9:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 11:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 13:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 15:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 17:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 19:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 21:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 23:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 25:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    @Override
    public final Object invoke() {
        // Parity picks the result up to 26: mode 4 returns the store and mode 5 the factory. Modes
        // above 26 and negative ones, even or odd, fall to the default and return the factory,
        // e.g. 28 gives the factory.
        switch (this.mode) {
            case 0:
                return this.getViewModelStore();
            case 1:
                return this.getDefaultViewModelFactory();
            case 2:
                return this.getViewModelStore();
            case 3:
                return this.getDefaultViewModelFactory();
            case 4:
                return this.getViewModelStore();
            case 5:
                return this.getDefaultViewModelFactory();
            case 6:
                return this.getViewModelStore();
            case 7:
                return this.getDefaultViewModelFactory();
            case 8:
                return this.getViewModelStore();
            case 9:
                return this.getDefaultViewModelFactory();
            case 10:
                return this.getViewModelStore();
            case 11:
                return this.getDefaultViewModelFactory();
            case 12:
                return this.getViewModelStore();
            case 13:
                return this.getDefaultViewModelFactory();
            case 14:
                return this.getViewModelStore();
            case 15:
                return this.getDefaultViewModelFactory();
            case 16:
                return this.getViewModelStore();
            case 17:
                return this.getDefaultViewModelFactory();
            case 18:
                return this.getViewModelStore();
            case 19:
                return this.getDefaultViewModelFactory();
            case 20:
                return this.getViewModelStore();
            case 21:
                return this.getDefaultViewModelFactory();
            case 22:
                return this.getViewModelStore();
            case 23:
                return this.getDefaultViewModelFactory();
            case 24:
                return this.getViewModelStore();
            case 25:
                return this.getDefaultViewModelFactory();
            case 26:
                return this.getViewModelStore();
            default:
                return this.getDefaultViewModelFactory();
        }
    }
}
