/*
 * Supplies the activity's ViewModelProvider.Factory or its ViewModelStore as a Function0, with
 * kind choosing which one. Kinds 0 to 8 alternate between the two. Every branch of both getters
 * makes the same activity call, so kind affects only which of the two invoke returns.
 */
package app.detail3;

import androidx.activity.n_2;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function0;

import lambdas.LambdaBase;

public final class ViewModelStoreProvider extends LambdaBase implements Function0 {
    public final int kind;
    /**
     * Every provider reads the factory or store from this one activity, so ViewModels built
     * through any kind share its store.
     */
    public final n_2 activity;

    public ViewModelStoreProvider(n_2 componentActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = componentActivity;
    }

    /**
     * All branches are the same, so any kind returns the activity's store.
     */
    public final ViewModelStore getViewModelStore() {
        n_2 componentActivity = this.activity;
        switch (this.kind) {
            case 0:
                return componentActivity.getViewModelStore();
            case 2:
                return componentActivity.getViewModelStore();
            case 4:
                return componentActivity.getViewModelStore();
            case 6:
                return componentActivity.getViewModelStore();
            default:
                return componentActivity.getViewModelStore();
        }
    }

    // Even kinds supply the factory, odd kinds the store (viewModels() makes the factory first)
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // For example, kind 3 reaches case 3, then getViewModelStore's default branch, and
                // returns the activity's store. The caller gets an Object and must know from kind
                // which type it holds.
                return getDefaultViewModelProviderFactory();
            case 1:
                return getViewModelStore();
            case 2:
                return getDefaultViewModelProviderFactory();
            case 3:
                return getViewModelStore();
            case 4:
                return getDefaultViewModelProviderFactory();
            case 5:
                return getViewModelStore();
            case 6:
                return getDefaultViewModelProviderFactory();
            case 7:
                return getViewModelStore();
            case 8:
                return getDefaultViewModelProviderFactory();
            // Any kind above 8, even or odd, and any negative kind, lands here and gets the
            // store, not the factory.
            default:
                return getViewModelStore();
        }
    }

    /**
     * As with the store getter, every branch returns the activity's default factory.
     */
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        n_2 componentActivity = this.activity;
        switch (this.kind) {
            case 1:
                return componentActivity.getDefaultViewModelProviderFactory();
            case 3:
                return componentActivity.getDefaultViewModelProviderFactory();
            case 5:
                return componentActivity.getDefaultViewModelProviderFactory();
            case 7:
                return componentActivity.getDefaultViewModelProviderFactory();
            default:
                return componentActivity.getDefaultViewModelProviderFactory();
        }
    }
}
