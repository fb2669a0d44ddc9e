package com.google.android.gms.internal.ads;

import java.io.Serializable;

/** One recorded segment of a RecordingPath. */
public final class wx0 implements Serializable {
}
