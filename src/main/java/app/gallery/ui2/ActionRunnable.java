package app.gallery.ui2;

import android.text.TextUtils;

import com.fenvaro.photos.gallery.common.lib.widget.GalleryDetailBottomControlBar;
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar;
import com.google.android.gms.internal.play_billing.m0_2;

import install.ExpiryUtils;
import install.InstallationException;
import install.InstallationManager;

import installstore.InstallationEntry;
import installstore.InstallationStatus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import core.CoreApp;

import loader.BitmapLoader;

/**
 * Kind 0 shows or hides the edit-ad icon on a bar. Any other kind treats target as an
 * InstallationManager and refreshes its stored entry.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean force;

    public ActionRunnable(int kind, Object target, boolean force) {
        this.kind = kind;
        this.target = target;
        this.force = force;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int visible = 0;
        switch (kind) {
            case 0:
                DetailBottomControlBar bar = (GalleryDetailBottomControlBar) this.target;
                int defaultState = GalleryDetailBottomControlBar.DEFAULT_STATE;
                m0_2.i(bar, "this$0");
                // When force is true the icon is shown (0 is View.VISIBLE); when false it is
                // removed from layout (8 is View.GONE).
                bar.getMEditAdIcon().setVisibility(!this.force ? 8 : visible);
                return;
            default:
                InstallationManager owner = (InstallationManager) this.target;
                boolean force = this.force;
                Object lock = InstallationManager.lock;
                owner.getClass();
                InstallationEntry entry;
                // The entry is read under the shared static lock. The loader is released in
                // finally even if readEntry throws.
                synchronized (InstallationManager.lock) {
                    CoreApp options = owner.app;
                    options.checkAlive();
                    BitmapLoader loader = BitmapLoader.obtain(options.context);
                    try {
                        entry = owner.store.readEntry();
                    } finally {
                        if (loader != null) {
                            loader.release();
                        }
                    }
                }
                InstallationStatus registerError;
                InstallationEntry result;
                try {
                    registerError = InstallationStatus.REGISTER_ERROR;
                    InstallationStatus status = entry.status;
                    // An entry in REGISTER_ERROR or UNREGISTERED is registered again; every other
                    // status only needs a fresh auth token.
                    if ((status == registerError ? 1 : 0) == 0 && (status == InstallationStatus.UNREGISTERED ? 1 : 0) == 0) {
                        // Without force, the network call is skipped while the stored token is
                        // still valid.
                        if (!force) {
                            ExpiryUtils backoff = owner.expiryUtils;
                            backoff.getClass();
                            // 0 while the stored token is still valid beyond the buffer
                            int valid;
                            if (!TextUtils.isEmpty(entry.token)) {
                                long expiry = entry.createdAtSeconds + entry.expiresInSeconds;
                                TimeUnit unit = TimeUnit.MILLISECONDS;
                                backoff.clock.getClass();
                                // Example: created at 1000 s with 3600 s lifetime gives 4600; it
                                // stays valid while now plus the buffer is at most 4600.
                                if (expiry >= unit.toSeconds(System.currentTimeMillis()) + ExpiryUtils.bufferSeconds) {
                                    valid = 0;
                                } else {
                                    valid = 1;
                                }
                            } else {
                                // An empty token always counts as expired.
                                valid = 1;
                            }
                            if (valid == 0) {
                                return;
                            }
                        }
                        result = owner.fetchAuthToken(entry);
                    } else {
                        result = owner.registerInstallation(entry);
                    }
                } catch (InstallationException e) {
                    owner.handleError();
                    return;
                }
                // The result is saved and compared with the old entry before its status is
                // examined, so error statuses are persisted too.
                owner.saveEntry(result);
                owner.updateEntry(entry, result);
                InstallationStatus registered = InstallationStatus.REGISTERED;
                if ((result.status == registered ? 1 : 0) != 0) {
                    owner.setInstallationId(result.id);
                }
                InstallationStatus status = result.status;
                // REGISTER_ERROR, NOT_GENERATED and ATTEMPT_MIGRATION all end in handleError; only
                // other statuses reach notifyResult.
                if ((status == registerError ? 1 : 0) != 0) {
                    new InstallationException();
                    owner.handleError();
                } else if ((status == InstallationStatus.NOT_GENERATED || status == InstallationStatus.ATTEMPT_MIGRATION ? 1 : visible) != 0) {
                    new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                    owner.handleError();
                } else {
                    owner.notifyResult(result);
                }
                return;
        }
    }
}
