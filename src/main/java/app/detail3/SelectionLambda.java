/*
 * Handles single-item callbacks from the detail screen. Kind 0 takes a Boolean and deletes the
 * current item, choosing among four paths by storage model, privacy, bin state and that flag.
 * Other kinds take a MediaItem and move the pager to it with a binary search over detailItems.
 */
package app.detail3;

import androidx.lifecycle.ViewModelKt;

import jobs.ColorFilterUtils;

import functions.BooleanCallback;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import lambdas.LambdaBase;

import app.media2.MediaHelper;

import app.album.MediaItem;

import app.media.MediaType;

import java.util.Comparator;

import kotlin.base.Unit;

import app.billing.flows.MediaItemViewModel;
import app.billing.flows.ProductDetailsQuery;

public final class SelectionLambda extends LambdaBase implements BooleanCallback {
    public final int kind;
    public final BaseGalleryDetailFragment fragment;

    public SelectionLambda(BaseGalleryDetailFragment baseGalleryDetailFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = baseGalleryDetailFragment;
    }

    // kind 0 removes the current item; other kinds move the pager to the given item
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        BaseGalleryDetailFragment baseGalleryDetailFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                // Unboxing throws NullPointerException if obj is null.
                boolean booleanValue = (Boolean) obj;
                int i = BaseGalleryDetailFragment.DEFAULT_STATE2;
                MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                if (currentItem != null) {
                    // An item in the bin is deleted for good.
                    booleanValue &= !currentItem.isRecycled;
                    ArrayList arrayList = new ArrayList(Arrays.asList(new MediaItem[]{currentItem}));
                    // Scoped storage with a non-private item and the flag set trashes via
                    // MediaHelper, and otherwise deletes with code 2. Without scoped storage the
                    // same test recycles in the view model, and otherwise runs
                    // ProductDetailsQuery. A private item with the flag set on scoped storage
                    // takes deleteMediaFiles.
                    if (MediaType.usesScopedStorage()) {
                        if (!currentItem.isPrivate && booleanValue) {
                            MediaHelper.trashMediaFiles(baseGalleryDetailFragment, arrayList);
                        } else {
                            MediaHelper.deleteMediaFiles(baseGalleryDetailFragment, arrayList, 2);
                        }
                    } else if (!currentItem.isPrivate && booleanValue) {
                        MediaItemViewModel viewModel = baseGalleryDetailFragment.getViewModel();
                        viewModel.recycleItems(arrayList);
                    } else {
                        MediaItemViewModel viewModel2 = baseGalleryDetailFragment.getViewModel();
                        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel2), null, new ProductDetailsQuery(viewModel2, arrayList, null), 3);
                    }
                }
                return unit;
            }
            default: {
                MediaItem mediaItem = (MediaItem) obj;
                if (mediaItem != null) {
                    int i3 = BaseGalleryDetailFragment.DEFAULT_STATE2;
                    // Recorded even when the item is not found below.
                    baseGalleryDetailFragment.restoredItem = mediaItem;
                    Comparator comparator = MediaItem.comparator();
                    // The search needs detailItems sorted by MediaItem.comparator(); a missing
                    // item gives a negative result, and the pager stays put.
                    int binarySearch = Collections.binarySearch(baseGalleryDetailFragment.detailItems, mediaItem, comparator);
                    // Matching the current index skips a redundant page change.
                    if (binarySearch >= 0 && binarySearch != baseGalleryDetailFragment.currentIndex) {
                        baseGalleryDetailFragment.currentIndex = binarySearch;
                        // The false argument asks for a jump without smooth scrolling.
                        baseGalleryDetailFragment.getViewPager().setCurrentItem(baseGalleryDetailFragment.currentIndex, false);
                    }
                }
                return unit;
            }
        }
    }
}
