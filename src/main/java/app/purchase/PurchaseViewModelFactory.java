/*
 * Supplies a MediaViewModel built from a PurchasesActivity's Application. The requested class is
 * ignored, so this factory only suits callers asking for MediaViewModel; any other class fails
 * with ClassCastException where the result is assigned.
 */
package app.purchase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.MediaViewModel;

import com.fenvaro.iab.ui.PurchasesActivity;

public final class PurchaseViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public final PurchasesActivity activity;

    public PurchaseViewModelFactory(PurchasesActivity activity, @NonNull Application application) {
        // The application argument only configures the superclass; create takes its Application
        // from the activity instead.
        super(application);
        this.activity = activity;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new MediaViewModel(activity.getApplication());
    }
}
