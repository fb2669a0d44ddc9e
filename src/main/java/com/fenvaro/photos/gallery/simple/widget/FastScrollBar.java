/*
 * A scroll bar that labels the sections of a list of DisplayItems. setItems records each section's
 * first index and item count, notes the first and last section, removes old label views, lays out
 * new labels, and shows the first section in mDataText. layoutLetterIndicators posts one
 * ScrollLabelTask per section with its fractional position. If the view has no height yet, it
 * defers that work to onLayout, which also recomputes mScrollRange.
 */
package com.fenvaro.photos.gallery.simple.widget;

import app.album.DisplayItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import gallery.dismiss.ScrollLabelTask;

public final class FastScrollBar extends FrameLayout {
    public static final int DEFAULT_LETTER_SPACING = 0;
    /**
     * Maps a section to its item count. Counts match section sizes when each section's items are
     * adjacent; for A,A,B,A the map ends with A=2 and B=1.
     */
    public final LinkedHashMap mCountByLetter;
    public String mFirstLetter;
    /**
     * Maps a section to the index of its first item. LinkedHashMap keeps sections in list order,
     * so labels are posted top to bottom.
     */
    public final LinkedHashMap mFirstIndexByLetter;
    public String mLastLetter;
    public final ArrayList mItems;
    public int mMinItemCount;
    public boolean mNeedsLayoutUpdate;
    public final ArrayList mLetterViews;
    public RecyclerView mRecyclerView;
    public int mTopInset;
    public int mBottomInset;
    public View mScrollBar;
    public View mScrollBarTrack;
    public TextView mDataText;
    /**
     * Computed as height minus bottom inset minus 45 px on every layout; for example, height 1000
     * and inset 55 gives 900.
     */
    public int mScrollRange;
    public int mPendingIndex;
    /** Label size and margins in pixels, set by the fragment that owns the bar. */
    public int mLabelHeight;
    public int mLabelWidth;
    public int mLabelMarginStart;
    public int mLabelFirstMinMarginTop;

    public FastScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.mItems = new ArrayList();
        this.mFirstIndexByLetter = new LinkedHashMap();
        this.mCountByLetter = new LinkedHashMap();
        this.mLetterViews = new ArrayList();
        this.mFirstLetter = "0";
        this.mLastLetter = "0";
        this.mMinItemCount = 10;
    }

    // Places a label for each section; waits for the next layout while the view has no height.
    public final void layoutLetterIndicators() {
        // With zero height the fractions could not be placed, so the flag hands the work to the
        // next onLayout.
        if (this.getHeight() == 0) {
            this.mNeedsLayoutUpdate = true;
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.mFirstIndexByLetter.entrySet()) {
            // Multiplying by 1.0F forces float division; for example, first index 25 of 100 items
            // gives 0.25.
            float position = ((Number) entry.getValue()).intValue() * 1.0F / this.mItems.size();
            // Posting delays each label placement until after the current pass.
            this.post(new ScrollLabelTask(this, position, entry));
        }
        View track = this.mScrollBarTrack;
        // Removing and re-adding moves the track to the last child position, which FrameLayout
        // draws over the children before it.
        this.removeView(track);
        track = this.mScrollBarTrack;
        this.addView(track);
    }

    public final View getScrollbar() {
        View scrollBar = this.mScrollBar;
        return scrollBar;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.mScrollRange = this.getHeight() - this.mBottomInset - 45;
        if (this.mNeedsLayoutUpdate) {
            this.layoutLetterIndicators();
            this.mNeedsLayoutUpdate = false;
        }

    }

    public final void setItems(List list) {
        this.mItems.clear();
        this.mFirstIndexByLetter.clear();
        this.mCountByLetter.clear();
        this.mItems.addAll((Collection) list);
        // An empty list leaves the maps cleared but keeps the old labels, first and last section,
        // and text.
        if (!this.mItems.isEmpty()) {
            int count = 0;

            for (int index = 0, size = this.mItems.size(); index < size; ++index) {
                String section = ((DisplayItem) this.mItems.get(index)).section;
                // Items with a null section are not counted, but they can still become the first
                // or last section below.
                if (section != null) {
                    if (!this.mCountByLetter.containsKey(section)) {
                        count = 0;
                    }

                    count++;
                    this.mCountByLetter.put(section, count);
                    if (!this.mFirstIndexByLetter.containsKey(section)) {
                        this.mFirstIndexByLetter.put(section, index);
                    }
                }
            }

            int size = this.mItems.size();
            this.mLastLetter = ((DisplayItem) this.mItems.get(size - 1)).section;
            this.mFirstLetter = ((DisplayItem) this.mItems.get(0)).section;
            // Old labels are removed before new ones are placed, so labels never accumulate across
            // calls.
            for (TextView letterView : (ArrayList<TextView>) this.mLetterViews) {
                this.removeView(letterView);
            }

            this.mLetterViews.clear();
            this.layoutLetterIndicators();
            TextView dataText = this.mDataText;
            // mDataText is not assigned here and must be set before a non-empty list is passed.
            dataText.setText(((DisplayItem) this.mItems.get(0)).section);
        }
    }
}
