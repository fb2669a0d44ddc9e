/*
 * Lifecycle observer that watches its owner's state changes and acts only when the owner reaches
 * ON_DESTROY.
 */
package com.fenvaro.photos.gallery.common.lib.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class KeyboardUtils$monitorKeyboardStateChangeAfter31$1$1 implements LifecycleEventObserver {
    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Any other event, from ON_CREATE through ON_STOP, passes through with no effect.
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw null;
        }
    }
}
