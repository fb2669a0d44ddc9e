/*
 * Shows a list of feature items in a RecyclerView, using one of two row styles that the
 * constructor's viewType picks for the whole list. getItemViewType turns that value into 1 or 0.
 * onCreateViewHolder inflates the VIP check row for 1 and the plain feature row for anything else.
 * onBindViewHolder then fills whichever holder it gets from the item at that position.
 */
package billing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import billing.model.FeatureItem;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;

import java.util.List;

public final class FeaturesAdapter extends RecyclerAdapter {

    public final List<FeatureItem> features;

    public final int viewType;

    public FeaturesAdapter(int viewType, List<FeatureItem> list) {
        m0_2.i(list, "features");
        // The list is kept by reference, not copied, so getItemCount and binding read whatever it
        // holds at the time.
        this.features = list;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = this.viewType;
        // Every row gets the same type: 1 only when viewType is 1, and 0 for 0 or any other value,
        // such as 5.
        return type != 0 ? type != 1 ? 0 : 1 : 0;
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int position) {
        FeatureItem feature = features.get(position);
        if (adapterViewHolder instanceof CheckFeatureViewHolder) {
            CheckFeatureViewHolder checkFeatureViewHolder =
                    (CheckFeatureViewHolder) adapterViewHolder;
            m0_2.i(feature, "feature");
            checkFeatureViewHolder.textView.setText(feature.title);
            int iconRes = feature.iconRes;
            // An iconRes of -1 falls back to the VIP check drawable; any other value is used as
            // the drawable resource id.
            if (iconRes == -1) {
                iconRes = R.drawable.iab_ic_vip_check;
            }
            checkFeatureViewHolder.checkView.setImageResource(iconRes);
            return;
        }
        FeatureViewHolder featureViewHolder = (FeatureViewHolder) adapterViewHolder;
        m0_2.i(feature, "feature");
        featureViewHolder.textView.setText(feature.title);
        int icon = feature.iconRes;
        if (icon == -1) {
            icon = R.drawable.iab_ic_vip_check;
        }
        featureViewHolder.iconView.setImageResource(icon);
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView viewGroup, int type) {
        m0_2.i(viewGroup, "viewGroup");
        if (type != 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.iab_item_features, viewGroup, false);
            m0_2.h(view, "view");
            return new FeatureViewHolder(view);
        }
        View view2 = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.iab_item_vip_features, viewGroup, false);
        m0_2.h(view2, "view");
        return new CheckFeatureViewHolder(view2);
    }
}
