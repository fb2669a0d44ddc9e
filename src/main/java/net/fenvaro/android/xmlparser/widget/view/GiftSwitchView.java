package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import promotion.data.AdItem;

/**
 * The gift icon: shows the icon of one promoted app and moves on to the next one each time its
 * screen resumes; a click opens the shown app in the store. ads.AdUtils hands it the gift list.
 */
public class GiftSwitchView extends AppCompatImageView implements DefaultLifecycleObserver, View.OnClickListener {
    public final ArrayList<AdItem> gifts = new ArrayList<>();
    public int index;

    public GiftSwitchView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Shows the first gift of the list; an empty list leaves the view blank. */
    public void setGifts(List<AdItem> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        index = 0;
        showCurrent();
    }

    /** The gift shown now, or null. */
    public AdItem current() {
        return gifts.isEmpty() ? null : gifts.get(index % gifts.size());
    }

    private void showCurrent() {
        AdItem item = current();
        if (item != null && item.iconUrl != null && !item.iconUrl.isEmpty()) {
            Glide.with(this).load(item.iconUrl).into(this);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (gifts.size() > 1) {
            index = (index + 1) % gifts.size();
            showCurrent();
        }
    }

    @Override
    public void onClick(View view) {
        AdItem item = current();
        if (item != null) {
            ads.AdUtils.openStore(getContext(), item.packageName,
                    "&referrer=utm_source%3Dsamplesoft_gift_" + ads.AdUtils.getUtmSuffix() + "%26utm_medium%3Dclick_download");
        }
    }
}
