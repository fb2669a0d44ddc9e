// Members of Bridge that the shrinker merged in from libraries (AndroidX, Play services,
// Room, Glide and ads-SDK internals) and that nothing in the app calls. They cannot compile
// against the libraries' public APIs, so they are kept here, out of the build (see README).

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.y0_2;
import androidx.appcompat.widget.y3_2;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;
import accessibility.ViewCommand;
import adload.AdRequestFactory;
import animation.AnimationListener;
import app.imagecache.MemoryCacheAdapter;
import app.imagecache.PoolEntry;
import app.media2.PendingResult;
import app.media2.PendingResultImpl;
import billing.BillingStatus;
import billing.PurchaseListener;
import billing.PurchaseUpdate;
import bitmap.BitmapPool;
import config.PoolConfig;
import contentinfo.CompatContentInfo;
import fonts.FontEntry;
import gmsapi.ApiConnection;
import gmsclient.BindingResultListener;
import gmsclient.ConnectionListener;
import gmsclient.FailureListener;
import gmsclient.ServiceClient;
import gmscommon.ConnectionStatus;
import graphics.StyleReader;
import inputcontent.PlatformContentInfo;
import media.exif.CountingInputStream;
import media.exif.ExifContext;
import media.exif.ExifData;
import media.exif.ExifDirectory;
import media.exif.ExifEntry;
import media.exif.ExifFormatException;
import media.exif.ExifStreamParser;
import media.exif.PendingEntry;
import menu.MenuCallback;
import menu.MenuModel;
import pager.PagerAccessibility;
import tracking.ChangeEvent;
import tracking.ChangeObserver;
import tracking.ChangeTracker;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.o5_2;
import com.google.android.gms.internal.ads.p01;
import com.google.android.gms.internal.ads.q5_2;
import com.google.android.gms.internal.ads.wz0;
import com.google.android.gms.internal.ads.y61;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

import adrequest.AdRequestData;
import com.google.ads.mediation.admob.AdMobAdapter;
public class Bridge implements y3_2, y0_2, ByteArrayLoader.Converter {
    public final void onConnectionSuspended(int i) {
        ((ApiConnection) this.target).onConnectionSuspended(i);
    }

