package androidx.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The app's base component activity. Code that only needs a component activity (a back press, the
 * options menu, its view models) holds its activities as n_2; e0_2 adds the fragment side.
 */
public class n_2 extends AppCompatActivity {

    /** The store of this activity's view models. */
    public final ViewModelStore t() {
        return getViewModelStore();
    }

    /** The extras that view models of this activity are created with. */
    public final CreationExtras u() {
        return getDefaultViewModelCreationExtras();
    }

    /** The factory that makes this activity's view models by default. */
    public final ViewModelProvider.Factory y() {
        return getDefaultViewModelProviderFactory();
    }
}
