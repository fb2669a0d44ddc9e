package app.detail3;

import androidx.activity.n_2;

import functions.Initializer;

import lambdas.LambdaBase;

/**
 * Zero-argument supplier for the captured activity's saved state registry. Kind never changes the
 * result.
 */
public final class SavedStateProvider extends LambdaBase implements Initializer {
    public final int kind;
    public final n_2 activity;

    public SavedStateProvider(n_2 componentActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = componentActivity;
    }

    /**
     * Read from the activity on each call; nothing is cached here.
     */
    public final c1.b_2 getSavedStateRegistry() {
        n_2 componentActivity = this.activity;
        switch (this.kind) {
            case 0:
                return componentActivity.u();
            case 1:
                return componentActivity.u();
            case 2:
                return componentActivity.u();
            case 3:
                return componentActivity.u();
            default:
                return componentActivity.u();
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
