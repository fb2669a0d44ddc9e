// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.nativead.MediaView), the view
// showing a native ad's image or video; here an empty FrameLayout.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
