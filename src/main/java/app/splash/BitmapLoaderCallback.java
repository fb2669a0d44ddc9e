package app.splash;

import android.graphics.Bitmap;
import android.widget.ImageView;

import gift.ImageLoader;

/** Puts a loaded promotion image into its image view (kind tells which image it is). */
public final class BitmapLoaderCallback implements ImageLoader.Callback {
    public final ImageView imageView;
    public final int kind;

    public BitmapLoaderCallback(ImageView imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
