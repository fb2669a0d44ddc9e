package versioning;

import actionbar.ToolbarController;

import ads.AdLog;

import adsruntime.AdsServices;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.m2_2;
import androidx.appcompat.widget.u;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.media.ValueHolder;

import billing.BillingClientCore;
import billing.BillingOutcome;
import billing.ConsumeListener;
import billing.ConsumeResult;
import billing.ProductSpec;
import billing.ServiceLink;

import billinglog.BillingEvents;

import clock.TimeSource;

import com.bumptech.glide.manager.o_2;
import com.fenvaro.photos.gallery.simple.widget.scaleview.SubsamplingScaleImageView;
import com.google.android.gms.internal.ads.j01;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.v2_2;

import core.ValueCallback;

import database.ColumnIndexUtil;

import deferred.PendingResultImpl;

import events.EventCallback;
import events.EventInfo;
import events.EventTarget;

import fontinfo.FontEntry;
import fontinfo.FontLoadParams;

import inject.InstanceProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import layout.ChildLayoutParams;

import loader.ByteConverter;

import loading.LoadingTask;

import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;

import model.ValueSource;

import objects.Equality;
import objects.ObjectPool;

import priority.DeliveryPriority;

import providers.ScopedProvider;

import purchase.BillingConnectionListener;
import purchase.BillingHelper;
import purchase.PlanCallbacks;
import purchase.PurchaseCallbacks;

import scheduling.ScheduleConfig;
import scheduling.ScheduleFlag;
import scheduling.ScheduleSettings;

import settings.SettingsBuilder;

import signals.SignalGenerator;
import signals.WebViewInit;

import source.DataSource;

import typeface.StyleReader;

import ui.view.BillingViewModel;
import ui.view.InsetsImpl;
import ui.view.InsetsListener;
import ui.view.ObserverWrapper;
import ui.view.SystemWindowsHelper;
import ui.view.WindowInsetsWrapper;

/**
 * kind picks the role and value holds the object that role casts to. A method used under a kind
 * whose value has another type throws ClassCastException.
 */
