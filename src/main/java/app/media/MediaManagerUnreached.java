// Members of MediaManager that the shrinker merged in from libraries (AndroidX, Play services,
// Room, Glide and ads-SDK internals) and that nothing in the app calls. They cannot compile
// against the libraries' public APIs, so they are kept here, out of the build (see README).

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.w0_2;

import com.google.android.gms.internal.ads.ge1;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.da_2;
import com.google.android.gms.internal.play_billing.j1_2;

import dbutil.ColumnIndexUtil;

import menu.MenuItemWrapper;
import menu.MenuWrapper;

import room.RoomStatement;
import room.SystemIdInfoDao;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import helpers.MediaUtils;
import helpers.StorageConfig;



import ioutil.ColorFilterUtils;

import util.ThemeHelper;

import providers.ScopedProvider;

import actionmode.ActionModeHandle;
import actionmode.ActionModeWrapper;

import connection.ConnectionCallback;

import activity.StartActivityForResult;

import dispatch.DispatcherProvider;

import config.ConfigManager;
import config.ConfigStore;

import reporting.AnalyticsRepo;

import guards.CallbackGuard;

import storage.FileHandler;
import storage.LegacyStorageHandler;
import storage.ModernStorageHandler;
import storage.StorageHandler;
import storage.StorageHandlers;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import runtime.AppLogger;
import runtime.AppRuntime;
import runtime.PrefsHolder;
public final class MediaManager implements ScopedProvider {
    public Object callbackOrList;
    public Object context;
    public Object itemsAdded;
    public Object repository;
     * Kinds 4, 5, 10, 11 and 14 set up the fields. Any other kind leaves all four null.
     * Evaluates the statements in order and returns the last result, or n_2.g when none are given.
     * Only o_2 and m_2 results go through evaluate.
     */
    public final com.google.android.gms.internal.measurement.n_2 evaluateRules(DetailCallback detailCallback, c3_2... statements) {
        com.google.android.gms.internal.measurement.n_2 result = com.google.android.gms.internal.measurement.n_2.g;
        for (c3_2 statement : statements) {
            result = MediaUtils.convertValue(statement);
            CallbackGuard.check((DetailCallback) this.itemsAdded);
            if (result instanceof com.google.android.gms.internal.measurement.o_2
                    || result instanceof com.google.android.gms.internal.measurement.m_2) {
                result = ((SaturationAlgorithm) this.callbackOrList).evaluate(detailCallback, result);
            }
        }
        return result;
    }

