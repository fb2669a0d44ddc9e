/*
 * Handles taps on photo items in TimeLocationFragment's two rows. listType 0 reads from
 * locationItems and any other value reads from timeItems. A tap first stores the tapped entry in
 * the view model's errors value and then opens the detail fragment, so the value is set before
 * that fragment is created.
 */
package gallery.fragment;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.callbacks.ViewSink;

public final class PhotoClickListener implements ViewSink {
    public final int listType;
    public final TimeLocationFragment fragment;

    public PhotoClickListener(TimeLocationFragment fragment, int listType) {
        this.listType = listType;
        this.fragment = fragment;
    }

    @Override
    public final void onStatus(int status) {
    }

    @Override
    public final void attachView(View view, int i) {
        switch (listType) {
            case 0: {
                m0_2.i(view, "view");
                // The range check drops -1, which getBindingAdapterPosition returns for an unbound
                // row. It also drops positions past the end if the list shrank after the row was
                // drawn.
                if (i >= 0 && i < this.fragment.locationItems.size()) {
                    this.fragment.getViewModel().errors.setValue(
                            fragment.locationItems.get(i)
                    );
                    TimeLocationFragment.openChildFragment(this.fragment);
                }
                break;
            }
            default: {
                m0_2.i(view, "view");
                // The same bounds rule applies to the time list, which is the one used for any
                // listType other than 0.
                if (i >= 0 && i < this.fragment.timeItems.size()) {
                    this.fragment.getViewModel().errors.setValue(
                            fragment.timeItems.get(i)
                    );
                    TimeLocationFragment.openChildFragment(this.fragment);
                }
                break;
            }
        }

    }
}
