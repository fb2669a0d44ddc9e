/*
 * Drives a RoundPlayView slideshow on a Looper through three message codes. Message 0 is a tick:
 * it advances showingIndex within the view's current item, updates the title and subtitle, flips
 * the view animator, schedules a load of the following picture 2 s later, and posts a new tick
 * through the view's handler after 4 s. Messages 1 and 2 carry that Uri and load it with Glide
 * into coverNextView or coverView. The view is reached only through a WeakReference, and the tick
 * stops rescheduling once the view is gone or no longer playing.
 */
package app.gallery.ui3;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.ViewAnimator;

import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.MediaItem;

import com.bumptech.glide.Glide;
import com.fenvaro.photos.gallery.widget.RoundPlayView;
import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.reflect.KProperty;


import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

public final class SlideHandler extends Handler {

    /**
     * Because it is weak, this reference does not keep the view reachable while delayed messages
     * wait; each message reads it again and may get null.
     */
    public final WeakReference viewRef;

    public SlideHandler(Looper looper, WeakReference viewRef) {
        super(looper);
        this.viewRef = viewRef;
    }

    @Override
    public final void handleMessage(Message msg) {
        Uri uri;
        m0_2.i(msg, "msg");
        super.handleMessage(msg);
        int what = msg.what;
        WeakReference weakReference = this.viewRef;
        if (what == 0) {
            RoundPlayView roundPlayView = (RoundPlayView) weakReference.get();
            // Once the view has been collected the cycle ends, because no further tick is posted.
            if (roundPlayView == null) {
                return;
            }
            KProperty[] playDelegates = RoundPlayView.DELEGATES;
            int type = roundPlayView.getCurrentItem().type;
            // Types 3 and 4 animate only in detail mode; anywhere else the tick returns and no new
            // tick is queued.
            if ((type == 3 || type == 4) && !roundPlayView.mShowingDetail) {
                return;
            }
            // When playing is false nothing advances and nothing is rescheduled, so the slideshow
            // stays stopped until something posts message 0 again.
            if (roundPlayView.playing) {
                // index holds the value before wrapping; each type applies its own wrap below.
                int index = roundPlayView.showingIndex + 1;
                roundPlayView.showingIndex = index;
                TextView textView = roundPlayView.subTitleView;
                // Type 0 cycles through items. Example with 3 items and showingIndex 2: index
                // becomes 3 and wraps to 0, the subtitle shows item 0's date, and item 1's Uri is
                // prepared for the next slide.
                if (type == 0) {
                    if (index >= roundPlayView.getCurrentItem().items.size()) {
                        roundPlayView.showingIndex = 0;
                    }
                    textView.setText(((MediaItem) roundPlayView.getCurrentItem().items.get(roundPlayView.showingIndex)).dateText);
                    int nextIndex = roundPlayView.showingIndex + 1;
                    if (nextIndex >= roundPlayView.getCurrentItem().items.size()) {
                        nextIndex = 0;
                    }
                    uri = ((MediaItem) roundPlayView.getCurrentItem().items.get(nextIndex)).getUri();
                } else {
                    LinkedHashMap selectedIndices = roundPlayView.selectedIndices;
                    TextView titleView = roundPlayView.titleView;
                    // Types 1 and 2 cycle through groups when there is more than one, keeping a
                    // position counter for each group in selectedIndices, keyed by group index;
                    // with a single group they walk through that group's items instead.
                    if (type != 1) {
                        int position = 0;
                        if (type == 2) {
                            if (roundPlayView.getCurrentItem().groups.size() > 1) {
                                if (roundPlayView.showingIndex >= roundPlayView.getCurrentItem().groups.size()) {
                                    roundPlayView.showingIndex = 0;
                                }
                                // A group's counter starts at 0 on its first visit, then rises by
                                // 1 on each later visit and wraps to 0 once it reaches the group
                                // size; with 3 items it runs 0, 1, 2, 0.
                                if (selectedIndices.get(Integer.valueOf(roundPlayView.showingIndex)) == null) {
                                    selectedIndices.put(Integer.valueOf(roundPlayView.showingIndex), 0);
                                } else {
                                    Integer key = Integer.valueOf(roundPlayView.showingIndex);
                                    Object current = selectedIndices.get(Integer.valueOf(roundPlayView.showingIndex));
                                    m0_2.f(current);
                                    selectedIndices.put(key, Integer.valueOf(((Number) current).intValue() + 1));
                                }
                                Object updated = selectedIndices.get(Integer.valueOf(roundPlayView.showingIndex));
                                m0_2.f(updated);
                                if (((Number) updated).intValue() >= ((List) roundPlayView.getCurrentItem().groups.get(roundPlayView.showingIndex)).size()) {
                                    selectedIndices.put(Integer.valueOf(roundPlayView.showingIndex), 0);
                                }
                            } else if (roundPlayView.showingIndex >= ((List) roundPlayView.getCurrentItem().groups.get(0)).size()) {
                                roundPlayView.showingIndex = 0;
                            }
                            // With several groups the item shown is always the first item of the
                            // current group, whatever its counter says; with one group it is the
                            // item at showingIndex.
                            MediaItem mediaItem = (MediaItem) (roundPlayView.getCurrentItem().groups.size() > 1
                                    ? ((List) roundPlayView.getCurrentItem().groups.get(roundPlayView.showingIndex)).get(0)
                                    : ((List) roundPlayView.getCurrentItem().groups.get(0)).get(roundPlayView.showingIndex));
                            // The subtitle text comes from the subclass field; any other kind of
                            // MediaItem leaves the subtitle as it was.
                            if (mediaItem instanceof ExtraMediaItem) {
                                textView.setText(((ExtraMediaItem) mediaItem).extraPath);
                            } else if (mediaItem instanceof ExtraFileItem) {
                                textView.setText(((ExtraFileItem) mediaItem).label);
                            }
                            // The next Uri comes from the following group, wrapping to group 0. It
                            // uses the current group's counter as the position when that fits the
                            // next group's size, and 0 otherwise; for example, a counter of 2 with
                            // a next group of 2 items gives position 0.
                            int nextIndex = roundPlayView.showingIndex + 1;
                            if (roundPlayView.getCurrentItem().groups.size() > 1) {
                                if (nextIndex >= roundPlayView.getCurrentItem().groups.size()) {
                                    nextIndex = 0;
                                }
                                Object stored = selectedIndices.get(Integer.valueOf(roundPlayView.showingIndex));
                                m0_2.f(stored);
                                int groupPosition = ((Number) stored).intValue();
                                if (groupPosition < ((List) roundPlayView.getCurrentItem().groups.get(nextIndex)).size()) {
                                    position = groupPosition;
                                }
                                uri = ((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(nextIndex)).get(position)).getUri();
                            } else {
                                // With a single group the next item wraps to 0 past the end; for
                                // example, 4 items with showingIndex 3 prepares item 0.
                                if (nextIndex < ((List) roundPlayView.getCurrentItem().groups.get(0)).size()) {
                                    position = nextIndex;
                                }
                                uri = ((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(0)).get(position)).getUri();
                            }
                        } else if (type != 3 && type != 4) {
                            // Types outside 0 to 4 change no text and pass a null Uri to the load
                            // message.
                            uri = null;
                        } else {
                            // Types 3 and 4 show summary text for the whole list. The title joins
                            // the first item's title and, when present, its subtitle with a space;
                            // the date text starts as the first item's and becomes first~last when
                            // the m0_2.c check on the first and last dates fails. The prepared Uri
                            // is the item after showingIndex, wrapping to 0.
                            if (index >= roundPlayView.getCurrentItem().items.size()) {
                                roundPlayView.showingIndex = 0;
                            }
                            List list = roundPlayView.getCurrentItem().items;
                            String title = ((MediaItem) list.get(0)).title;
                            if (((MediaItem) list.get(0)).subTitle != null) {
                                String subTitle = ((MediaItem) list.get(0)).subTitle;
                                m0_2.f(subTitle);
                                title = title + " " + subTitle;
                            }
                            titleView.setText(title);
                            String firstDate = ((MediaItem) list.get(0)).dateText;
                            String lastDate = ((MediaItem) list.get(list.size() - 1)).dateText;
                            if (!m0_2.c(firstDate, lastDate)) {
                                firstDate = firstDate + "~" + lastDate;
                            }
                            textView.setText(firstDate);
                            int nextIndex = roundPlayView.showingIndex + 1;
                            if (nextIndex >= list.size()) {
                                nextIndex = 0;
                            }
                            uri = ((MediaItem) list.get(nextIndex)).getUri();
                        }
                    } else {
                        // Type 1 moves its counter differently from type 2: a missing counter, or
                        // one already at the group size, is reset to 0, and otherwise it grows by
                        // 1, so with 3 items the sequence runs 0, 1, 2, 3, 0.
                        if (roundPlayView.getCurrentItem().groups.size() > 1) {
                            if (roundPlayView.showingIndex >= roundPlayView.getCurrentItem().groups.size()) {
                                roundPlayView.showingIndex = 0;
                            }
                            Integer num = (Integer) selectedIndices.get(Integer.valueOf(roundPlayView.showingIndex));
                            if (num == null || num.intValue() >= ((List) roundPlayView.getCurrentItem().groups.get(roundPlayView.showingIndex)).size()) {
                                selectedIndices.put(Integer.valueOf(roundPlayView.showingIndex), 0);
                            } else {
                                Integer key = Integer.valueOf(roundPlayView.showingIndex);
                                Object current = selectedIndices.get(Integer.valueOf(roundPlayView.showingIndex));
                                m0_2.f(current);
                                selectedIndices.put(key, Integer.valueOf(((Number) current).intValue() + 1));
                            }
                        } else if (roundPlayView.showingIndex >= ((List) roundPlayView.getCurrentItem().groups.get(0)).size()) {
                            roundPlayView.showingIndex = 0;
                        }
                        // The title and date range come from the current group, or from group 0
                        // when there is only one group.
                        if (roundPlayView.getCurrentItem().groups.size() > 1) {
                            titleView.setText(((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(roundPlayView.showingIndex)).get(0)).title);
                            String firstDate = ((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(roundPlayView.showingIndex)).get(0)).dateText;
                            String lastDate = ((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(roundPlayView.showingIndex)).get(((List) roundPlayView.getCurrentItem().groups.get(roundPlayView.showingIndex)).size() - 1)).dateText;
                            if (!m0_2.c(firstDate, lastDate)) {
                                firstDate = firstDate + "~" + lastDate;
                            }
                            textView.setText(firstDate);
                        } else {
                            titleView.setText(((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(0)).get(0)).title);
                            String firstDate = ((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(0)).get(0)).dateText;
                            String lastDate = ((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(0)).get(((List) roundPlayView.getCurrentItem().groups.get(0)).size() - 1)).dateText;
                            if (!m0_2.c(firstDate, lastDate)) {
                                firstDate = firstDate + "~" + lastDate;
                            }
                            textView.setText(firstDate);
                        }
                        // The next Uri is chosen as for type 2: the following group at the current
                        // counter when that fits, otherwise position 0; with a single group it
                        // wraps to item 0.
                        int nextIndex = roundPlayView.showingIndex + 1;
                        int position = 0;
                        if (roundPlayView.getCurrentItem().groups.size() > 1) {
                            if (nextIndex >= roundPlayView.getCurrentItem().groups.size()) {
                                nextIndex = 0;
                            }
                            Object stored = selectedIndices.get(Integer.valueOf(roundPlayView.showingIndex));
                            m0_2.f(stored);
                            int groupPosition = ((Number) stored).intValue();
                            if (groupPosition < ((List) roundPlayView.getCurrentItem().groups.get(nextIndex)).size()) {
                                position = groupPosition;
                            }
                            uri = ((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(nextIndex)).get(position)).getUri();
                        } else {
                            if (nextIndex < ((List) roundPlayView.getCurrentItem().groups.get(0)).size()) {
                                position = nextIndex;
                            }
                            uri = ((MediaItem) ((List) roundPlayView.getCurrentItem().groups.get(0)).get(position)).getUri();
                        }
                    }
                }
                // mFlipped alternates on every tick. One tick calls showNext and loads the
                // upcoming Uri into coverView through message 2; the next calls showPrevious and
                // loads it into coverNextView through message 1. Both loads wait 2000 ms, halfway
                // to the 4000 ms tick.
                boolean flipped = roundPlayView.mFlipped;
                Handler handler = roundPlayView.handler;
                ViewAnimator viewAnimator = roundPlayView.switcher;
                if (flipped) {
                    roundPlayView.mFlipped = false;
                    viewAnimator.showPrevious();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = uri;
                    handler.sendMessageDelayed(message, 2000L);
                } else {
                    roundPlayView.mFlipped = true;
                    viewAnimator.showNext();
                    Message nextMessage = new Message();
                    nextMessage.what = 2;
                    nextMessage.obj = uri;
                    handler.sendMessageDelayed(nextMessage, 2000L);
                }
                // Timeline example: a tick at 0 ms flips the animator, queues a load for 2000 ms
                // and queues the next tick for 4000 ms.
                handler.sendEmptyMessageDelayed(0, 4000L);
                return;
            }
            return;
        }
        if (what == 1) {
            Uri nextUri = (Uri) msg.obj;
            RoundPlayView nextView = (RoundPlayView) weakReference.get();
            // A load is dropped once the view has been collected or is flagged detached, so Glide
            // is never started for a removed view.
            if (nextView != null && !nextView.detached) {
                Glide.with(nextView.getContext()).load(nextUri).into(nextView.coverNextView);
            }
            return;
        }
        if (what == 2) {
            Uri coverUri = (Uri) msg.obj;
            RoundPlayView coverView = (RoundPlayView) weakReference.get();
            if (coverView != null && !coverView.detached) {
                Glide.with(coverView.getContext()).load(coverUri).into(coverView.coverView);
            }
        }
    }
}
