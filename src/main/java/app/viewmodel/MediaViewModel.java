/*
 * View model that gets an InAppBillingManager for the application and exposes a product state flow
 * that starts at LoadingState.INSTANCE.
 */
package app.viewmodel;

import android.app.Application;

import com.google.android.gms.internal.play_billing.m0_2;

import app.billing.coroutine.InAppBillingManager;
import app.state.LoadingState;

import androidx.lifecycle.AndroidViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MediaViewModel extends AndroidViewModel {

    public final InAppBillingManager repository;

    public final MutableStateFlow mutableState;
    public final MutableStateFlow state;


    public MediaViewModel(Application application) {
        super(application);
        m0_2.i(application, "application");
        this.repository = InAppBillingManager.lock.getInstance(application);

        mutableState = StateFlowKt.MutableStateFlow(LoadingState.INSTANCE);
        // state is the same flow object as mutableState, not a read-only view, so writers such as
        // StateCollector update both at once.
        state = mutableState;

    }
}
