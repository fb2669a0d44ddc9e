package net.fenvaro.android.xmlparser.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.f_2;

class AdsUtils$1 implements f_2 {
    public final ViewGroup layout;
    public final View.OnLayoutChangeListener layoutListener;

    public AdsUtils$1(FrameLayout frameLayout, AdsLayoutChangeListener adsLayoutChangeListener) {
        this.layout = frameLayout;
        this.layoutListener = adsLayoutChangeListener;
    }

    @Override
    public final void a(LifecycleOwner owner) {
    }

    @Override
    public final void b(LifecycleOwner owner) {
    }

    @Override
    public final void d(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Removing the listener when the owner is destroyed stops the layout from calling it
        // afterwards. This is the only callback in this class that does anything.
        this.layout.removeOnLayoutChangeListener(this.layoutListener);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
