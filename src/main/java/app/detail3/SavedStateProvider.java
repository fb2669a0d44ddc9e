/*
 * Supplies the activity's default ViewModel CreationExtras on demand. Every kind takes the same
 * path to the same activity call, despite the method's name.
 */
package app.detail3;

import androidx.activity.n_2;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import lambdas.LambdaBase;

public final class SavedStateProvider extends LambdaBase implements Function0 {
    public final int kind;
    /**
     * Held by reference; the extras are fetched from it each time, not stored.
     */
    public final n_2 activity;

    public SavedStateProvider(n_2 componentActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = componentActivity;
    }

    public final CreationExtras getSavedStateRegistry() {
        n_2 componentActivity = this.activity;
        switch (this.kind) {
            case 0:
                return componentActivity.getDefaultViewModelCreationExtras();
            case 1:
                return componentActivity.getDefaultViewModelCreationExtras();
            case 2:
                return componentActivity.getDefaultViewModelCreationExtras();
            case 3:
                return componentActivity.getDefaultViewModelCreationExtras();
            default:
                return componentActivity.getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return getSavedStateRegistry();
            case 1:
                return getSavedStateRegistry();
            case 2:
                return getSavedStateRegistry();
            case 3:
                return getSavedStateRegistry();
            default:
                return getSavedStateRegistry();
        }
    }
}
