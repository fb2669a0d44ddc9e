/*
 * Plays one of several roles picked by kind, with the role's object kept in value: a synchronized
 * set view, a 4x4 matrix, a billing helper wrapper, a menu and insets callback, a content info
 * wrapper, a Glide tree node or a scheduler config provider. Most methods cast value to the type
 * their role expects, so a call made for a different role throws ClassCastException. Constructors
 * set kind and value together and decide which methods are usable afterwards. The billing methods
 * all go through the BillingManager created by the five-argument constructor.
 */
package versioning;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.provider.FontsContractCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import billing.BillingManager;

import callbacks.PlanCallbacks;
import callbacks.PurchaseCallbacks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ConsumeResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlinx.coroutines.CompletableDeferred;

import providers.ScopedProvider;

import purchase.BillingConnectionListener;

public final class TaggedHolder implements MenuBuilder.Callback, MenuPresenter.Callback, OnApplyWindowInsetsListener,
        FutureCallback, ConsumeResponseListener, ScopedProvider, ByteArrayLoader.Converter, RequestManagerTreeNode,
        SubsamplingScaleImageView.OnAnimationEventListener {
    public static volatile TaggedHolder instance;
    // Selects which role this instance plays.
    public int kind;
    /**
     * The runtime type depends on the constructor: float[16] for kind 24, null for kinds 16 and 27
     * (until onSuccess), ContentInfo for kind 7, BillingManager for kind 22, and HashSet for any
     * other kind given alone.
     */
    public Object value;

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Locks on the set itself, so this does not interleave with code that synchronizes on the same
     * set. The returned view is live and read-only, so later changes to value show through it.
     */
    public final Set asUnmodifiableSet() {
        synchronized ((Set) value) {
            return Collections.unmodifiableSet((Set) value);
        }
    }

    /** Resets the 4x4 matrix to identity. */
    public final void setIdentity() {
        // Clearing all 16 entries first means only the diagonal stays non-zero. With row-major
        // index row*4+col, the diagonal sits at 0, 5, 10 and 15.
        Arrays.fill((float[]) this.value, 0.0F);
        float[] matrix = (float[]) this.value;
        matrix[15] = 1.0F;
        matrix[10] = 1.0F;
        matrix[5] = 1.0F;
        matrix[0] = 1.0F;
    }

    /**
     * An empty list throws before value is touched. The stored list is an immutable Guava copy, so
     * later changes to the argument do not reach value.
     */
    public final void setProductList(ArrayList list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet<>();
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        value = ImmutableList.copyOf(list);
    }

    public final void launchSubscriptionFlow(Activity activity, String sku) {
        BillingManager helper = (BillingManager) this.value;
        helper.getClass();
        // The not-ready case only logs, and the purchase flow is launched either way, with "subs"
        // as the product type and an empty extra argument.
        if (!helper.isReady(sku)) {
            helper.logWarning("subscribe. Google billing is not ready yet(SKU is not ready yet).");
        }
        helper.launchPurchaseFlow(activity, sku, "subs", "");
    }

    /**
     * Matches convert, which turns a byte array into an InputStream.
     */
    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    public final ClipData getClip() {
        // This and the other ContentInfo accessors work only for kind 7, where value is the
        // wrapped ContentInfo.
        return ((ContentInfo) value).getClip();
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closing a submenu also closes its root menu, passing false, before the presenter's own
        // callback, if any, is told.
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((BaseMenuPresenter) value).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // Only kind 27 keeps the future's result in value; every other kind ignores it, and
        // onFailure ignores errors for all kinds.
        switch (kind) {
            case 27:
                this.value = result;
                return;
            default:
                {
                    return;
                }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CoordinatorLayout coordinator = (CoordinatorLayout) this.value;
        // When the insets equal the coordinator's last ones, nothing is redone and the same object
        // is returned.
        if (!Objects.equals(coordinator.getLastWindowInsets(), insets)) {
            boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
            // The layout skips drawing only when there is no top inset and no background to paint.
            coordinator.setWillNotDraw(!hasTopInset && coordinator.getBackground() == null);
            if (!insets.isConsumed()) {
                int childCount = coordinator.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinator.getChildAt(i);
                    // Each child that fits system windows and has a behavior receives the insets
                    // returned by the previous child's behavior, and the loop stops once one of
                    // them consumes them.
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                    if (child.getFitsSystemWindows() && behavior != null) {
                        insets = behavior.onApplyWindowInsets(coordinator, child, insets);
                        if (insets.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            coordinator.requestLayout();
        }
        return insets;
    }

    @Override
    public final Object get() {
        // Builds a scheduler config whose clock comes from the wrapped provider. The delays are in
        // milliseconds: DEFAULT waits 30000 (30 s), HIGHEST 1000 (1 s) and VERY_LOW 86400000 (24 ×
        // 60 × 60 × 1000, one day), and each priority's maximum delay is one day.
        Clock clock = (Clock) ((ScopedProvider) this.value).get();
        SchedulerConfig.Builder builder = SchedulerConfig.builder();
        Priority defaultPriority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder defaultValues = SchedulerConfig.ConfigValue.builder();
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultValues.setFlags(defaultFlags);
        defaultValues.setDelta(30000L);
        defaultValues.setMaxAllowedDelay(86400000L);
        SchedulerConfig.ConfigValue defaultSettings = defaultValues.build();
        builder.addConfig(defaultPriority, defaultSettings);
        Priority highestPriority = Priority.HIGHEST;
        SchedulerConfig.ConfigValue.Builder highestValues = SchedulerConfig.ConfigValue.builder();
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestValues.setFlags(highestFlags);
        highestValues.setDelta(1000L);
        highestValues.setMaxAllowedDelay(86400000L);
        SchedulerConfig.ConfigValue highestSettings = highestValues.build();
        builder.addConfig(highestPriority, highestSettings);
        Priority veryLowPriority = Priority.VERY_LOW;
        SchedulerConfig.ConfigValue.Builder veryLowValues = SchedulerConfig.ConfigValue.builder();
        Set emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowValues.setFlags(emptyFlags);
        veryLowValues.setDelta(86400000L);
        veryLowValues.setMaxAllowedDelay(86400000L);
        // VERY_LOW alone runs only while the device is idle.
        SchedulerConfig.Flag[] idleFlags = {SchedulerConfig.Flag.DEVICE_IDLE};
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // This replaces the empty flag set given earlier, so VERY_LOW ends up with exactly the
        // DEVICE_IDLE flag.
        veryLowValues.setFlags(veryLowFlags);
        SchedulerConfig.ConfigValue veryLowSettings = veryLowValues.build();
        builder.addConfig(veryLowPriority, veryLowSettings);
        builder.setClock(clock);
        // The clock is checked after setClock, so a provider returning null fails here with this
        // message before build is reached.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Every Priority needs an entry: build() throws "Not all priorities have been configured"
        // otherwise, and the built config keeps its own copy of the map.
        return builder.build();
    }

    public final int getWeight(Object font) {
        // Both font methods cast their argument, not value, so they work the same for any kind.
        return ((FontsContractCompat.FontInfo) font).getWeight();
    }

    public final boolean isItalic(Object font) {
        return ((FontsContractCompat.FontInfo) font).isItalic();
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        BaseMenuPresenter presenter = (BaseMenuPresenter) this.value;
        ((SubMenuBuilder) subMenu).getItem().getClass();
        presenter.getClass();
        MenuPresenter.Callback callback = ((BaseMenuPresenter) this.value).getCallback();
        // Without a presenter callback, the submenu opening is reported as not handled.
        return callback != null ? callback.onOpenSubMenu(subMenu) : false;
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        // Completing the deferred resumes any coroutine awaiting it. A second response for the
        // same deferred is ignored, because complete has no effect once it is done.
        ConsumeResult consumeResult = new ConsumeResult(result, purchaseToken);
        ((CompletableDeferred) value).complete(consumeResult);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // Both branches return, so a mode change does nothing for any kind.
        switch (kind) {
            case 1:
                {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final Object convert(byte[] bytes) {
        // The stream reads straight from the given array, so later writes to the array are visible
        // to the reader.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returning false for every kind reports that the item selection was not handled here.
        switch (kind) {
            case 1:
                return false;
            default:
                {
                    return false;
                }
        }
    }

    public final int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public final void onInterruptedByUser() {}

    public final ContentInfo getWrapped() {
        return (ContentInfo) value;
    }

    @Override
    public final void onFailure(Throwable error) {
    }

    @Override
    public final String toString() {
        // Kind 7 shows the wrapped ContentInfo and kind 21 appends the fragment after the identity
        // string; every other kind uses Object.toString.
        switch (kind) {
            case 7:
                return "ContentInfoCompat{" + (ContentInfo) value + "}";
            case 21:
                return super.toString() + "{fragment=" + (SupportRequestManagerFragment) value + "}";
            default:
                return super.toString();
        }
    }

    public final int getSource() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public final void onInterruptedByNewAnim() {}

    @Override
    public final Set getDescendants() {
        // Gathers each descendant fragment's non-null manager. The set drops duplicates.
        return ((SupportRequestManagerFragment) value).getRequestManagerTreeNode().getDescendants();
    }

    public final void addPurchasesListener(PurchaseCallbacks purchasesListener) {
        BillingManager helper = (BillingManager) this.value;
        // getClass fails fast with NullPointerException when no helper is held. Lists allow
        // duplicates, so adding the same listener twice registers it twice.
        helper.getClass();
        ((List) helper.purchaseListeners).add(purchasesListener);
    }

    public final void addSubscriptionListener(PlanCallbacks subscriptionListener) {
        BillingManager helper = (BillingManager) this.value;
        helper.getClass();
        ((List) helper.subscriptionListeners).add(subscriptionListener);
    }

    public final void endConnection() {
        BillingManager helper = (BillingManager) this.value;
        ((List) helper.purchaseListeners).clear();
        ((List) helper.subscriptionListeners).clear();
        ((List) helper.listeners).clear();
        // The client unbinds from the store service and logs, never throws, any teardown error.
        helper.billingClient.endConnection();
    }

    public TaggedHolder(Context context, List nonConsumableKeys, List consumableKeys, List subscriptionKeys,
            boolean debugMode) {
        try {
            // kind and value are set before anything that can throw, and any Throwable is rethrown
            // unchecked without wrapping.
            kind = 22;
            BillingManager helper = new BillingManager(nonConsumableKeys, consumableKeys, subscriptionKeys);
            value = helper;
            helper.debugMode = debugMode;
            // The key is read from the application metadata entry named after the package plus
            // ".BILLING_KEY", and is empty when that entry is absent.
            String billingKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                    .getString(context.getPackageName() + ".BILLING_KEY", "");
            helper.billingKey = billingKey;
            (helper.billingClient = BillingClient.newBuilder(context).setListener(helper)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build())
                    .startConnection(new BillingConnectionListener(helper));
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; the throw keyword here only tells the compiler that
            // the constructor stops at this point.
            throw rethrowUnchecked(thrown);
        }
    }

    public TaggedHolder(Object ignored) {
        // The argument is discarded and value stays null.
        kind = 16;
    }

    public TaggedHolder(Context context, List nonConsumableKeys, List subscriptionKeys, int mask) {
        // Each mask bit swaps in a fresh empty list: 2 for non-consumable keys, 4 for consumable
        // keys (null otherwise) and 8 for subscription keys. For example, mask 6 gives empty
        // non-consumable and consumable lists and keeps the given subscription keys.
        this(context, (mask & 2) != 0 ? new ArrayList() : nonConsumableKeys, (mask & 4) != 0 ? new ArrayList() : null,
                (mask & 8) != 0 ? new ArrayList() : subscriptionKeys, false);
    }

    public TaggedHolder(int kind) {
        this.kind = kind;
        // Kind 24 gets a 16-float identity matrix, kind 27 leaves value null for onSuccess to
        // fill, and every other kind gets an empty HashSet.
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
        // A null ContentInfo throws NullPointerException before kind 7 would hold a null value.
        info.getClass();
        value = info;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so a checked
        // Throwable passes through undeclared.
        throw (T) thrown;
    }
}
