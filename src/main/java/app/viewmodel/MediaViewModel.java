package app.viewmodel;

import android.app.Application;

import com.google.android.gms.internal.play_billing.m0_2;

import app.billing.coroutine.InAppBillingManager;
import app.state.LoadingState;

import kotlinx.coroutines.flow.i_2;

public final class MediaViewModel extends androidx.lifecycle.a_2 {

    public final InAppBillingManager repository;

    public final i_2 mutableState;
    public final i_2 state;


    public MediaViewModel(Application application) {
        super(application);
        m0_2.i(application, "application");
        this.repository = InAppBillingManager.lock.getInstance(application);

        // Starts at INITIAL; state is the same object, so readers see every f update.
        mutableState = new i_2(LoadingState.INITIAL);
        state = mutableState;

    }
}