    public final void onConnected() {
        ((ApiConnection) this.target).onConnected();
    }

    }

    public final p01 b_5() {
        AdRequestFactory factory = (AdRequestFactory) this.target;
        return (p01) factory.createRequest(factory.adContext, null, "BANNER", null, null).task.start();
    }

    public final void onAnimationEnd() {
        ((SubsamplingScaleImageView) this.target).D = false;
    }

    public final boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        PagerAccessibility accessibility = (PagerAccessibility) this.target;
        // This is the page before the current one. The action always reports itself handled, even
        // when the page does not change.
        int currentItem = pager.getCurrentItem() - 1;
        ViewPager2 viewPager = accessibility.viewPager;
        if (viewPager.F) {
            viewPager.c(currentItem, true);
        }
        return true;
    }

    public final void e(q5_2 event) {
        ((gs) this.target).b(event);
    }

    public void f(int i) {
    }

    public final void onPurchasesUpdated(BillingStatus status, List list) {
        ((PendingResultImpl) (PendingResult) this.target).complete(new PurchaseUpdate(status, list));
    }

    public void h(int i) {
    }

    public final int getWeight(Object font) {
        return ((FontEntry) font).weight;
    }

    public final boolean isItalic(Object font) {
        return ((FontEntry) font).italic;
    }

    public final void onBindingResult(ConnectionStatus status) {
        // Error code 0 requests the service. Any other status goes to the failure listener, or is
        // dropped when none is set.
        if (status.errorCode == 0) {
            ServiceClient serviceClient = (ServiceClient) this.target;
            serviceClient.requestService(null, serviceClient.getScopes());
            return;
        }
        FailureListener failureListener = ((ServiceClient) this.target).failureListener;
        if (failureListener != null) {
            failureListener.onFailure(status);
        }
    public final void onModeChange(MenuModel menuModel) {
        androidx.appcompat.widget.m_2 presenter = ((Toolbar) this.target).o.H;
        if (presenter == null || !presenter.f()) {
            for (androidx.fragment.app.m0_2 provider : (CopyOnWriteArrayList<androidx.fragment.app.m0_2>) ((Toolbar) this.target).U.q) {
                provider.a.s();
            }
        }
        // The outer callback is told after the providers, and only when one is set.
        MenuCallback callback = ((Toolbar) this.target).f0;
        if (callback != null) {
            callback.onModeChange(menuModel);
        }
    }

    }

    public final boolean onItemSelected(MenuModel menuModel, MenuItem menuItem) {
        Toolbar toolbar = (Toolbar) this.target;
        // Reports the item as not handled when no callback is set.
        return toolbar.f0 != null && toolbar.f0.onItemSelected(menuModel, menuItem);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Feature id 0 is the options panel.
        return ((ToolbarBar) this.target).windowCallback.onMenuItemSelected(0, menuItem);
    }

    public final void onChange(ChangeEvent event) {
        ((ChangeTracker) this.target).update();
    }

    /** Takes an entry from the shared pool, or creates one when the pool is empty. */
    public final PoolEntry obtain() {
        PoolEntry entry;
        // The queue comes from the kind-16 constructor as an ArrayDeque, which is not thread-safe,
        // so every access locks on it.
        synchronized ((Queue) this.target) {
            entry = (PoolEntry) ((Queue) this.target).poll();
        }
        return entry == null ? new PoolEntry() : entry;
    }

    public final void onInterrupted() {
    }

    /** Returns an entry to the shared pool, which keeps at most ten. */
    public final void recycle(PoolEntry entry) {
        synchronized ((Queue) this.target) {
            // An entry returned while ten are held is not kept.
            if (((Queue) this.target).size() < 10) {
                ((Queue) this.target).offer(entry);
            }
        }
    /** Reads all EXIF directories, tags, the thumbnail and the strips from the stream. */
    public final ExifData read(InputStream stream) throws IOException, ExifFormatException {
        ExifContext exifContext = (ExifContext) this.target;
        ExifStreamParser parser = new ExifStreamParser(stream, exifContext);
        CountingInputStream input;
        ExifData exifData = new ExifData((input = parser.stream).scratchBuffer.order());
        int event = parser.next();
        // Event 0 opens a directory, events 1 and 2 deliver entries, 3 the thumbnail and 4 a
        // strip; event 5 ends the loop.
        while (event != 5) {
            if (event != 0) {
                // i is the has-value flag for event 1 and the byte length for events 3 and 4. It
                // stays 0 when the parser holds no thumbnail or strip entry, which yields an empty
                // array rather than null.
                int i = 0;
                if (event != 1) {
                    if (event == 2) {
                        ExifEntry entry = parser.currentEntry;
                        // Entries of data type 7 have their full value read before they are
                        // stored.
                        if (entry.dataType == 7) {
                            parser.readFullValue(entry);
                        }
                        exifData.getIfd(entry.ifd).putTag(entry);
                    } else if (event == 3) {
                        ExifEntry thumbnailEntry = parser.thumbnailEntry;
                        if (thumbnailEntry != null) {
                            i = (int) thumbnailEntry.getValueAt(0);
                        }
                        byte[] bytes = readBytes(input, i);
                        if (bytes != null) {
                            exifData.rawData = bytes;
                        } else {
                            Log.w("ExifReader", "Failed to read the compressed thumbnail");
                        }
                    } else if (event == 4) {
                        ExifEntry stripEntry = parser.stripEntry;
                        if (stripEntry != null) {
                            i = (int) stripEntry.getValueAt(0);
                        }
                        byte[] bytes = readBytes(input, i);
                        if (bytes != null) {
                            int stripIndex = parser.currentStrip.index;
                            ArrayList strips = exifData.tags;
                            // Strips are stored by index, and a gap is padded with nulls. With one
                            // strip stored and index 3, nulls go to 1 and 2 and the bytes to 3.
                            if (stripIndex < strips.size()) {
                                strips.set(stripIndex, bytes);
                            } else {
                                for (int size = strips.size(); size < stripIndex; size++) {
                                    strips.add(null);
                                }
                                strips.add(bytes);
                            }
                        } else {
                            Log.w("ExifReader", "Failed to read the strip bytes");
                        }
                    }
                } else {
                    ExifEntry entry = parser.currentEntry;
                    if (entry.value != null) {
                        i = 1;
                    }
                    if (i == 0) {
                        // The value lies further on in the stream; remember the entry until it is reached.
                        int offset = entry.offset;
                        // An offset already passed cannot be reached again, so such an entry is
                        // neither stored nor remembered.
                        if (offset >= input.count) {
                            parser.pendingEntries.put(offset, new PendingEntry(entry, true));
                        }
                    } else {
                        exifData.getIfd(entry.ifd).putTag(entry);
                    }
                }
            } else {
                ExifDirectory directory = new ExifDirectory(parser.ifdIndex);
                // Directories are stored by id, replacing any earlier one with the same id.
                exifData.ifdGroups[directory.id] = directory;
            }
            event = parser.next();
        }
        return exifData;
    }

    /** Reads exactly {@code length} bytes from the stream, or returns null when they are not all there. */
    private static byte[] readBytes(CountingInputStream input, int length) throws IOException {
        // A negative length gives null; a length of 0 gives an empty array.
        if (length < 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[Math.min(length, 8192)];
        int remaining = length;
        while (remaining > 0) {
            // The last chunk is shrunk so no bytes past length are consumed. When each read fills
            // its buffer, 20000 bytes are read as 8192, 8192 and 3616.
            if (remaining < chunk.length) {
                chunk = new byte[remaining];
            }
            int read = input.read(chunk);
            // A stream that ends early yields null instead of a partial array.
            if (read <= 0) {
                return null;
            }
            out.write(chunk, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    public final void onCancelled() {
    }

    }

    public Bridge(y61 source) {
        // The target is a cache adapter built around this bridge, and source is not kept.
        this.target = new MemoryCacheAdapter(this);
    }

    public Bridge(WorkDatabase workDatabase) {
        this.target = workDatabase;
    }

    public Bridge(Uri contentUri, ClipDescription description, Uri linkUri) {
        // The platform holder is built only from API 25; earlier levels get the compat holder.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new PlatformContentInfo(contentUri, description, linkUri);
        } else {
            this.target = new CompatContentInfo(contentUri, description, linkUri);
        }
    }

    public Bridge(Context context, PoolConfig config) {
        this.target = new BitmapPool(context, config);

    // Bridge(24)'s branch (ad request data), used only by addNetworkExtras for the stay-out BannerAdHelper:
                    AdRequestData requestData = new AdRequestData();
                    this.target = requestData;
                    // addNetworkExtras removes this id again when the extras set _emulatorLiveAds.
                    requestData.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");

    public final void addNetworkExtras(Bundle bundle) {
        AdRequestData requestData = (AdRequestData) this.target;
        String name = AdMobAdapter.class.getName();
        // Extras are keyed by the adapter class name, replacing any earlier bundle under that
        // name.
        requestData.networkExtras.putBundle(name, bundle);
        // bundle must not be null here, since getBoolean is called on it.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            ((AdRequestData) this.target).testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }
