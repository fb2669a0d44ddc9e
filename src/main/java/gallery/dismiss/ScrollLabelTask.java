/*
 * Places one fast-scroll letter label on a FastScrollBar for a given scroll ratio. It computes the
 * label's top from the bar's data view, track and thumb sizes, then clamps that top to the bar's
 * minimum and range. If the label collides with the most recent label, the letter with the larger
 * item count is kept. A surviving label is added beneath the bar's other children and appended to
 * mLetterViews. The overlap check assumes that each new label sits below the previous one.
 */
package gallery.dismiss;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvaro.photos.gallery.simple.widget.FastScrollBar;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ScrollLabelTask implements Runnable {

    public final FastScrollBar scrollBar;

    public final float position;

    public final Map.Entry entry;

    public ScrollLabelTask(FastScrollBar scrollBar, float position, Map.Entry entry) {
        this.scrollBar = scrollBar;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void run() {
        FastScrollBar bar = this.scrollBar;
        Map.Entry currentEntry = this.entry;
        String letter = (String) currentEntry.getKey();
        float ratio = this.position;
        int labelTop;
        // At ratio 0 the label is centred on the data view: a data top of 10, a height of 60 and
        // an mBottomInset of 20 give labelTop = (60 - 20) / 2 + 10 = 30.
        if (ratio == 0.0F) {
            View data = bar.mDataText;
            if (data == null) {
                m0_2.v("mData");
                throw null;
            }

            int dataTop = data.getTop();
            View dataView = bar.mDataText;
            if (dataView == null) {
                m0_2.v("mData");
                throw null;
            }

            labelTop = (dataView.getHeight() - bar.mBottomInset) / 2 + dataTop;
        } else {
            View track = bar.mScrollBarTrack;
            if (track == null) {
                m0_2.v("mScrollBarTrack");
                throw null;
            }

            int trackHeight = track.getHeight();
            View thumb = bar.mScrollBar;
            if (thumb == null) {
                m0_2.v("mScrollBar");
                throw null;
            }

            // Otherwise the label follows the thumb's travel below the data view: a track of 1000,
            // a thumb of 200 and a ratio of 0.5 give an offset of 400, and a data height of 50
            // makes labelTop 450.
            int offset = (int) ((trackHeight - thumb.getHeight()) * ratio);
            View data = bar.mDataText;
            if (data == null) {
                m0_2.v("mData");
                throw null;
            }

            labelTop = data.getHeight() + offset;
        }

        // The last letter sticks to the bottom; other labels too close to it are skipped
        if (m0_2.c(letter, bar.mLastLetter) && !m0_2.c(bar.mLastLetter, bar.mFirstLetter)) {
            labelTop = bar.mScrollRange;
        } else if (bar.mScrollRange - (bar.mBottomInset + labelTop) < 5) {
            return;
        }

        // mPendingIndex serves as the smallest allowed top.
        int minTop = bar.mPendingIndex;
        if (labelTop < minTop) {
            labelTop = minTop;
        }

        ArrayList labels = bar.mLetterViews;
        // The ratio-0 label never goes through the overlap check.
        if (!labels.isEmpty() && ratio != 0.0F) {
            View lastLabel = (TextView) labels.get(labels.size() - 1);
            String lastLetter = lastLabel.getTransitionName();
            ViewGroup.LayoutParams layoutParams = lastLabel.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginParams = null;
            }

            int lastTop;
            if (marginParams != null) {
                lastTop = marginParams.topMargin;
            } else {
                lastTop = 0;
            }

            // Overlapping labels: keep the one whose letter has more items
            if (labelTop - (lastTop + bar.mBottomInset) < 5) {
                // When the previous label shows mFirstLetter, that label always wins the overlap.
                if (m0_2.c(lastLetter, bar.mFirstLetter)) {
                    return;
                }

                LinkedHashMap counts = bar.mCountByLetter;
                Integer count = (Integer) counts.get(letter);
                Integer lastCount = (Integer) counts.get(lastLetter);
                // If either letter has no count, nothing is removed and the new label is added
                // despite the overlap; on equal counts the earlier label is kept.
                if (count != null && lastCount != null) {
                    if (count.intValue() <= lastCount.intValue()) {
                        return;
                    }

                    labels.remove(lastLabel);
                }
            }
        }

        AppCompatTextView label = new AppCompatTextView(bar.getContext(), (AttributeSet) null);
        // The width comes from mTopInset and the height from mBottomInset, so mBottomInset in the
        // spacing checks above equals the label height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bar.mTopInset, bar.mBottomInset);
        label.setText((CharSequence) letter);
        label.setBackgroundResource(R.drawable.view_scroll_label_bg);
        label.setElevation(4.0F);
        label.setGravity(17);
        label.setTextColor(-16777216);
        params.topMargin = labelTop;
        params.leftMargin = bar.mMinItemCount;
        label.setLayoutParams((ViewGroup.LayoutParams) params);
        // Labels start GONE (8), centred (17) and in opaque black; adding at index 0 places each
        // label below the bar's existing children.
        label.setVisibility(8);
        label.setTransitionName(letter);
        bar.addView((View) label, 0);
        labels.add(label);
    }
}
