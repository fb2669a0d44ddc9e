package app.detail3;

import androidx.activity.n_2;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import functions.Initializer;

import lambdas.LambdaBase;

/**
 * Zero-argument supplier bound to one activity. Kind only decides whether invoke returns the store
 * or the factory.
 */
public final class ViewModelStoreProvider extends LambdaBase implements Initializer {
    public final int kind;
    public final n_2 activity;

    public ViewModelStoreProvider(n_2 componentActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = componentActivity;
    }

    /**
     * Every branch reads the same store from the activity, so the value is fetched anew on each
     * call.
     */
    public final ViewModelStore getViewModelStore() {
        n_2 componentActivity = this.activity;
        switch (this.kind) {
            case 0:
                return componentActivity.t();
            case 2:
                return componentActivity.t();
            case 4:
                return componentActivity.t();
            case 6:
                return componentActivity.t();
            default:
                return componentActivity.t();
        }
    }

    // Even kinds supply the store, odd kinds the factory
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return getViewModelStore();
            case 1:
                return getDefaultViewModelProviderFactory();
            case 2:
                return getViewModelStore();
            case 3:
                return getDefaultViewModelProviderFactory();
            case 4:
                return getViewModelStore();
            case 5:
                return getDefaultViewModelProviderFactory();
            case 6:
                return getViewModelStore();
            case 7:
                return getDefaultViewModelProviderFactory();
            case 8:
                return getViewModelStore();
            // Any kind above 8, even or odd, and any negative kind, lands here and gets the
            // factory, not the store.
            default:
                return getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Every branch is the same call on the captured activity.
     */
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        n_2 componentActivity = this.activity;
        switch (this.kind) {
            case 1:
                return componentActivity.y();
            case 3:
                return componentActivity.y();
            case 5:
                return componentActivity.y();
            case 7:
                return componentActivity.y();
            default:
                return componentActivity.y();
        }
    }
}
