/*
 * Coroutine body that releases a GpuImageProc's frame listener against a given EGL context and
 * then clears it. invoke builds a fresh instance through create, with the same processor and
 * context, and runs invokeSuspend at once, returning Unit. invokeSuspend finishes without
 * suspending.
 */
package app.gpu;

import app.media2.CoroutineScope;

import kotlin.base.Unit;

import com.fenvaro.media.matrix.proc.GpuImageProc;
import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import coroutines.ContinuationImpl;
import coroutines.context.Continuation;

import callback.BooleanCallback;
import functions.SuspendFunction2;

import javax.microedition.khronos.egl.EGLContext;

public final class ReleaseGpuContinuation extends ContinuationImpl implements SuspendFunction2 {
    public final EGLContext $eglContext;
    public final GpuImageProc $gpuImageProc;

    public ReleaseGpuContinuation(GpuImageProc gpuImageProc, EGLContext eglContext, Continuation continuation) {
        super(continuation);
        this.$gpuImageProc = gpuImageProc;
        this.$eglContext = eglContext;
    }

    @Override // coroutines.ContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; each copy gets only the captured processor, the EGL
        // context and the new continuation.
        return new ReleaseGpuContinuation(this.$gpuImageProc, this.$eglContext, continuation);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        ReleaseGpuContinuation releaseGpuContinuation = (ReleaseGpuContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        releaseGpuContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override // coroutines.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        // The incoming result goes to j1_2.v before any work is done.
        j1_2.v(result);
        GpuImageProc gpuImageProc = this.$gpuImageProc;
        // frameListener is passed to m0_2.f before use, so this body expects the listener to be
        // set when it runs.
        BooleanCallback booleanCallback = gpuImageProc.frameListener;
        m0_2.f(booleanCallback);
        booleanCallback.release(this.$eglContext);
        // Cleared only after release returns, so the field is not left pointing at a listener that
        // has already been released.
        gpuImageProc.frameListener = null;
        return Unit.INSTANCE;
    }
}
