/*
 * A FlowCollector whose kind picks the handler. Kind 0 converts a map of billing ProductDetails
 * into IabProduct values and publishes the result to a MediaViewModel's state. Any other kind
 * reacts to a boolean by checking media permissions for PermissionActivity2. Both branches return
 * Unit directly without suspending.
 */
package app.viewmodel;

import com.bumptech.glide.f_2;
import com.google.android.gms.internal.play_billing.m0_2;

import activities.PermissionActivity2;

import app.callback.ContextHolder;
import app.media2.MediaHelper;
import billing.BillingManager;
import app.state.LoadingState;
import app.state.SuccessState;

import billing.model.IabProduct;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import com.android.billingclient.api.ProductDetails;

public final class StateCollector implements FlowCollector {
    public final int kind;
    public final Object target;

    public StateCollector(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Map obj2 = (Map) value;
                m0_2.i(obj2, "<this>");
                Map obj;
                // An empty input gives an empty map, which later publishes ALTERNATE_INSTANCE
                // instead of a SuccessState.
                if (obj2.isEmpty()) {
                    obj = MapsKt.emptyMap();
                } else {
                    Set set = obj2.entrySet();
                    // LinkedHashMap keeps the input's key order. Each value is converted by
                    // BillingManager.toProduct and stored under the same key.
                    Map c = new LinkedHashMap();
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        IabProduct product = BillingManager.toProduct((ProductDetails) entry.getValue());
                        c.put(entry.getKey(), product);
                    }
                    obj = c;
                }
                ((MediaViewModel) target).mutableState.setValue(obj.isEmpty() ? LoadingState.ALTERNATE_INSTANCE : new SuccessState(obj));
                return unit;
            default:
                // When the value is true and either READ_MEDIA_IMAGES or READ_MEDIA_VIDEO is not
                // granted, the result of f_2.n goes to onPermissionResult and the method returns
                // early.
                if ((Boolean) value) {
                    PermissionActivity2 permissionActivity2 = (PermissionActivity2) target;
                    if (!ContextHolder.checkPermission(permissionActivity2, "android.permission.READ_MEDIA_IMAGES") || !ContextHolder.checkPermission(permissionActivity2, "android.permission.READ_MEDIA_VIDEO")) {
                        MediaHelper.onPermissionResult(permissionActivity2, f_2.n(permissionActivity2));
                        return unit;
                    }
                }
                // In the remaining cases (false, or both permissions granted), f_2.n decides. True
                // reports success to onPermissionResult, and false requests the permissions from
                // f_2.l with request code 21.
                PermissionActivity2 permissionActivity22 = (PermissionActivity2) target;
                if (f_2.n(permissionActivity22)) {
                    MediaHelper.onPermissionResult(permissionActivity22, true);
                } else {
                    permissionActivity22.requestPermissions(f_2.l(), 21);
                }
                return unit;
        }
    }
}
