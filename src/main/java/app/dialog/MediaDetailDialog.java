/*
 * Fills a detail dialog for one media item that arrives in the arguments bundle under
 * "media_item". S inflates dialog_media_detail and binds the row text views and the optional row
 * layouts into fields. c0 places and sizes the dialog window, and e0 reads the item and writes
 * each row. e0 needs S to have run first: when a bound field it reaches is null, it calls m0_2.v
 * with that field's name and throws. When the file exists, images get resolution and, for
 * supported MIME types, EXIF device, focal length and aperture; videos get resolution and
 * duration; all items get name, time, size, path and, when they have an address, location.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.s_2;

import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.io.File;

import app.album.VideoItem;
import app.album.ImageItem;
import app.album.MediaItem;

import androidx.exifinterface.media.ExifInterface;


import app.util.DurationFormatter;


public final class MediaDetailDialog extends s_2 {

    public static final int STABILITY = 0;

    /**
     * There are ten text views and six row layouts, all null until S binds them. The layouts wrap
     * the optional rows; e0 only ever makes them visible, so when an item lacks that data the row
     * keeps whatever visibility the layout gives it.
     */
    public AppCompatTextView name;

    public AppCompatTextView time;

    public AppCompatTextView location;

    public AppCompatTextView resolution;

    public AppCompatTextView size;

    public AppCompatTextView path;

    public AppCompatTextView device;

    public AppCompatTextView focalLength;

    public AppCompatTextView aperture;

    public AppCompatTextView duration;

    public LinearLayout resolutionLayout;

    public LinearLayout deviceLayout;

    public LinearLayout locationLayout;

    public LinearLayout focalLengthLayout;

    public LinearLayout apertureLayout;

    public LinearLayout durationLayout;

    @Override
    public final View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        m0_2.i(layoutInflater, "inflater");
        // Each lookup below is passed to m0_2.h with text naming the lookup and then cast to the
        // field's widget type. A layout id that holds a different widget type therefore throws
        // ClassCastException here, before any field after it is bound.
        View view = View.inflate(x(), R.layout.dialog_media_detail, viewGroup);
        View nameView = view.findViewById(R.id.name);
        m0_2.h(nameView, "view.findViewById(R.id.name)");
        this.name = (AppCompatTextView) nameView;
        View timeView = view.findViewById(R.id.time);
        m0_2.h(timeView, "view.findViewById(R.id.time)");
        this.time = (AppCompatTextView) timeView;
        View locationView = view.findViewById(R.id.location);
        m0_2.h(locationView, "view.findViewById(R.id.location)");
        this.location = (AppCompatTextView) locationView;
        View resolutionView = view.findViewById(R.id.resolution);
        m0_2.h(resolutionView, "view.findViewById(R.id.resolution)");
        this.resolution = (AppCompatTextView) resolutionView;
        View durationView = view.findViewById(R.id.duration);
        m0_2.h(durationView, "view.findViewById(R.id.duration)");
        this.duration = (AppCompatTextView) durationView;
        View sizeView = view.findViewById(R.id.size);
        m0_2.h(sizeView, "view.findViewById(R.id.size)");
        this.size = (AppCompatTextView) sizeView;
        View pathView = view.findViewById(R.id.path);
        m0_2.h(pathView, "view.findViewById(R.id.path)");
        this.path = (AppCompatTextView) pathView;
        View deviceView = view.findViewById(R.id.device);
        m0_2.h(deviceView, "view.findViewById(R.id.device)");
        this.device = (AppCompatTextView) deviceView;
        View focalLengthView = view.findViewById(R.id.focal_length);
        m0_2.h(focalLengthView, "view.findViewById(R.id.focal_length)");
        this.focalLength = (AppCompatTextView) focalLengthView;
        View apertureView = view.findViewById(R.id.aperture);
        m0_2.h(apertureView, "view.findViewById(R.id.aperture)");
        this.aperture = (AppCompatTextView) apertureView;
        View resolutionLayoutView = view.findViewById(R.id.resolution_layout);
        m0_2.h(resolutionLayoutView, "view.findViewById(R.id.resolution_layout)");
        this.resolutionLayout = (LinearLayout) resolutionLayoutView;
        View deviceLayoutView = view.findViewById(R.id.device_layout);
        m0_2.h(deviceLayoutView, "view.findViewById(R.id.device_layout)");
        this.deviceLayout = (LinearLayout) deviceLayoutView;
        View locationLayoutView = view.findViewById(R.id.location_layout);
        m0_2.h(locationLayoutView, "view.findViewById(R.id.location_layout)");
        this.locationLayout = (LinearLayout) locationLayoutView;
        View focalLengthLayoutView = view.findViewById(R.id.focal_length_layout);
        m0_2.h(focalLengthLayoutView, "view.findViewById(R.id.focal_length_layout)");
        this.focalLengthLayout = (LinearLayout) focalLengthLayoutView;
        View apertureLayoutView = view.findViewById(R.id.aperture_layout);
        m0_2.h(apertureLayoutView, "view.findViewById(R.id.aperture_layout)");
        this.apertureLayout = (LinearLayout) apertureLayoutView;
        View durationLayoutView = view.findViewById(R.id.duration_layout);
        m0_2.h(durationLayoutView, "view.findViewById(R.id.duration_layout)");
        this.durationLayout = (LinearLayout) durationLayoutView;
        return view;
    }

    @Override
    public final void c0() {
        super.c0();
        // Each of the three window steps reads u0 again and is skipped without error when u0 or
        // its window is null.
        Dialog dialog = this.u0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(17);
            }
        }
        Context context = x();
        if (context != null) {
            Dialog currentDialog = this.u0;
            if (currentDialog != null) {
                Window window = currentDialog.getWindow();
                if (window != null) {
                    // Width and height come from the dialog_detail_width and dialog_detail_height
                    // dimensions, converted to pixels. Only this step depends on x() being
                    // non-null; the gravity step above and the background step below do not.
                    window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.dialog_detail_width), context.getResources().getDimensionPixelSize(R.dimen.dialog_detail_height));
                }
            }
        }
        Dialog decorDialog = this.u0;
        if (decorDialog != null) {
            Window window = decorDialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Resource 0 clears the decor view's background drawable.
                    decorView.setBackgroundResource(0);
                }
            }
        }
    }

    @Override
    public final void e0(View view, Bundle bundle) {
        String filePath;
        m0_2.i(view, "view");
        Dialog dialog = this.u0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Together with the cleared decor background in c0, this gives the window a
                // transparent background behind the inflated layout.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        // If there are no arguments, or no "media_item" entry, every row stays as the layout
        // defines it and no message is shown.
        Bundle arguments = this.t;
        if (arguments != null) {
            MediaItem parcelable = arguments.getParcelable("media_item");
            if (parcelable != null) {
                // A recycled item's bin path takes precedence over a private item's vault path:
                // with both flags true, recycleBinPath is read. A null chosen path leaves every
                // row untouched.
                if (parcelable.isRecycled || parcelable.isPrivate) {
                    filePath = parcelable.isRecycled ? parcelable.recycleBinPath : parcelable.privatePath;
                } else {
                    filePath = parcelable.path;
                }
                if (filePath != null) {
                    // A missing file shows the disk_io_error toast and calls s0(false, false), but
                    // only when x() is non-null. In both cases the method returns before writing
                    // any row.
                    File file = new File(filePath);
                    if (!file.exists()) {
                        Context context = x();
                        if (context != null) {
                            Toast.makeText(context, R.string.disk_io_error, 0).show();
                            s0(false, false);
                            return;
                        }
                        return;
                    }
                    AppCompatTextView nameView = this.name;
                    if (nameView == null) {
                        m0_2.v("name");
                        throw null;
                    } else {
                        // The name is the last segment of the path chosen above, so a recycled
                        // item shows the file name from recycleBinPath, not from path.
                        nameView.setText(file.getName());
                        AppCompatTextView timeView = this.time;
                        if (timeView != null) {
                            // The pattern gives a four-digit year, month, day, then a 24-hour time
                            // with seconds, built from dateTaken.
                            String formattedTime = DurationFormatter.format(parcelable.dateTaken, "yyyy/MM/dd HH:mm:ss");
                            m0_2.h(formattedTime, "format(time, \"yyyy/MM/dd HH:mm:ss\")");
                            timeView.setText(formattedTime);
                            if (parcelable instanceof ImageItem) {
                                int width = parcelable.width;
                                // A zero width or height hides the row. Otherwise text such as
                                // "4000 x 3000" (width 4000, height 3000) is set without touching
                                // visibility, so for images the row keeps its layout visibility.
                                if (width == 0 || parcelable.height == 0) {
                                    LinearLayout imageResolutionLayout = this.resolutionLayout;
                                    if (imageResolutionLayout != null) {
                                        imageResolutionLayout.setVisibility(View.GONE);
                                    } else {
                                        m0_2.v("resolutionLayout");
                                        throw null;
                                    }
                                } else {
                                    AppCompatTextView imageResolutionView = this.resolution;
                                    if (imageResolutionView != null) {
                                        imageResolutionView.setText(width + " x " + parcelable.height);
                                    } else {
                                        m0_2.v("resolution");
                                        throw null;
                                    }
                                }
                                // EXIF is read only for MIME types that ExifInterface reports as
                                // supported; for any other type the device, focal length and
                                // aperture rows are left untouched.
                                if (ExifInterface.isSupportedMimeType(parcelable.mimeType)) {
                                    ExifInterface exifReader;
                                    try {
                                        // The file is opened from the chosen filePath. An
                                        // IOException is rethrown as UncheckedIOException, which
                                        // leaves e0 with the size, path and location rows
                                        // unwritten.
                                        exifReader = new ExifInterface(filePath);
                                    } catch (java.io.IOException e) {
                                        throw new java.io.UncheckedIOException(e);
                                    }
                                    String make = exifReader.getAttribute("Make");
                                    String model = exifReader.getAttribute("Model");
                                    // Both Make and Model must be present. For example, Make "X"
                                    // with Model "Y 2" shows "X Y 2", while a missing Model leaves
                                    // the device row untouched.
                                    if (!(make == null || model == null)) {
                                        StringBuilder deviceBuilder = new StringBuilder();
                                        deviceBuilder.append(make);
                                        deviceBuilder.append(" ");
                                        deviceBuilder.append(model);
                                        String deviceText = deviceBuilder.toString();
                                        LinearLayout deviceLayoutView = this.deviceLayout;
                                        if (deviceLayoutView != null) {
                                            deviceLayoutView.setVisibility(View.VISIBLE);
                                            AppCompatTextView deviceView = this.device;
                                            if (deviceView != null) {
                                                deviceView.setText(deviceText);
                                            } else {
                                                m0_2.v("device");
                                                throw null;
                                            }
                                        } else {
                                            m0_2.v("deviceLayout");
                                            throw null;
                                        }
                                    }
                                    // A missing tag, an unparsable value or a value of exactly 0.0
                                    // all end up as 0.0, and 0.0 leaves the focal length row
                                    // untouched.
                                    String focalValue = exifReader.getAttribute("FocalLength");
                                    double focalLengthValue;
                                    if (focalValue != null) {
                                        try {
                                            focalLengthValue = exifReader.getAttributeDouble("FocalLength", 0.0);
                                        } catch (NumberFormatException e) {
                                            focalLengthValue = 0.0;
                                        }
                                    } else {
                                        focalLengthValue = 0.0;
                                    }
                                    StringBuilder focalLengthText = null;
                                    if (focalLengthValue != 0.0) {
                                        double focalLengthMm = 0.0;
                                        // The value is parsed a second time for display and
                                        // appended through Double.toString, so 4.3 shows as
                                        // "4.3mm" and 5 shows as "5.0mm".
                                        String focalValueAgain = exifReader.getAttribute("FocalLength");
                                        if (focalValueAgain != null) {
                                            try {
                                                focalLengthMm = exifReader.getAttributeDouble("FocalLength", 0.0);
                                            } catch (NumberFormatException e) {
                                                // an unparsable value is shown as 0.0
                                            }
                                        }
                                        focalLengthText = new StringBuilder().append(focalLengthMm).append("mm");
                                    }
                                    if (focalLengthText != null) {
                                        LinearLayout focalLengthLayoutView = this.focalLengthLayout;
                                        if (focalLengthLayoutView != null) {
                                            focalLengthLayoutView.setVisibility(View.VISIBLE);
                                            AppCompatTextView focalLengthView = this.focalLength;
                                            if (focalLengthView != null) {
                                                focalLengthView.setText(focalLengthText.toString());
                                            } else {
                                                m0_2.v("focalLength");
                                                throw null;
                                            }
                                        } else {
                                            m0_2.v("focalLengthLayout");
                                            throw null;
                                        }
                                    }
                                    // The raw FNumber attribute string is shown after "f/" without
                                    // any parsing; any non-null value reveals the aperture row.
                                    String fNumber = exifReader.getAttribute("FNumber");
                                    if (fNumber != null) {
                                        LinearLayout apertureLayoutView = this.apertureLayout;
                                        if (apertureLayoutView != null) {
                                            apertureLayoutView.setVisibility(View.VISIBLE);
                                            AppCompatTextView apertureView = this.aperture;
                                            if (apertureView != null) {
                                                apertureView.setText("f/" + fNumber);
                                            } else {
                                                m0_2.v("aperture");
                                                throw null;
                                            }
                                        } else {
                                            m0_2.v("apertureLayout");
                                            throw null;
                                        }
                                    }
                                }
                            } else if (parcelable instanceof VideoItem) {
                                VideoItem videoItem = (VideoItem) parcelable;
                                // A video's own resolution string takes precedence over width and
                                // height. Unlike the image branch, both video branches that set
                                // the text also make the row visible.
                                String resolutionText = videoItem.resolution;
                                if (resolutionText != null) {
                                    AppCompatTextView videoResolutionView = this.resolution;
                                    if (videoResolutionView != null) {
                                        videoResolutionView.setText(resolutionText);
                                        LinearLayout videoResolutionLayout = this.resolutionLayout;
                                        if (videoResolutionLayout != null) {
                                            videoResolutionLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            m0_2.v("resolutionLayout");
                                            throw null;
                                        }
                                    } else {
                                        m0_2.v("resolution");
                                        throw null;
                                    }
                                } else if (parcelable.width == 0 || parcelable.height == 0) {
                                    LinearLayout videoResolutionLayout = this.resolutionLayout;
                                    if (videoResolutionLayout != null) {
                                        videoResolutionLayout.setVisibility(View.GONE);
                                    } else {
                                        m0_2.v("resolutionLayout");
                                        throw null;
                                    }
                                } else {
                                    AppCompatTextView videoResolutionView = this.resolution;
                                    if (videoResolutionView != null) {
                                        videoResolutionView.setText(parcelable.width + " x " + parcelable.height);
                                        LinearLayout videoResolutionLayout = this.resolutionLayout;
                                        if (videoResolutionLayout != null) {
                                            videoResolutionLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            m0_2.v("resolutionLayout");
                                            throw null;
                                        }
                                    } else {
                                        m0_2.v("resolution");
                                        throw null;
                                    }
                                }
                                // The duration row is made visible for every video, with its text
                                // from DurationFormatter.format(duration).
                                LinearLayout durationLayoutView = this.durationLayout;
                                if (durationLayoutView != null) {
                                    durationLayoutView.setVisibility(View.VISIBLE);
                                    AppCompatTextView durationView = this.duration;
                                    if (durationView != null) {
                                        durationView.setText(DurationFormatter.format(videoItem.duration));
                                    } else {
                                        m0_2.v("duration");
                                        throw null;
                                    }
                                } else {
                                    m0_2.v("durationLayout");
                                    throw null;
                                }
                            }
                            // A stored size of zero or more is shown as it is. A negative size
                            // falls back to the length of the file at path, not at the chosen
                            // filePath; for example, a recycled item with size -1 measures path.
                            // File.length returns 0 when that file does not exist.
                            long fileSize = parcelable.size;
                            if (fileSize < 0 && parcelable.path != null) {
                                String sizePath = parcelable.path;
                                m0_2.f(sizePath);
                                fileSize = new File(sizePath).length();
                            }
                            // The time, size, location and path views are checked in nested order
                            // as the method goes, so a missing size view throws only after name,
                            // time and the type-specific rows are already written.
                            AppCompatTextView sizeView = this.size;
                            if (sizeView != null) {
                                sizeView.setText(k3_2.e(fileSize));
                                // Private items show a fixed label in place of a path.
                                if (parcelable.isPrivate) {
                                    AppCompatTextView pathView = this.path;
                                    if (pathView != null) {
                                        pathView.setText(R.string.cgallery_encrypted);
                                    } else {
                                        m0_2.v("path");
                                        throw null;
                                    }
                                } else {
                                    AppCompatTextView pathView = this.path;
                                    if (pathView != null) {
                                        // Items that are not private show path even when they are
                                        // recycled, so the shown path is not the recycleBinPath
                                        // file whose name appears in the name row.
                                        pathView.setText(parcelable.path);
                                    } else {
                                        m0_2.v("path");
                                        throw null;
                                    }
                                }
                                // A non-null address reveals the location row. Thoroughfare,
                                // locality, admin and countryName are joined in that order, with
                                // ", " only between parts that are present. For example, locality
                                // "A" and countryName "C" with the other two null give "A, C"; if
                                // all four are null the row is shown with empty text.
                                if (parcelable.address != null) {
                                    StringBuilder locationText = new StringBuilder();
                                    String place = parcelable.thoroughfare;
                                    if (place != null) {
                                        locationText.append(place);
                                    }
                                    String city = parcelable.locality;
                                    if (city != null) {
                                        if (locationText.length() > 0) locationText.append(", ");
                                        locationText.append(city);
                                    }
                                    String province = parcelable.admin;
                                    if (province != null) {
                                        if (locationText.length() > 0) locationText.append(", ");
                                        locationText.append(province);
                                    }
                                    String country = parcelable.countryName;
                                    if (country != null) {
                                        if (locationText.length() > 0) locationText.append(", ");
                                        locationText.append(country);
                                    }
                                    LinearLayout locationLayoutView = this.locationLayout;
                                    if (locationLayoutView != null) {
                                        locationLayoutView.setVisibility(View.VISIBLE);
                                        AppCompatTextView locationView = this.location;
                                        if (locationView != null) {
                                            locationView.setText(locationText.toString());
                                        } else {
                                            m0_2.v("location");
                                            throw null;
                                        }
                                    } else {
                                        m0_2.v("locationLayout");
                                        throw null;
                                    }
                                }
                            } else {
                                m0_2.v("size");
                                throw null;
                            }
                        } else {
                            m0_2.v("time");
                            throw null;
                        }
                    }
                }
            }
        }
    }
}
