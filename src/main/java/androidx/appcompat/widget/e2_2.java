package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.fragment.BaseMediaFragment;
import com.fenvaro.photos.gallery.simple.widget.FastScrollBar;

/**
 * Dragging the fast scroll thumb of a BaseMediaFragment (kind 1): while the finger is down the
 * fragment counts as dragging, the thumb follows the finger within the bar's scroll range, and the
 * list jumps to the same share of its items.
 */
public final class e2_2 implements View.OnTouchListener {
    public final int kind;
    public final BaseMediaFragment fragment;

    public e2_2(int kind, BaseMediaFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View thumb, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fragment.isDragging = true;
                thumb.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                FastScrollBar bar = fragment.scrollBarLayout;
                int range = bar.mScrollRange;
                if (range <= 0) {
                    return true;
                }
                // The finger's position along the track, centred on the thumb.
                float y = thumb.getY() + event.getY() - thumb.getHeight() / 2f;
                y = Math.max(0f, Math.min(y, range));
                thumb.setY(y);
                RecyclerView list = bar.mRecyclerView;
                if (list != null && list.getAdapter() != null) {
                    int count = list.getAdapter().getItemCount();
                    if (count > 0) {
                        int position = Math.min(count - 1, (int) (y / range * count));
                        RecyclerView.LayoutManager manager = list.getLayoutManager();
                        if (manager instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
                        } else {
                            list.scrollToPosition(position);
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.isDragging = false;
                thumb.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }
}
