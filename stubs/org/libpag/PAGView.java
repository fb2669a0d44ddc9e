// Stand-in for libpag's PAGView (see PAGLayer), a view that plays a composition. It renders no
// frames (it draws nothing); it keeps the composition and its play state, and while playing moves
// its progress along the composition's duration, one step per frame time (16 ms), repeating
// repeatCount times (0 or less: without end). Its methods may be called from any thread, as the
// real view's are.
package org.libpag;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private static final long FRAME_MS = 16;
    private volatile PAGComposition composition;
    private volatile int repeatCount = 1;
    private volatile boolean playing;
    private volatile double progress;
    private long startedAt;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            PAGComposition playingComposition = composition;
            long durationMs = playingComposition == null ? 0 : playingComposition.duration() / 1000;
            double played = durationMs > 0 ? (SystemClock.uptimeMillis() - startedAt) / (double) durationMs : 0;
            if (repeatCount > 0 && played >= repeatCount) {
                progress = 1;
                playing = false;
            } else {
                progress = played - Math.floor(played);
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
        this.progress = 0;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void play() {
        post(() -> {
            if (playing) {
                return;
            }
            PAGComposition playingComposition = composition;
            long durationMs = playingComposition == null ? 0 : playingComposition.duration() / 1000;
            startedAt = SystemClock.uptimeMillis() - (long) (progress * durationMs);
            playing = true;
            postDelayed(frame, FRAME_MS);
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public double getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playing = false;
        removeCallbacks(frame);
    }
}
