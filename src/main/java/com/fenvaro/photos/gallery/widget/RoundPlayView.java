/*
 * Shows one TimeValue as a two-image slideshow card with a title and a subtitle. showTimeItem
 * first stores the value and clamps showingIndex into range. It then fills the texts according to
 * the value's type. It loads the current picture into one cover and the following picture,
 * wrapping to the start, into the other, and mFlipped decides which image view gets which.
 * startAutoPlay marks the view as playing and posts a first message to a SlideHandler on the main
 * looper after four seconds. Clicks on the play icon or the switcher are forwarded to
 * onClickListenerDelegate. The currentItem property must be set before it is read.
 */
package com.fenvaro.photos.gallery.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.MediaItem;
import app.album.TimeValue;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.play_billing.m0_2;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import gallery.photomanager.photogallery.hidepictures.R;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

import app.gallery.ui3.SlideHandler;

public final class RoundPlayView extends FrameLayout implements View.OnClickListener {
    /**
     * Given fade-in and fade-out animations in the constructor, and its clicks go through onClick
     * like the play icon's.
     */
    public final ViewSwitcher switcher;
    public final AppCompatImageView coverView;
    public final AppCompatImageView coverNextView;
    public final AppCompatImageView playIcon;
    public View.OnClickListener onClickListenerDelegate;
    /**
     * Set by startAutoPlay or setPlaying, and while it is true startAutoPlay does nothing.
     */
    public boolean playing;
    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow.
     */
    public boolean detached;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subTitleView;
    /**
     * Bound to the main looper and given only a weak reference to this view, so the handler itself
     * does not keep the view strongly reachable.
     */
    public final SlideHandler handler;
    /**
     * Index of the shown picture, or of the shown group when a value has more than one group.
     * showTimeItem resets it to 0 when it is past the end.
     */
    public int showingIndex;
    /**
     * Swaps the roles of the two covers: when true, the current picture goes to coverNextView and
     * the next one to coverView.
     */
    public boolean mFlipped;
    /**
     * Within showTimeItem this matters only for type 3, where it selects the larger text sizes.
     */
    public boolean mShowingDetail = false;
    // Property metadata for the currentItem delegate
    public static final KProperty[] DELEGATES = new KProperty[] {Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoundPlayView.class, "currentItem", "getCurrentItem()Lapp/album/TimeValue;", 0))};
    /**
     * Delegates.notNull throws IllegalStateException if getCurrentItem runs before any
     * setCurrentItem, which is why showTimeItem sets the item first.
     */
    public final ReadWriteProperty currentItemDelegate = Delegates.INSTANCE.notNull();
    /**
     * Maps a group index to the picture position chosen within that group, for values with more
     * than one group. A missing or out-of-range entry is reset to 0 before it is read.
     */
    public final LinkedHashMap selectedIndices = new LinkedHashMap();

    public final AppCompatTextView getTvTitle() {
        return this.titleView;
    }

    public final AppCompatTextView getTvSubTitle() {
        return this.subTitleView;
    }

    public final TimeValue getCurrentItem() {
        return (TimeValue) this.currentItemDelegate.getValue(this, DELEGATES[0]);
    }

    public final void setCurrentItem(TimeValue value) {
        m0_2.i(value, "<set-?>");
        this.currentItemDelegate.setValue(this, DELEGATES[0], value);
    }

    public final int getShowingIndex() {
        return this.showingIndex;
    }

    public final void setShowingIndex(int index) {
        this.showingIndex = index;
    }

    public final boolean getMShowingDetail() {
        return this.mShowingDetail;
    }

    public final void setMShowingDetail(boolean showingDetail) {
        this.mShowingDetail = showingDetail;
    }

    public final View.OnClickListener getOnClickListenerDelegate() {
        return this.onClickListenerDelegate;
    }

    public final void setOnClickListenerDelegate(View.OnClickListener listener) {
        this.onClickListenerDelegate = listener;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public RoundPlayView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        m0_2.i(context, "context");
        Looper mainLooper = Looper.getMainLooper();
        m0_2.h(mainLooper, "getMainLooper()");
        this.handler = new SlideHandler(mainLooper, new WeakReference<RoundPlayView>(this));
        // Inflated with this view as parent, so the layout's views become children here and the
        // findViewById calls below can reach them.
        View.inflate(context, R.layout.cgallery_widget_round_play_view, this);
        final View switcherView = this.findViewById(R.id.view_switcher);
        m0_2.h(switcherView, "findViewById(R.id.view_switcher)");
        this.switcher = (ViewSwitcher) switcherView;
        final View imageCover = this.findViewById(R.id.image_cover);
        m0_2.h(imageCover, "findViewById(R.id.image_cover)");
        this.coverView = (AppCompatImageView) imageCover;
        final View imageCoverNext = this.findViewById(R.id.image_cover_next);
        m0_2.h(imageCoverNext, "findViewById(R.id.image_cover_next)");
        this.coverNextView = (AppCompatImageView) imageCoverNext;
        final View iconPlay = this.findViewById(R.id.icon_play);
        m0_2.h(iconPlay, "findViewById(R.id.icon_play)");
        this.playIcon = (AppCompatImageView) iconPlay;
        final View titleResult = this.findViewById(R.id.tv_title);
        m0_2.h(titleResult, "findViewById(R.id.tv_title)");
        this.titleView = (AppCompatTextView) titleResult;
        this.titleView.setTextColor(ContextCompat.getColor(context, R.color.view_round_play_title));
        final View subTitleResult = this.findViewById(R.id.tv_sub_title);
        m0_2.h(subTitleResult, "findViewById(R.id.tv_sub_title)");
        this.subTitleView = (AppCompatTextView) subTitleResult;

        this.subTitleView.setTextColor(ContextCompat.getColor(context, R.color.view_round_play_subtitle));
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.item_switcher_fade_in);
        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.item_switcher_fade_out);
        this.switcher.setInAnimation(inAnim);
        this.switcher.setOutAnimation(outAnim);
        // The play icon and the switcher both route clicks to onClick, which forwards them to the
        // delegate.
        this.playIcon.setOnClickListener(this);
        this.switcher.setOnClickListener(this);
    }

    public final void showTimeItem(TimeValue timeItem) {
        m0_2.i(timeItem, "timeItem");
        // Stored first so that getCurrentItem() in the branches below returns this same timeItem.
        this.setCurrentItem(timeItem);
        int type = timeItem.type;
        TextView titleUi = this.titleView;
        AppCompatImageView coverNextImage = this.coverNextView;
        AppCompatImageView coverImage = this.coverView;
        TextView subTitleUi = this.subTitleView;
        List items = timeItem.items;
        int i = 0;
        // Boxed 0, stored in selectedIndices as the starting picture position for a group.
        Integer initValue = Integer.valueOf(i);
        // Types other than 0 to 4 leave the texts and images untouched; only the stored item
        // changes.
        switch (type) {

            // Type 0 shows a fixed title and the date of the shown picture. items must not be
            // empty, since get(showingIndex) is still read after the index is clamped to 0.
            case 0: {
                titleUi.setTextSize(22.0F);
                subTitleUi.setTextSize(16.0F);
                String titleText = this.getContext().getString(R.string.cgallery_time_past_today);
                titleUi.setText(titleText);
                if (this.showingIndex >= this.getCurrentItem().items.size()) {
                    this.showingIndex = 0;
                }
                subTitleUi.setText(((MediaItem) this.getCurrentItem().items.get(this.showingIndex)).dateText);
                // The next index wraps to 0 at the end. With 5 items and showingIndex 4, i becomes
                // 5 and then 0, so the last picture is paired with the first.
                i = showingIndex + 1;
                if (i >= items.size()) {
                    i = 0;
                }

                if (this.mFlipped) {
                    Glide.with(this).load(((MediaItem) items.get(this.showingIndex)).getPath()).into(coverNextImage);
                    Glide.with(this).load(((MediaItem) items.get(i)).getPath()).into(coverImage);
                } else {
                    Glide.with(this).load(((MediaItem) items.get(this.showingIndex)).getPath()).into(coverImage);
                    Glide.with(this).load(((MediaItem) items.get(i)).getPath()).into(coverNextImage);
                }
                break;
            }
            // Type 1 works on groups, and groups must not be empty because group 0 is read. With
            // more than one group, showingIndex picks a group and selectedIndices picks the
            // picture inside it. With a single group, showingIndex picks a picture inside group 0.
            case 1: {
                titleUi.setTextSize(22.0F);
                subTitleUi.setTextSize(16.0F);
                int groupSize = this.getCurrentItem().groups.size();
                if (groupSize > 1) {
                    if (this.showingIndex >= this.getCurrentItem().groups.size()) {
                        this.showingIndex = 0;
                    }

                    Integer selectedIndex = (Integer) this.selectedIndices.get(this.showingIndex);
                    // A missing entry, or one past the group's end, is reset to 0, so the lookup
                    // further down finds a valid position for the current group.
                    if (selectedIndex == null || selectedIndex.intValue() >= ((List) this.getCurrentItem().groups.get(this.showingIndex)).size()) {
                        this.selectedIndices.put(this.showingIndex, initValue);
                    }
                } else if (this.showingIndex >= ((List) this.getCurrentItem().groups.get(0)).size()) {
                    this.showingIndex = 0;
                }
                if (timeItem.groups.size() > 1) {
                    titleUi.setText(((MediaItem) ((List) timeItem.groups.get(this.showingIndex)).get(0)).title);
                    String dateText = ((MediaItem) ((List) timeItem.groups.get(this.showingIndex)).get(0)).dateText;
                    String dateTextEnd = ((MediaItem) ((List) timeItem.groups.get(this.showingIndex)).get(((List) timeItem.groups.get(this.showingIndex)).size() - 1)).dateText;
                    // The subtitle is either the group's first date alone or "first~last", built
                    // from the first and last pictures of the shown group.
                    subTitleUi.setText(!m0_2.c(dateText, dateTextEnd) ? dateText + "~" + dateTextEnd : dateText);
                    i = this.showingIndex + 1;
                    groupSize = timeItem.groups.size();
                    if (i >= groupSize) {
                        i = 0;
                    }

                    Object storedIndex = this.selectedIndices.get(this.showingIndex);
                    m0_2.f(storedIndex);
                    int lastIndex = ((Number) storedIndex).intValue();
                    // The next group reuses the same picture position when it has one. A stored 3
                    // gives 3 for a next group of 5 pictures, and 0 for a next group of 2.
                    int nextPic = lastIndex < ((List) this.getCurrentItem().groups.get(i)).size() ? lastIndex : 0;
                    if (this.mFlipped) {
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(this.showingIndex)).get(lastIndex)).getPath()).into(coverNextImage);
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(i)).get(nextPic)).getPath()).into(coverImage);
                    } else {
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(this.showingIndex)).get(lastIndex)).getPath()).into(coverImage);
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(i)).get(nextPic)).getPath()).into(coverNextImage);
                    }
                } else {
                    // With a single group, the card shows that group's title and date range and
                    // steps through its pictures by showingIndex.
                    titleUi.setText(((MediaItem) ((List) timeItem.groups.get(0)).get(0)).title);
                    String dateText = ((MediaItem) ((List) timeItem.groups.get(0)).get(0)).dateText;
                    String endTime = ((MediaItem) ((List) timeItem.groups.get(0)).get(((List) timeItem.groups.get(0)).size() - 1)).dateText;
                    subTitleUi.setText(!m0_2.c(dateText, endTime) ? dateText + "~" + endTime : dateText);
                    i = this.showingIndex + 1;
                    groupSize = ((List) timeItem.groups.get(0)).size();
                    if (i >= groupSize) {
                        i = 0;
                    }

                    if (this.mFlipped) {
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(0)).get(this.showingIndex)).getPath()).into(coverNextImage);
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(0)).get(i)).getPath()).into(coverImage);
                    } else {
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(0)).get(this.showingIndex)).getPath()).into(coverImage);
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(0)).get(i)).getPath()).into(coverNextImage);
                    }
                }
                break;
            }
            // Type 2 sets a fixed title and keeps whatever text sizes were set before. Its
            // subtitle comes from extraPath or extraName depending on the picture's class, and
            // stays unchanged for any other class.
            case 2: {
                String featuredTitle = this.getContext().getString(R.string.cgallery_time_featured_of_year);
                titleUi.setText(featuredTitle);
                if (this.getCurrentItem().groups.size() > 1) {
                    if (this.showingIndex >= this.getCurrentItem().groups.size()) {
                        this.showingIndex = 0;
                    }

                    Integer savedIndex = (Integer) this.selectedIndices.get(this.showingIndex);
                    if (savedIndex == null || savedIndex.intValue() >= ((List) this.getCurrentItem().groups.get(this.showingIndex)).size()) {
                        this.selectedIndices.put(this.showingIndex, initValue);
                    }
                } else if (this.showingIndex >= ((List) this.getCurrentItem().groups.get(0)).size()) {
                    this.showingIndex = 0;
                }

                if (timeItem.groups.size() > 1) {
                    MediaItem firstItem = (MediaItem) ((List) timeItem.groups.get(this.showingIndex)).get(0);
                    if (firstItem instanceof ExtraMediaItem) {
                        subTitleUi.setText(((ExtraMediaItem) firstItem).extraPath);
                    } else if (firstItem instanceof ExtraFileItem) {
                        subTitleUi.setText(((ExtraFileItem) firstItem).extraName);
                    }

                    i = this.showingIndex + 1;
                    if (i >= timeItem.groups.size()) {
                        i = 0;
                    }

                    Object storedIndex = this.selectedIndices.get(this.showingIndex);
                    m0_2.f(storedIndex);
                    int selectedIndex = ((Number) storedIndex).intValue();
                    // Same reuse rule as type 1: the stored position is used in the next group if
                    // it fits there, otherwise 0.
                    int nextRandomPic = selectedIndex < ((List) this.getCurrentItem().groups.get(i)).size() ? selectedIndex : 0;
                    if (this.mFlipped) {
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(this.showingIndex)).get(selectedIndex)).getPath()).into(coverNextImage);
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(i)).get(nextRandomPic)).getPath()).into(coverImage);
                    } else {
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(this.showingIndex)).get(selectedIndex)).getPath()).into(coverImage);
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(i)).get(nextRandomPic)).getPath()).into(coverNextImage);
                    }
                } else {
                    // Here showingIndex indexes the pictures of group 0 directly.
                    MediaItem shownItem = (MediaItem) ((List) timeItem.groups.get(0)).get(this.showingIndex);
                    if (shownItem instanceof ExtraMediaItem) {
                        subTitleUi.setText(((ExtraMediaItem) shownItem).extraPath);
                    } else if (shownItem instanceof ExtraFileItem) {
                        subTitleUi.setText(((ExtraFileItem) shownItem).extraName);
                    }

                    i = this.showingIndex + 1;
                    int groupSize = ((List) timeItem.groups.get(0)).size();
                    if (i >= groupSize) {
                        i = 0;
                    }

                    if (this.mFlipped) {
                        Glide.with(this).load(shownItem.getPath()).into(coverNextImage);
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(0)).get(i)).getPath()).into(coverImage);
                    } else {
                        Glide.with(this).load(shownItem.getPath()).into(coverImage);
                        Glide.with(this).load(((MediaItem) ((List) timeItem.groups.get(0)).get(i)).getPath()).into(coverNextImage);
                    }
                }
                break;
            }
            // Types 3 and 4 read the flat items list. The title is the first item's title, plus
            // its subTitle after a space when one is present, and the play icon is hidden.
            case 3:
            case 4: {
                // Type 3 uses the smaller 16 and 13 sizes unless the detail view is showing, while
                // type 4 always uses 22 and 16.
                if (type == 3 && !this.mShowingDetail) {
                    titleUi.setTextSize(16.0F);
                    subTitleUi.setTextSize(13.0F);
                } else {
                    titleUi.setTextSize(22.0F);
                    subTitleUi.setTextSize(16.0F);
                }

                if (this.showingIndex >= this.getCurrentItem().items.size()) {
                    this.showingIndex = 0;
                }

                // Reads items.get(0), so items must not be empty for these types.
                String titleText = ((MediaItem) items.get(0)).title;
                if (((MediaItem) items.get(0)).subTitle != null) {
                    String subtitleText = ((MediaItem) items.get(0)).subTitle;
                    m0_2.f(subtitleText);
                    titleText = titleText + " " + subtitleText;
                }
                titleUi.setText(titleText);
                String startTime = ((MediaItem) items.get(0)).dateText;
                String endTime = ((MediaItem) items.get(items.size() - 1)).dateText;
                subTitleUi.setText(!m0_2.c(startTime, endTime) ? startTime + "~" + endTime : startTime);
                i = this.showingIndex + 1;
                if (i >= items.size()) {
                    i = 0;
                }

                if (this.mFlipped) {
                    Glide.with(this).load(((MediaItem) items.get(this.showingIndex)).getPath()).into(coverNextImage);
                    Glide.with(this).load(((MediaItem) items.get(i)).getPath()).into(coverImage);
                } else {
                    Glide.with(this).load(((MediaItem) items.get(this.showingIndex)).getPath()).into(coverImage);
                    Glide.with(this).load(((MediaItem) items.get(i)).getPath()).into(coverNextImage);
                }

                this.playIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Does nothing while already playing, so repeated calls do not queue extra messages. The first
     * message, what 0, reaches the handler after 4000 ms.
     */
    public final void startAutoPlay(boolean isShowingDetail) {
        if (!this.playing) {
            this.playing = true;
            if (isShowingDetail) {
                // In detail mode the icon is hidden; otherwise it switches to the pause image
                // while playback runs.
                this.playIcon.setVisibility(View.GONE);
            } else {
                this.playIcon.setImageResource(R.drawable.time_ic_pause);
            }

            this.handler.sendEmptyMessageDelayed(0, 4000L);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.detached = false;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
    }

    @Override
    public final void onClick(View v) {
        // With no delegate set, clicks are ignored.
        if (this.onClickListenerDelegate != null) {
            View.OnClickListener delegate = this.onClickListenerDelegate;
            delegate.onClick(v);
        }

    }
}
