/*
 * Applies a clean-screen scan's LiveData values to a CleanFragment, with the constructor's type
 * choosing the handler. Type 0 turns a ScanProgress into a percentage label and, once the scan is
 * done, forces 100% and stops observing progress. Any other type takes a Pair of a summary
 * CleanItem and a list of per-category CleanItems. It writes the summary sizes, swaps the scanning
 * layout for the total layout, and binds each category item to its matching clean view.
 */
package app.clean;

import android.view.View;
import android.widget.TextView;

import app.album.CleanItem;
import app.scan.ScanProgress;

import com.fenvaro.photos.gallery.widget.PhotosCleanView;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Observer callbacks of {@link CleanFragment}; {@code type} selects the scan progress (0) or the scan result (other).
 */
public final class ScanResultUpdater extends Lambda implements Function1 {
    /**
     * Fixed at construction; 0 casts the argument to ScanProgress and anything else to a kotlin
     * Pair, so a mismatched value throws ClassCastException.
     */
    public final int type;
    public final CleanFragment fragment;

    public ScanResultUpdater(CleanFragment cleanFragment, int i3) {
        super(1);
        this.type = i3;
        this.fragment = cleanFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i3 = this.type;
        CleanFragment cleanFragment = this.fragment;
        switch (i3) {
            case 0:
                ScanProgress progress = (ScanProgress) obj;
                // Float division keeps the fraction before truncation: 37 of 200 gives 0.185 × 100
                // = 18.5, shown as 18 followed by a % sign.
                String text = cleanFragment.F(R.string.clean_scanning, (int) (progress.progress * 1.0f / progress.total * 100)) + "%";
                TextView textView = cleanFragment.progressText;
                if (textView != null) {
                    textView.setText(text);
                    // The done event overwrites the label with 100 whatever the computed value
                    // was, then removes the progress observers so that no later event replaces it.
                    if (progress.done) {
                        String text2 = cleanFragment.F(R.string.clean_scanning, 100) + "%";
                        TextView textView2 = cleanFragment.progressText;
                        if (textView2 != null) {
                            textView2.setText(text2);
                            // removeObservers drops every observer this owner registered on
                            // progressLiveData, not only this callback.
                            cleanFragment.getViewModel().progressLiveData.removeObservers(cleanFragment.G());
                            return Unit.INSTANCE;
                        }
                        m0_2.v("mProgressTxt");
                        throw null;
                    }
                    return Unit.INSTANCE;
                }
                m0_2.v("mProgressTxt");
                throw null;
            default:
                kotlin.Pair pair = (kotlin.Pair) obj;
                // Only the pair's first element feeds the summary texts; the second is the
                // category list walked below.
                CleanItem cleanItem = (CleanItem) pair.getFirst();
                TextView textView3 = cleanFragment.imageSizeText;
                if (textView3 != null) {
                    // The image and video sizes are shown as raw numbers, while the total uses the
                    // preformatted fileSizeStr with its separate unit.
                    textView3.setText(String.valueOf(cleanItem.imageSize));
                    TextView textView4 = cleanFragment.videoSizeText;
                    if (textView4 != null) {
                        textView4.setText(String.valueOf(cleanItem.videoSize));
                        TextView textView5 = cleanFragment.totalSizeText;
                        if (textView5 != null) {
                            textView5.setText(cleanItem.fileSizeStr);
                            TextView textView6 = cleanFragment.totalUnitText;
                            if (textView6 != null) {
                                textView6.setText(cleanItem.unit);
                                View view = cleanFragment.scanningLayout;
                                if (view != null) {
                                    // The layout swap happens only while the scanning layout is
                                    // visible, so later results update the numbers without
                                    // touching visibility.
                                    if (view.getVisibility() == 0) {
                                        View view2 = cleanFragment.scanningLayout;
                                        if (view2 != null) {
                                            view2.setVisibility(8);
                                            View view3 = cleanFragment.totalLayout;
                                            if (view3 != null) {
                                                view3.setVisibility(0);
                                            } else {
                                                m0_2.v("mTotalLayout");
                                                throw null;
                                            }
                                        } else {
                                            m0_2.v("mScanningLayout");
                                            throw null;
                                        }
                                    }
                                    // Each category item is routed by mId: 2 to screenShotView, 3
                                    // to overSizeVideoView, 4 to downloadVideoView and 5 to
                                    // recyclerCleanView. Any other id is skipped, and an id that
                                    // repeats binds its view again with the later item.
                                    for (CleanItem cleanItem2 : (List<CleanItem>) pair.getSecond()) {
                                        int d5 = cleanItem2.mId;
                                        if (d5 == 2) {
                                            PhotosCleanView photosCleanView = cleanFragment.screenShotView;
                                            if (photosCleanView != null) {
                                                photosCleanView.bindCleanItem(cleanItem2);
                                            } else {
                                                m0_2.v("mScreenShotView");
                                                throw null;
                                            }
                                        } else if (d5 != 3) {
                                            if (d5 != 4) {
                                                if (d5 == 5) {
                                                    PhotosCleanView photosCleanView2 = cleanFragment.recyclerCleanView;
                                                    if (photosCleanView2 != null) {
                                                        photosCleanView2.bindCleanItem(cleanItem2);
                                                    } else {
                                                        m0_2.v("mRecyclerBinView");
                                                        throw null;
                                                    }
                                                }
                                            } else {
                                                PhotosCleanView photosCleanView3 = cleanFragment.downloadVideoView;
                                                if (photosCleanView3 != null) {
                                                    photosCleanView3.bindCleanItem(cleanItem2);
                                                } else {
                                                    m0_2.v("mDownloadVideoView");
                                                    throw null;
                                                }
                                            }
                                        } else {
                                            PhotosCleanView photosCleanView4 = cleanFragment.overSizeVideoView;
                                            if (photosCleanView4 != null) {
                                                photosCleanView4.bindCleanItem(cleanItem2);
                                            } else {
                                                m0_2.v("mOverSizedVideoView");
                                                throw null;
                                            }
                                        }
                                    }
                                    return Unit.INSTANCE;
                                }
                                m0_2.v("mScanningLayout");
                                throw null;
                            }
                            m0_2.v("mTotalUnitTxt");
                            throw null;
                        }
                        m0_2.v("mTotalSizeTxt");
                        throw null;
                    }
                    m0_2.v("mTotalVideoSizeTxt");
                    throw null;
                }
                m0_2.v("mTotalImageSizeTxt");
                throw null;
        }
    }
}
