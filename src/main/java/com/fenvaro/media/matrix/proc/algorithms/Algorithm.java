/*
 * Base class for native image algorithms: the constructor asks GpuImageProcNativeBridge to create
 * the native side, stores the returned handle and then sets ready.
 */
package com.fenvaro.media.matrix.proc.algorithms;

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;
import com.google.android.gms.internal.ads.y61;

public abstract class Algorithm {
    public final long nativeHandle;
    public boolean ready = false;

    public Algorithm(int algorithmType) {
        nativeHandle = GpuImageProcNativeBridge.createAlgorithm(y61.d(algorithmType), this);
        ready = true;
    }
}
