package app.select;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.ViewModelStore;

/**
 * Even modes 0–26 give the view model store. Odd modes and any value outside 0–26 give the default
 * factory. For example, 26 gives the store, while 27, 28 and -2 give the factory.
 */
public final class ViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Fragment fragment;

    /**
     * Mode comes first here, unlike the other helpers in this package, which take the fragment
     * first.
     */
    public ViewModelProvider(int mode, Fragment fragment) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Every branch makes the same call, so mode does not change the result. Only b() uses mode to
     * choose between store and factory.
     */
    public final ViewModelStore getViewModelStore() {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 2:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 4:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 6:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 8:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 10:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 12:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 14:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 16:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 18:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 20:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 22:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            case 24:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
            default:
                return a2.f_2.h(fragment, "requireActivity().viewModelStore");
        }
    }

    /**
     * As in getViewModelStore, all branches are identical. Parity is applied in b().
     */
    public final Factory getDefaultViewModelFactory() {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 1:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 3:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 5:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 7:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 9:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 11:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 13:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 15:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 17:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 19:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 21:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 23:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            case 25:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
            default:
                return a2.f_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
        }
    }

    /**
     * Only parity and the 0–26 range matter. Adding a mode past 26 needs a new case, or it falls
     * to the factory.
     */
    @Override
    public final Object invoke() {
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
