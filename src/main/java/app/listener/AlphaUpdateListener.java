package app.listener;

import android.animation.ValueAnimator;

import app.select.SelectFragment;
import app.select.SelectWithTimeFragment;

/**
 * Fades the album card of a picker with the animated value (0 to 1 on opening). Kind 1 serves a
 * SelectFragment, any other kind a SelectWithTimeFragment.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object fragment;

    public AlphaUpdateListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (kind == 1) {
            ((SelectFragment) fragment).albumCard.setAlpha(value);
        } else {
            ((SelectWithTimeFragment) fragment).albumCard.setAlpha(value);
        }
    }
}