    /**
     * Reads the Bundle stored under the callbackOrList key once and caches it in itemsAdded. The
     * format is a JSON array of {"n": name, "t": type, "v": value as string}, for example
     * [{"n":"count","t":"l","v":"3"}] becomes putLong("count", 3).
     */
    public final Bundle loadBundleFromPrefs() {
        if (((Bundle) this.itemsAdded) == null) {
            String string = ((PrefsHolder) this.repository).getPrefs().getString((String) this.callbackOrList, null);
            try {
                if (string != null) {
                    Bundle bundle = new Bundle();
                    JSONArray jSONArray = new JSONArray(string);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        try {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String name = jSONObject.getString("n");
                            String type = jSONObject.getString("t");
                            int kind = -1;
                            // A one-character string hashes to its char code: "d" is 100, "l" is
                            // 108 and "s" is 115. The equals checks keep longer strings whose
                            // hashes happen to collide out of these cases.
                            int hashCode = type.hashCode();
                            if (hashCode != 100) {
                                if (hashCode != 108) {
                                    if (hashCode == 115 && type.equals("s")) {
                                        kind = 0;
                                    }
                                } else if (type.equals("l")) {
                                    kind = 2;
                                }
                            } else if (type.equals("d")) {
                                kind = 1;
                            }
                            // Kind 0 is a String, 1 a Double and 2 a Long. Any other type is
                            // logged and dropped, and the remaining entries are still read.
                            if (kind == 0) {
                                bundle.putString(name, jSONObject.getString("v"));
                            } else if (kind != 1) {
                                if (kind != 2) {
                                    AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                                    AppRuntime.requireInitialized(appLogger);
                                    appLogger.sink.warn(type, "Unrecognized persisted bundle type. Type");
                                } else {
                                    bundle.putLong(name, Long.parseLong(jSONObject.getString("v")));
                                }
                            } else {
                                bundle.putDouble(name, Double.parseDouble(jSONObject.getString("v")));
                            }
                        } catch (JSONException | NumberFormatException unused) {
                            AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                            AppRuntime.requireInitialized(appLogger);
                            appLogger.sink.error("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    // The Bundle is cached only after the whole array has been read, and entries
                    // that failed are simply absent from it.
                    this.itemsAdded = bundle;
                }
            } catch (JSONException unused) {
                AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                AppRuntime.requireInitialized(appLogger);
                appLogger.sink.error("Error loading bundle from SharedPreferences. Values will be lost");
            }
            // When nothing is stored or the array is malformed, the empty default Bundle from the
            // constructor is cached. Later calls therefore never retry the read and all share that
            // one instance.
            if (((Bundle) this.itemsAdded) == null) {
                this.itemsAdded = (Bundle) this.context;
            }
        }
        return (Bundle) this.itemsAdded;
    }

    /**
     * Writes the Bundle in the format loadBundleFromPrefs reads. A null Bundle is treated as
     * empty, and an empty one removes the key instead of writing "[]".
     */
    public final void saveBundleToPrefs(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        SharedPreferences.Editor edit = ((PrefsHolder) this.repository).getPrefs().edit();
        if (bundle.size() == 0) {
            edit.remove((String) this.callbackOrList);
        } else {
            String prefsKey = (String) this.callbackOrList;
            JSONArray jSONArray = new JSONArray();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("n", key);
                        // Values are stored as strings. Long.toString and Double.toString
                        // round-trip through Long.parseLong and Double.parseDouble on load.
                        jSONObject.put("v", value.toString());
                        if (value instanceof String) {
                            jSONObject.put("t", "s");
                        } else if (value instanceof Long) {
                            jSONObject.put("t", "l");
                        } else if (value instanceof Double) {
                            jSONObject.put("t", "d");
                        } else {
                            AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                            AppRuntime.requireInitialized(appLogger);
                            appLogger.sink.warn(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                            continue;
                        }
                        jSONArray.put(jSONObject);
                    } catch (JSONException e) {
                        AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                        AppRuntime.requireInitialized(appLogger);
                        appLogger.sink.warn(e, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }
            edit.putString(prefsKey, jSONArray.toString());
        }
        // apply() writes asynchronously, but the cache is updated right away, so the next load
        // returns this same Bundle instance without reading prefs.
        edit.apply();
        this.itemsAdded = bundle;
    }

    /**
     * These four adapters forward to the platform ActionMode.Callback. Wrappers are cached, so the
     * same handle and menu builder always give the same wrapper objects.
     */
    public final boolean onActionItemClicked2(ActionModeHandle actionModeHandle, MenuItem menuItem) {
        return ((ActionMode.Callback) this.callbackOrList).onActionItemClicked(getActionModeWrapper(actionModeHandle), new MenuItemWrapper((Context) this.context, (h0.b_2) menuItem));
    }

    public final boolean onPrepareActionMode2(ActionModeHandle actionModeHandle, j.o_2 menuBuilder) {
        return ((ActionMode.Callback) this.callbackOrList).onPrepareActionMode(getActionModeWrapper(actionModeHandle), getMenuWrapper(menuBuilder));
    }

    public final void onDestroyActionMode2(ActionModeHandle actionModeHandle) {
        ((ActionMode.Callback) this.callbackOrList).onDestroyActionMode(getActionModeWrapper(actionModeHandle));
    }

    public final boolean onCreateActionMode2(ActionModeHandle actionModeHandle, j.o_2 menuBuilder) {
        return ((ActionMode.Callback) this.callbackOrList).onCreateActionMode(getActionModeWrapper(actionModeHandle), getMenuWrapper(menuBuilder));
    }

    /**
     * Adding the same fragment twice throws IllegalStateException. The add uses the list's own
     * monitor, the same one getAddedFragments copies under.
     */
    public final void addFragment(androidx.fragment.app.b0_2 fragment) {
        if (((ArrayList) this.callbackOrList).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: ".concat(fragment.toString()));
        }
        synchronized (((ArrayList) this.callbackOrList)) {
            ((ArrayList) this.callbackOrList).add(fragment);
        }
        fragment.y = true;
    }

    /**
     * Purges the null entries removeFromActiveSet leaves behind.
     */
    public final void removeNullFragments() {
        ((HashMap) this.context).values().removeAll(Collections.singleton(null));
    }

    /**
     * Each call resolves all four providers and builds a new ConfigManager.
     */
    @Override // providers.ScopedProvider
    public final Object get() {
        Context context = (Context) ((ff.a_2) this.callbackOrList).g();
        DispatcherProvider dispatcherProvider = (DispatcherProvider) ((ff.a_2) this.context).g();
        ConfigStore configStore = (ConfigStore) ((ff.a_2) this.itemsAdded).g();
        AnalyticsRepo analyticsRepo = (AnalyticsRepo) ((ff.a_2) this.repository).g();
        return new ConfigManager(context, dispatcherProvider, configStore);
    }

    /**
    }

    /**
     * Depth-first topological order. A node is appended only after all its dependencies, so for
     * A→B→C the result is [C, B, A]. Nodes already in result are skipped, so shared dependencies
     * appear once. visiting holds the current path, and meeting a node on it again means a cycle.
     */
    public final void visitDependency(Object node, ArrayList result, HashSet visiting) {
        if (result.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList dependencies = (ArrayList) ((r.i_2) this.context).getOrDefault(node, null);
        if (dependencies != null) {
            int size = dependencies.size();
            int i = 0;
            while (i < size) {
                visitDependency(dependencies.get(i), result, visiting);
                i++;
            }
        }
        visiting.remove(node);
        result.add(node);
    }

    /**
     * Looks up by the active map key. Returns null when the key is unknown or its entry has been
     * nulled.
     */
    public final androidx.fragment.app.b0_2 findFragmentByTag(String who) {
        androidx.fragment.app.z0_2 stateManager = (androidx.fragment.app.z0_2) ((HashMap) this.context).get(who);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    /**
     * The first match wins. Each active fragment is compared with who, and the search then
     * continues into the store reached through that fragment before moving to the next entry.
     */
    public final androidx.fragment.app.b0_2 findActiveFragmentByTag(String who) {
        for (androidx.fragment.app.z0_2 stateManager : (Collection<androidx.fragment.app.z0_2>) ((HashMap) this.context).values()) {
            if (stateManager != null) {
                androidx.fragment.app.b0_2 fragment = stateManager.c;
                if (!who.equals(fragment.s)) {
                    fragment = fragment.H.c.findActiveFragmentByTag(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Matches handles by identity. A handle not seen before gets a new wrapper that stays in the
     * list, so the list grows by one per distinct handle.
     */
    public final ActionModeWrapper getActionModeWrapper(ActionModeHandle actionModeHandle) {
        ArrayList wrappers = (ArrayList) this.itemsAdded;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper actionModeWrapper = (ActionModeWrapper) ((ArrayList) this.itemsAdded).get(i);
            if (actionModeWrapper != null && actionModeWrapper.handle == actionModeHandle) {
                return actionModeWrapper;
            }
        }
        ActionModeWrapper newWrapper = new ActionModeWrapper((Context) this.context, actionModeHandle);
        ((ArrayList) this.itemsAdded).add(newWrapper);
        return newWrapper;
    }

    /**
     * Null entries are left out, and the manager objects themselves are returned.
     */
    public final ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (androidx.fragment.app.z0_2 stateManager : (Collection<androidx.fragment.app.z0_2>) ((HashMap) this.context).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * Keeps one slot per map entry, with null for removed fragments, so its size equals the map's
     * size.
     */
    public final ArrayList getActiveFragmentStates() {
        ArrayList arrayList = new ArrayList();
        for (androidx.fragment.app.z0_2 stateManager : (Collection<androidx.fragment.app.z0_2>) ((HashMap) this.context).values()) {
            arrayList.add(stateManager != null ? stateManager.c : null);
        }
        return arrayList;
    }

    /**
     * Returns the immutable empty list when nothing is added, otherwise a copy taken under the
     * lock. Callers may change the copy but not the empty list.
     */
    public final List getAddedFragments() {
        if (((ArrayList) this.callbackOrList).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.callbackOrList)) {
            return new ArrayList((Collection) this.callbackOrList);
        }
    }

    /**
     * One MenuWrapper per menu builder, created on first use and reused afterwards.
     */
    public final Menu getMenuWrapper(j.o_2 menuBuilder) {
        Menu menu = (Menu) ((r.i_2) this.repository).getOrDefault(menuBuilder, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.context, menuBuilder);
            ((r.i_2) this.repository).put(menuBuilder, menu);
        }
        return menu;
    }

    /**
     * Binding indexes are 1-based. A null workSpecId binds NULL, and "work_spec_id=?" never
     * matches NULL in SQL. Returns the first row, or null when none matches.
     */
    public final ObserverWrapper querySystemIdInfo(PriorityTaskBuilder id) {
        m0_2.i(id, "id");
        RoomStatement statement = RoomStatement.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
        String workSpecId = id.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(workSpecId, 1);
        }
        statement.bindLong(id.generation, 2);
        ((j1.z_2) this.callbackOrList).b();
        Cursor query = ColorFilterUtils.query((j1.z_2) this.callbackOrList, statement);
        try {
            int workSpecIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(query, "work_spec_id");
            int generationColumn = ColumnIndexUtil.getColumnIndexOrThrow(query, "generation");
            int systemIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(query, "system_id");
            ObserverWrapper observerWrapper = null;
            if (query.moveToFirst()) {
                String storedWorkSpecId = query.isNull(workSpecIdColumn) ? null : query.getString(workSpecIdColumn);
                int generation = query.getInt(generationColumn);
                int systemId = query.getInt(systemIdColumn);
                observerWrapper = new ObserverWrapper(storedWorkSpecId, generation, systemId);
            }
            return observerWrapper;
        } finally {
            query.close();
            statement.release();
        }
    }

    /**
     * The delete runs between c() and f(). q() is reached only when the delete does not throw, and
     * f() always runs.
     */
    public final void deleteSystemIdInfo(ObserverWrapper observerWrapper) {
        ((j1.z_2) this.callbackOrList).b();
        ((j1.z_2) this.callbackOrList).c();
        try {
            ((SystemIdInfoDao) this.context).delete(observerWrapper);
            ((j1.z_2) this.callbackOrList).q();
        } finally {
            ((j1.z_2) this.callbackOrList).f();
        }
    }

    /**
     * The first state manager registered under a key wins, and a later one is ignored. A key
     * nulled by removeFromActiveSet reads as absent, so re-adding it works.
     */
    public final void addToActiveSet(androidx.fragment.app.z0_2 stateManager) {
        androidx.fragment.app.b0_2 fragment = stateManager.c;
        if (((HashMap) this.context).get(fragment.s) != null) {
            return;
        }
        ((HashMap) this.context).put(fragment.s, stateManager);
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * Acts only when this exact manager is the one mapped. The entry is set to null rather than
     * removed, so the key stays until removeNullFragments runs.
     */
    public final void removeFromActiveSet(androidx.fragment.app.z0_2 stateManager) {
        androidx.fragment.app.b0_2 fragment = stateManager.c;
        if (fragment.O) {
            ((w0_2) this.repository).g(fragment);
        }
        if (((HashMap) this.context).get(fragment.s) != stateManager) {
            return;
        }
        if (((androidx.fragment.app.z0_2) ((HashMap) this.context).put(fragment.s, null)) == null) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
     * A null bundle removes the key. Either way the previous value, or null, is returned.
     */
    public final Bundle putBundle(Bundle bundle, String key) {
        if (bundle != null) {
            return (Bundle) ((HashMap) this.itemsAdded).put(key, bundle);
        }
        return (Bundle) ((HashMap) this.itemsAdded).remove(key);
    }

    public MediaManager(ff.a_2 resultListenerHelper, ff.a_2 savedStateRegistry, StartActivityForResult startActivityForResult) {
        ThemeHelper themeHelper = j1_2.j;
        this.callbackOrList = resultListenerHelper;
        this.context = savedStateRegistry;
        this.itemsAdded = startActivityForResult;
        this.repository = themeHelper;
    }

    /**
     * The prefs key is "default_event_parameters". context holds the empty Bundle that is returned
     * when nothing is stored.
     */
    public MediaManager(PrefsHolder prefsHolder) {
        this.repository = prefsHolder;
        com.bumptech.glide.d_2.e("default_event_parameters");
        this.callbackOrList = "default_event_parameters";
        this.context = new Bundle();
    }

    /**
    public MediaManager(j1.z_2 roomDatabase) {
        this.callbackOrList = roomDatabase;
        this.context = new StatementAdapter(this, roomDatabase, 2);
        this.itemsAdded = new MediaAccessor(this, roomDatabase, 0);
        this.repository = new MediaAccessor(this, roomDatabase, 1);
    }

    /**
     * All handlers are built on the application context. ModernStorageHandler is used from API 24
     * on, LegacyStorageHandler before that.
     */
    public MediaManager(Context context, StorageConfig storageConfig) {
        m0_2.i(context, "context");
        Context applicationContext = context.getApplicationContext();
        m0_2.h(applicationContext, "context.applicationContext");
        FileHandler fileHandler = new FileHandler(applicationContext, storageConfig, 0);
        Context secondApplicationContext = context.getApplicationContext();
        m0_2.h(secondApplicationContext, "context.applicationContext");
        FileHandler fileHandler2 = new FileHandler(secondApplicationContext, storageConfig, 1);
        Context thirdApplicationContext = context.getApplicationContext();
        m0_2.h(thirdApplicationContext, "context.applicationContext");
        String tag = StorageHandlers.tag;
        StorageHandler storageHandler = Build.VERSION.SDK_INT >= 24 ? new ModernStorageHandler(thirdApplicationContext, storageConfig)
                : new LegacyStorageHandler(thirdApplicationContext, storageConfig);
        Context fourthApplicationContext = context.getApplicationContext();
        m0_2.h(fourthApplicationContext, "context.applicationContext");
        FileHandler fileHandler3 = new FileHandler(fourthApplicationContext, storageConfig, 2);
        this.callbackOrList = fileHandler;
        this.context = fileHandler2;
        this.itemsAdded = storageHandler;
        this.repository = fileHandler3;
    }

    public MediaManager(ge1 ge1Value, ConnectionCallback connectionCallback, ComponentName componentName, Context context) {
        this.repository = ge1Value;
        this.callbackOrList = connectionCallback;
        this.context = componentName;
        this.itemsAdded = context;
    }

    /**
     * Action mode adapter: itemsAdded caches the mode wrappers and repository the menu wrappers.
     */
    public MediaManager(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callbackOrList = callback;
        this.itemsAdded = new ArrayList();
        this.repository = new r.i_2();
    }

    public MediaManager(int dialogType) {
        initDialog(dialogType);
    }

        if (kind != 4) {
            if (kind != 5) {
                if (kind != 10) {
                    if (kind != 11) {
                        if (kind != 14) {
                            return;
                        }
                        initDialog(0);
                        return;
                    }
                    // Kind 11 sets up the evaluator that evaluateRules uses: callbackOrList holds
                    // the algorithm and itemsAdded the callback.
                    SaturationAlgorithm saturationAlgorithm = new SaturationAlgorithm(12, 0);
                    this.callbackOrList = saturationAlgorithm;
                    DetailCallback detailCallback = new DetailCallback(null, saturationAlgorithm);
                    this.itemsAdded = detailCallback;
                    this.context = detailCallback.getGlobals();
                    com.bumptech.glide.load.data.i_2 registry = new com.bumptech.glide.load.data.i_2(2);
                    this.repository = registry;
                    ((DetailCallback) this.itemsAdded).addFunction("require", new da_2(registry));
                    com.bumptech.glide.load.data.i_2 platformRegistry = (com.bumptech.glide.load.data.i_2) this.repository;
                    c1_2 platform = c1_2.a;
                    platformRegistry.a.put("internal.platform", platform);
                    ((DetailCallback) this.itemsAdded).addFunction("runtime.counter", new com.google.android.gms.internal.measurement.g_2(0.0));
                    return;
                }
                this.repository = Collections.emptyList();
                return;
            }
            // Kind 5: callbackOrList holds the added fragments, context the active map keyed by
            // fragment.s, and itemsAdded the saved Bundles used by putBundle.
            this.callbackOrList = new ArrayList();
            this.context = new HashMap();
            this.itemsAdded = new HashMap();
        this.callbackOrList = new t.e_2(10, 1);
        this.context = new r.i_2();
        this.itemsAdded = new ArrayList();
        this.repository = new HashSet();
