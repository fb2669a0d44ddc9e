/*
 * Function0 that supplies a value on demand, picked by kind: view-model creation extras for kind
 * 0, a view-model provider factory for kind 1, and for kind 2 or any other value the side effect
 * of opening this app's system settings page. The untyped source and extra fields hold different
 * types for each kind, so every constructor call must pair a kind with matching objects or the
 * casts in invoke fail. Both view-model kinds reach the store owner through a Lazy, which is
 * forced the first time invoke runs.
 */
package app.gallery.fragment;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import gallery.camera.CameraCaptureFragment;

import app.select.SelectListFragment;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.Unit;

import lambdas.LambdaBase;

public final class ViewModelSupplier extends LambdaBase implements Function0 {
    public final int kind;
    public final Object source;
    public final Object extra;

    public ViewModelSupplier(Object source, int kind, Object extra) {
        super(0);
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Builds an app-details settings intent for the package of the activity held in extra and
     * starts it with request code 24. The launch goes from a SelectListFragment for kind 2 and
     * from a CameraCaptureFragment otherwise, so the result comes back to that fragment.
     */
    public final void openAppSettings() {
        int kind = this.kind;
        Object source = this.source;
        Object extra = this.extra;
        switch (kind) {
            case 2:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", ((FragmentActivity) extra).getPackageName(), null));
                ((SelectListFragment) source).startActivityForResult(intent, 24, null);
                return;
            default:
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(Uri.fromParts("package", ((FragmentActivity) extra).getPackageName(), null));
                ((CameraCaptureFragment) source).startActivityForResult(settingsIntent, 24, null);
                return;
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = null;
        Object extra = this.extra;
        Object source = this.source;
        switch (kind) {
            case 0: {
                Function0 initializer = (Function0) source;
                CreationExtras creationExtras;
                // An explicit initializer takes priority; a null initializer, or one that returns
                // null, falls through to the owner's defaults.
                if (initializer != null) {
                    creationExtras = (CreationExtras) initializer.invoke();
                    if (creationExtras != null) {
                        return creationExtras;
                    }
                }
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) extra).getValue();
                if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                    hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) storeOwner;
                }
                // An owner without default extras yields CreationExtras.Empty, so this kind never
                // returns null.
                if (hasDefaultViewModelProviderFactory != null) {
                    creationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
                } else {
                    creationExtras = CreationExtras.Empty.INSTANCE;
                }
                return creationExtras;
            }
            case 1: {
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) extra).getValue();
                if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                    hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) storeOwner;
                }
                ViewModelProvider.Factory factory;
                // The store owner's own factory is preferred; if it has none, the fragment held in
                // source supplies its default factory.
                if (hasDefaultViewModelProviderFactory != null) {
                    factory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }
                factory = ((Fragment) source).getDefaultViewModelProviderFactory();
                m0_2.h(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            // Both settings kinds return Unit, because the launched intent is their only effect.
            case 2:
                openAppSettings();
                return unit;
            default:
                openAppSettings();
                return unit;
        }
    }
}
