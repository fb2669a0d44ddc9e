/*
 * Lifecycle observer that ties a layout-change listener on an ad layout to an owner's lifetime,
 * detaching the listener from the layout once the owner is destroyed, while every other lifecycle
 * callback does nothing.
 */
package net.fenvaro.android.xmlparser.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

class AdsUtils$1 implements DefaultLifecycleObserver {
    public final ViewGroup layout;
    public final View.OnLayoutChangeListener layoutListener;

    public AdsUtils$1(FrameLayout frameLayout, AdsLayoutChangeListener adsLayoutChangeListener) {
        this.layout = frameLayout;
        // The AdsLayoutChangeListener is stored as a View.OnLayoutChangeListener, so it must
        // implement that interface.
        this.layoutListener = adsLayoutChangeListener;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Keeps the layout from calling back into the listener after the owner is gone.
        this.layout.removeOnLayoutChangeListener(this.layoutListener);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
