/*
 * Header view for a time-based detail screen, made of a RoundPlayView cover with title, subtitle
 * and count text. setData copies fields of an ItemEntry into these views. When time data is
 * present, setData also hands it to the cover and starts the cover's autoplay.
 */
package app.gallery.ui3;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.album.TimeValue;

import androidx.core.content.ContextCompat;

import com.fenvaro.photos.gallery.widget.RoundPlayView;
import com.google.android.gms.internal.play_billing.m0_2;

import data.entry.ItemEntry;

import gallery.photomanager.photogallery.hidepictures.R;

public final class TimeDetailHeader extends LinearLayout {
    public final RoundPlayView cover;
    public final AppCompatTextView title;
    public final AppCompatTextView subTitle;
    public final AppCompatTextView count;

    public TimeDetailHeader(Context context) {
        super(context, null, 0);
        View view = View.inflate(context, R.layout.layout_time_detail_header, this);
        View coverView = view.findViewById(R.id.iv_cover);
        m0_2.h(coverView, "view.findViewById(R.id.iv_cover)");
        this.cover = (RoundPlayView) coverView;
        // SlideHandler returns early for item types 3 and 4 unless mShowingDetail is set, so this
        // header turns on detail mode for its cover.
        this.cover.setMShowingDetail(true);
        View titleView = view.findViewById(R.id.tv_title);
        m0_2.h(titleView, "view.findViewById(R.id.tv_title)");
        this.title = (AppCompatTextView) titleView;
        View subTitleView = view.findViewById(R.id.tv_sub_title);
        m0_2.h(subTitleView, "view.findViewById(R.id.tv_sub_title)");
        this.subTitle = (AppCompatTextView) subTitleView;
        View countView = view.findViewById(R.id.tv_count);
        m0_2.h(countView, "view.findViewById(R.id.tv_count)");
        this.count = (AppCompatTextView) countView;
        // The colour int -1 is 0xFFFFFFFF, which is opaque white.
        this.title.setTextColor(-1);
        this.subTitle.setTextColor(ContextCompat.getColor(context, R.color.view_round_play_subtitle));
    }

    private final void setCount(String str) {
        this.count.setText(str);
    }

    private final void setShowingIndex(int index) {
        this.cover.setShowingIndex(index);
    }

    private final void setSubTitle(String str) {
        this.subTitle.setText(str);
    }

    private final void setTitle(String str) {
        this.title.setText(str);
    }

    /**
     * Field mapping: flags becomes the cover's showing index, name becomes the title, path the
     * subtitle and url the count text. A null field leaves that view's previous text in place
     * rather than clearing it.
     */
    public final void setData(ItemEntry timeDetailHeaderData) {
        m0_2.i(timeDetailHeaderData, "timeDetailHeaderData");
        setShowingIndex(timeDetailHeaderData.flags);
        String str = timeDetailHeaderData.name;
        if (str != null) {
            setTitle(str);
        }
        String str2 = timeDetailHeaderData.path;
        if (str2 != null) {
            setSubTitle(str2);
        }
        String str3 = timeDetailHeaderData.url;
        if (str3 != null) {
            setCount(str3);
        }
        TimeValue timeValue = timeDetailHeaderData.info;
        // Without info, the cover keeps whatever it was showing and autoplay is not started here;
        // when info is present, the time item is set on the cover before autoplay starts.
        if (timeValue != null) {
            RoundPlayView roundPlayView = this.cover;
            roundPlayView.showTimeItem(timeValue);
            roundPlayView.startAutoPlay(true);
        }
    }
}