public final class TaggedHolder implements MenuCallback, PresenterCallback, InsetsListener, ValueCallback,
        ObserverWrapper, EventCallback, ConsumeListener, ValueSource, ByteConverter, o_2, StyleReader,
        InstanceProvider, j01 {
    public static volatile TaggedHolder instance;
    // Selects which role this instance plays.
    public int kind;
    public Object value;

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public final Set asUnmodifiableSet() {
        // Locks the set while wrapping it. The view stays backed by the set, so later changes show
        // through.
        synchronized ((Set) value) {
            return Collections.unmodifiableSet((Set) value);
        }
    }

    /** Resets the 4x4 matrix to identity. */
    public final void setIdentity() {
        // value must hold at least 16 floats. All are cleared, then the diagonal (0, 5, 10, 15) is
        // set to 1.
        Arrays.fill((float[]) this.value, 0.0F);
        float[] matrix = (float[]) this.value;
        matrix[15] = 1.0F;
        matrix[10] = 1.0F;
        matrix[5] = 1.0F;
        matrix[0] = 1.0F;
    }

    public final void setProductList(ArrayList list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet<>();
        for (ProductSpec product : (ArrayList<ProductSpec>) list) {
            // play_pass_subs is left out of the type count, so it may mix with one other type. Two
            // other distinct types fail.
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // Replaces value, so the previous object no longer backs this holder.
        value = v2_2.s(list);
    }

    public final void subscribe(Activity activity, String sku) {
        BillingHelper helper = (BillingHelper) this.value;
        helper.getClass();
        // A SKU that is not ready is only logged. The purchase below is launched either way.
        if (!helper.isSkuReady(sku)) {
            helper.logError("subscribe. Google billing is not ready yet(SKU is not ready yet).");
        }
        helper.launchPurchase(activity, sku, "subs", "");
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public final void onComplete() {
        ((SubsamplingScaleImageView) value).animating = false;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // A submenu also closes its root menu before the callback hears of it.
        if (menu instanceof SubMenuModel) {
            menu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((androidx.appcompat.widget.m_2) value).s;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void e(Object result) {
        // Kind 27 stores the result. Any other kind requires a WebViewInit and only logs.
        switch (kind) {
            case 27:
                this.value = result;
                return;
            default:
                {
                    WebViewInit init = (WebViewInit) result;
                    AdLog.info("Initialized webview successfully for SDKCore.");
                    return;
                }
        }
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        CoordinatorLayout coordinator = (CoordinatorLayout) this.value;
        // Runs only when the insets changed, so identical insets trigger no layout.
        if (!Equality.areEqual(coordinator.A, insets)) {
            coordinator.A = insets;
            boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
            coordinator.B = hasTopInset;
            // Drawing is skipped only with no top inset and no background.
            coordinator.setWillNotDraw(!hasTopInset && coordinator.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = coordinator.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinator.getChildAt(i);
                    WeakHashMap viewMap = BillingViewModel.viewMap;
                    if (SystemWindowsHelper.getFitsSystemWindows(child)
                            && ((ChildLayoutParams) child.getLayoutParams()).behavior != null
                            && impl.isConsumed()) {
                        break;
                    }
                }
            }
            coordinator.requestLayout();
        }
        return insets;
    }

    @Override
    public final Object get() {
        TimeSource clock = (TimeSource) ((ScopedProvider) this.value).get();
        SettingsBuilder builder = new SettingsBuilder(10);
        DeliveryPriority defaultPriority = DeliveryPriority.DEFAULT;
        ValueHolder defaultValues = new ValueHolder(13);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultValues.third = defaultFlags;
        defaultValues.first = 30000L;
        defaultValues.second = 86400000L;
        ScheduleSettings defaultSettings = defaultValues.build();
        ((Map) builder.configs).put(defaultPriority, defaultSettings);
        DeliveryPriority highestPriority = DeliveryPriority.HIGHEST;
        ValueHolder highestValues = new ValueHolder(13);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestValues.third = highestFlags;
        highestValues.first = 1000L;
        highestValues.second = 86400000L;
        ScheduleSettings highestSettings = highestValues.build();
        ((Map) builder.configs).put(highestPriority, highestSettings);
        DeliveryPriority veryLowPriority = DeliveryPriority.VERY_LOW;
        ValueHolder veryLowValues = new ValueHolder(13);
        Set emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowValues.third = emptyFlags;
        veryLowValues.first = 86400000L;
        veryLowValues.second = 86400000L;
        ScheduleFlag[] idleFlags = {ScheduleFlag.DEVICE_IDLE};
        // Replaces the empty flag set above, so VERY_LOW ends with DEVICE_IDLE as its only flag.
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowValues.third = veryLowFlags;
        ScheduleSettings veryLowSettings = veryLowValues.build();
        ((Map) builder.configs).put(veryLowPriority, veryLowSettings);
        builder.clock = clock;
        // clock is stored before the check, but a null clock still throws before any config is
        // built.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Every DeliveryPriority needs an entry. A new priority without a config here makes this
        // throw.
        if (((Map) builder.configs).keySet().size() < DeliveryPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        Map configs = (Map) builder.configs;
        // The built config keeps the old map and the builder gets a new one, so later builder use
        // cannot change it.
        builder.configs = new HashMap<>();
        TimeSource builtClock = (TimeSource) builder.clock;
        return new ScheduleConfig(builtClock, configs);
    }

    @Override
    public final Object provide() {
        FontLoadParams params = (FontLoadParams) this.value;
        return new LoadingTask((DataSource) params.source, (ObjectPool) params.pool);
    }

    @Override
    public final int getWeight(Object font) {
        return ((FontEntry) font).weight;
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontEntry) font).italic;
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel subMenu) {
        androidx.appcompat.widget.m_2 presenter = (androidx.appcompat.widget.m_2) this.value;
        MenuModel menu = presenter.q;
        // Reopening the presenter's own menu returns false without asking the callback.
        if (subMenu == menu) {
            return false;
        }
        ((SubMenuModel) subMenu).item.getClass();
        presenter.getClass();
        PresenterCallback callback = ((androidx.appcompat.widget.m_2) this.value).s;
        return callback != null ? callback.onOpenSubMenu(subMenu) : false;
    }

    @Override
    public final void onConsumeResponse(BillingOutcome result, String purchaseToken) {
        ConsumeResult consumeResult = new ConsumeResult(result, purchaseToken);
        ((PendingResultImpl) value).complete(consumeResult);
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
        switch (kind) {
            case 1:
                {
                    // A showing overflow closes the panel. Otherwise the menu opens only if the
                    // panel prepares.
                    ActionMenuView menuView = ((ToolbarController) value).decorToolbar.a.o;
                    boolean overflowShowing;
                    if (menuView != null) {
                        androidx.appcompat.widget.m_2 presenter = menuView.H;
                        overflowShowing = presenter != null && presenter.f();
                    } else {
                        overflowShowing = false;
                    }
                    if (overflowShowing) {
                        ((ToolbarController) value).windowCallback.onPanelClosed(108, menu);
                    } else if (((ToolbarController) value).windowCallback.onPreparePanel(0, null, menu)) {
                        ((ToolbarController) value).windowCallback.onMenuOpened(108, menu);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final Object convert(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        switch (kind) {
            // Kind 1 never handles selection. Other kinds defer to the listener and return false
            // when it is unset.
            case 1:
                return false;
            default:
                {
                    m2_2 listener = (m2_2) ((u) value).s;
                    return listener != null ? listener.onMenuItemClick(item) : false;
                }
        }
    }

    @Override
    public final void onEvent(EventInfo event) {
        Object target = this.value;
        ((EventTarget) target).getClass();
        ((EventTarget) target).getClass();
        ((EventTarget) target).getClass();
        ((EventTarget) target).dispatch();
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public final void onInterruptedByUser() {}

    @Override
    public final ContentInfo getWrapped() {
        return (ContentInfo) value;
    }

    @Override
    public final void t(Throwable error) {
        AdsServices.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SignalGenerator generator = (SignalGenerator) this.value;
        ColumnIndexUtil.reportEvent(generator.reporter, generator.requestInfo, "sgf",
                new Pair<>("sgf_reason", error.getMessage()));
        AdLog.error("Failed to initialize webview for loading SDKCore. ", error);
    }

    @Override
    public final String toString() {
        // Kind 7 prints the wrapped ContentInfo and kind 21 the wrapped fragment. Others use the
        // default form.
        switch (kind) {
            case 7:
                return "ContentInfoCompat{" + (ContentInfo) value + "}";
            case 21:
                return super.toString() + "{fragment=" + (com.bumptech.glide.manager.l_2) value + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public final void onInterruptedByNewAnim() {}

    @Override
    public final Set w() {
        // Gathers each fragment's non-null manager. The set drops duplicates.
        Set fragments = ((com.bumptech.glide.manager.l_2) value).a();
        HashSet managers = new HashSet<>(fragments.size());
        for (com.bumptech.glide.manager.l_2 fragment : (Set<com.bumptech.glide.manager.l_2>) fragments) {
            com.bumptech.glide.RequestManager manager = fragment.r;
            if (manager != null) {
                managers.add(manager);
            }
        }
        return managers;
    }

    public final void addPurchasesListener(PurchaseCallbacks purchasesListener) {
        BillingHelper helper = (BillingHelper) this.value;
        helper.getClass();
        ((List) helper.purchaseListeners).add(purchasesListener);
    }

    public final void addSubscriptionListener(PlanCallbacks subscriptionListener) {
        BillingHelper helper = (BillingHelper) this.value;
        helper.getClass();
        ((List) helper.subscriptionListeners).add(subscriptionListener);
    }

    public final void endConnection() {
        // Listener lists are cleared first, so they are empty whatever the teardown below does.
        BillingHelper helper = (BillingHelper) this.value;
        ((List) helper.purchaseListeners).clear();
        ((List) helper.subscriptionListeners).clear();
        ((List) helper.callbacks).clear();
        BillingClientCore client = helper.billingClient;
        client.logger.log(BillingEvents.create(12));
        try {
            client.purchasesReceiver.unregister();
            if (client.serviceConnection != null) {
                ServiceLink connection = client.serviceConnection;
                // The listener is dropped and the link marked disconnected under its lock, before
                // any unbinding.
                synchronized (connection.lock) {
                    connection.listener = null;
                    connection.disconnected = true;
                }
            }
            // Unbinds only when both a connection and a service exist.
            if (client.serviceConnection != null && client.service != null) {
                p_2.d("BillingClient", "Unbinding from service.");
                client.context.unbindService(client.serviceConnection);
                client.serviceConnection = null;
            }
            client.service = null;
            ExecutorService executor = client.executor;
            if (executor != null) {
                executor.shutdownNow();
                client.executor = null;
            }
        } catch (Exception e) {
            // A teardown exception is logged, not thrown. The finally block still runs.
            p_2.f("BillingClient", "There was an exception while ending connection!", e);
            return;
        } finally {
            // State 3 is set on every exit, including after an exception.
            client.state = 3;
        }
    }

    public TaggedHolder(Context context, List nonConsumableKeys, List consumableKeys, List subscriptionKeys,
            boolean debugMode) {
        try {
            kind = 22;
            BillingHelper helper = new BillingHelper(nonConsumableKeys, consumableKeys, subscriptionKeys);
            value = helper;
            helper.debugMode = debugMode;
            // Read from manifest metadata under the package name plus ".BILLING_KEY". An absent
            // entry falls back to the given default.
            String billingKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                    .getString(context.getPackageName() + ".BILLING_KEY", "");
            helper.billingKey = billingKey;
            (helper.billingClient = new BillingClientCore(context, helper))
                    .startConnection(new BillingConnectionListener(helper));
        } catch (Throwable thrown) {
            // Any throwable, including checked package lookup errors, propagates unchanged without
            // being declared.
            throw rethrowUnchecked(thrown);
        }
    }

    public TaggedHolder(Object ignored) {
        kind = 16;
    }

    public TaggedHolder(Context context, ArrayList nonConsumableKeys, ArrayList subscriptionKeys, int mask) {
        // Bit 2 empties the non-consumable list and bit 8 the subscription list. Consumables are
        // an empty list with bit 4, else null. Debug mode is always off.
        this(context, (mask & 2) != 0 ? new ArrayList() : nonConsumableKeys, (mask & 4) != 0 ? new ArrayList() : null,
                (mask & 8) != 0 ? new ArrayList() : subscriptionKeys, false);
    }

    public TaggedHolder(int kind) {
        this.kind = kind;
        // Kind 24 gets an identity matrix, kind 27 leaves value null, and every other kind gets an
        // empty HashSet.
        if (kind != 24) {
            if (kind != 27) {
                value = new HashSet<>();
                return;
            }
            return;
        }
        value = new float[16];
        setIdentity();
    }

    public TaggedHolder(ContentInfo info) {
        kind = 7;
        // A null info fails here with NullPointerException.
        info.getClass();
        value = info;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
