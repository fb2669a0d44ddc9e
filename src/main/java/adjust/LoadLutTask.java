package adjust;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body of LutAlgorithm.loadFromResources: decodes the LUT image and hands it to the
 * native algorithm as its "lut". A resource that cannot be decoded (such as 0) clears the LUT.
 */
public final class LoadLutTask implements Function2<Object, Continuation<? super Unit>, Object> {
    public final Resources resources;
    public final int lutRes;
    public final LutAlgorithm algorithm;

    public LoadLutTask(Resources resources, int lutRes, LutAlgorithm algorithm, Continuation<? super Unit> completion) {
        this.resources = resources;
        this.lutRes = lutRes;
        this.algorithm = algorithm;
    }

    @Override
    public final Object invoke(Object scope, Continuation<? super Unit> continuation) {
        Bitmap lut = BitmapFactory.decodeResource(resources, lutRes);
        GpuImageProcNativeBridge.setAlgorithmBitmap(algorithm.nativeHandle, "lut", lut);
        return Unit.INSTANCE;
    }
}
