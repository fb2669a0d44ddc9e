/*
 * One callback class serves several list observers of SelectDetailFragment, chosen by mode. Mode 0
 * replaces the pager's items, mode 1 jumps the pager to an index, and any other mode replaces the
 * selection. invoke routes every mode except 1 through onListChanged, whose own switch treats
 * every mode except 0 as a selection update.
 */
package app.detail;

import android.app.Activity;

import com.google.android.gms.internal.play_billing.m0_2;

import functions.BooleanCallback;

import java.util.ArrayList;
import java.util.List;

import lambdas.LambdaBase;

import kotlin.base.Unit;

public final class ListCallback extends LambdaBase implements BooleanCallback {
    /**
     * 0 means item list, 1 means current index, and any other value means selected items.
     */
    public final int mode;
    public final SelectDetailFragment owner;

    public ListCallback(SelectDetailFragment owner,int mode){
        super(1);
        this.mode=mode;
        this.owner=owner;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        switch (mode){
            case 0:
                onListChanged((List) value);
                return unit;
            case 1:
                Integer num = (Integer) value;
                m0_2.h(num, "it");
                int intValue = num.intValue();
                BaseDetailFragment baseDetailFragment = this.owner;
                // The index is stored even when out of range, but the pager moves only for 0 <=
                // index < size; e.g. index 5 with 3 items is kept and no page changes. The jump is
                // not smooth-scrolled.
                baseDetailFragment.currentIndex = intValue;
                ArrayList arrayList = baseDetailFragment.detailItems;
                if (!arrayList.isEmpty()) {
                    int i = baseDetailFragment.currentIndex;
                    if (i >= 0 && i < arrayList.size()) {
                        baseDetailFragment.getViewPager().setCurrentItem(baseDetailFragment.currentIndex, false);
                    }
                }
                return unit;
            default:
                onListChanged((List) value);
                return unit;
        }
    }

    public final void onListChanged(List list) {
        int mode=this.mode;
        SelectDetailFragment selectDetailFragment=owner;
        switch (mode){
            case 0:
                // A null or empty list finishes the hosting activity and leaves the old items in
                // place.
                if (list == null || list.isEmpty()) {
                    Activity r = selectDetailFragment.getActivity();
                    if (r != null) {
                        r.finish();
                        return;
                    }
                    return;
                }
                selectDetailFragment.detailItems.clear();
                selectDetailFragment.detailItems.addAll(list);
                // Ids are refreshed before notifyDataSetChanged, so containsItem already sees the
                // new ids when the adapter rebinds.
                selectDetailFragment.getPagerAdapter().refreshIds();
                selectDetailFragment.getPagerAdapter().notifyDataSetChanged();
                return;
            default:
                selectDetailFragment.selectedItems.clear();
                ArrayList arrayList = selectDetailFragment.selectedItems;
                m0_2.h(list, "it");
                arrayList.addAll(list);
                // After the selection is replaced, the check state and the title are refreshed
                // from it.
                selectDetailFragment.updateCheckState();
                selectDetailFragment.updateTitle();
                return;
        }
    }
}
