// Members of DispatchRunnable that the shrinker merged in from libraries (AndroidX, Play services,
// Room, Glide and ads-SDK internals) and that nothing in the app calls. They cannot compile
// against the libraries' public APIs, so they are kept here, out of the build (see README).

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.o1_2;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.fenvaro.pinview.fragment.InputLayout;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import app.async.InnerFuture;
import app.billing.PlanCallbacks;
import app.billing.PurchaseCallbacks;
import app.callbacks.Completer;
import app.collection.MapIterator;
import app.concurrent.CancelledState;
import app.concurrent.ResultFuture;
import app.control.StateController;
import app.deferred.PendingRequest;
import app.font.FontResultListener;
import app.foreground.ForegroundTask;
import app.host.DetailHost;
import app.invalidation.InvalidationClient;
import app.invalidation.InvalidationDefaults;
import app.invalidation.ObserverWrapper;
import app.invalidation.TableObserver;
import app.invalidation.TableTracker;
import app.logging.LogTags;
import app.media.ListProvider;
import app.media.SingleProvider;
import app.profile.AsyncHandlerFactory;
import app.profile.ContextTask;
import app.provider.PendingFuture;
import app.store.BillingHost;
import app.strictmode.PolicyListener;
import app.strictmode.StrictModeDefaults;
import app.strictmode.Violation;
import app.sync.BaseFuture;
import app.threads.DelegatingFuture;
import app.threads.ThreadConfig;
import app.tracking.Notifier;
import app.work.WorkerResult;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
    /**
     * Runs under the worker's lock on field t, so the check of u and the update of v happen as one
     * step: when u is set, v is completed at once with a new WorkerResult, and otherwise v is
     * chained to the inner future from payload and completes when that future does.
     */
    private final void completeFuture() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
        InnerFuture innerFuture = (InnerFuture) this.payload;
        synchronized (constraintTrackingWorker.t) {
            if (constraintTrackingWorker.u) {
                ResultFuture future = constraintTrackingWorker.v;
                String tag = LogTags.TAG;
                future.set(new WorkerResult());
            } else {
                constraintTrackingWorker.v.setFuture(innerFuture);
            }
        }
    }

    /**
     * Installs payload as the provider's single source and takes the waiting request in the same
     * step. A second call throws IllegalStateException, because provider no longer equals
     * SingleProvider.EMPTY after the first call.
     */
    private final void deliverResult() {
        SingleProvider singleProvider = (SingleProvider) this.target;
        PendingFuture pendingFuture = (PendingFuture) this.payload;
        if (singleProvider.provider != SingleProvider.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        PendingRequest pendingRequest;
        // Swapping pending out and setting provider under the provider's lock keeps any other code
        // that synchronizes on it from seeing one change without the other.
        synchronized (singleProvider) {
            pendingRequest = singleProvider.pending;
            singleProvider.pending = null;
            singleProvider.provider = pendingFuture;
        }
        // fails fast when no request was pending
        pendingRequest.getClass();
    }

    /**
     * If values is still null, the provider has no values yet, so the future is queued in
     * providers. Otherwise values already exists, so the future's result is fetched right away and
     * appended.
     */
    private final void addListener() {
        ListProvider listProvider = (ListProvider) this.target;
        PendingFuture pendingFuture = (PendingFuture) this.payload;
        synchronized (listProvider) {
            if (listProvider.values == null) {
                listProvider.providers.add(pendingFuture);
            } else {
                listProvider.values.add(pendingFuture.get());
            }
        }
    }

            /**
             * The switch picks the action by kind and casts target and payload to the types that
             * kind expects; a pair of the wrong types throws ClassCastException.
             */
            case 1:
                ((FontResultListener) this.target).onFontLoaded((Typeface) this.payload);
                return;
            case 2:
                /**
                 * Calls b() on the transition info first; the verbose log follows only when
                 * FragmentManager logging is enabled at level 2.
                 */
                androidx.fragment.app.i_2 transitionInfo = (androidx.fragment.app.i_2) this.target;
                o1_2 operation = (o1_2) this.payload;
                transitionInfo.b();
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                    return;
                }
                return;
            case 4:
                /**
                 * Logs the violation against the fragment name, then rethrows it, so the posting
                 * thread fails with that violation.
                 */
                String fragmentName = (String) this.target;
                Violation violation = (Violation) this.payload;
                PolicyListener policyListener = StrictModeDefaults.POLICY;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            case 5:
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.payload;
                initializer.getClass();
                /**
                 * On API 28 and above the main-looper handler comes from AsyncHandlerFactory, and
                 * below that it is a plain Handler. Example: if nextInt returns 250, the
                 * ContextTask runs after 5250 ms, and every delay falls between 5000 and 5999 ms.
                 */
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlerFactory.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // five seconds plus up to one second of random delay
                int delay = new Random().nextInt(Math.max(1000, 1)) + 5000;
                handler.postDelayed(new ContextTask(context, 0), delay);
                return;
            case 6:
                InvalidationClient client = (InvalidationClient) this.target;
                String[] tables = (String[]) this.payload;
                int code = InvalidationDefaults.CODE;
                TableTracker tracker = client.tracker;
                /**
                 * Works on a copy of the table names, so later changes to the caller's array do
                 * not reach this step.
                 */
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                tracker.getClass();
                /**
                 * The observer map is walked while its lock is held, so it cannot be changed
                 * during the loop; the case ends by returning once the iterator is exhausted.
                 */
                synchronized (tracker.observers) {
                    Iterator it = tracker.observers.iterator();
                    // walks every registered observer
                    while (true) {
                        MapIterator mapIterator = (MapIterator) it;
                        if (!mapIterator.hasNext()) {
                            return;
                        }
                        Map.Entry entry = (Map.Entry) mapIterator.next();
                        TableObserver observer = (TableObserver) entry.getKey();
                        ObserverWrapper wrapper = (ObserverWrapper) entry.getValue();
                        observer.getClass();
                    }
                }
            case 8:
                DetailHost detailHost = (DetailHost) this.target;
                Future innerFuture = (InnerFuture) this.payload;
                /**
                 * When the outer result future has already been cancelled, the inner future from
                 * payload is cancelled as well. Otherwise it is left running.
                 */
                if (detailHost.resultFuture.state instanceof CancelledState) {
                    innerFuture.cancel(true);
                    return;
                }
                return;
            case 9:
                List list = (List) this.target;
                Notifier notifier = (Notifier) this.payload;
                /**
                 * Each controller gets the notifier's current state before notifyChange runs, so
                 * it already holds the new value when its callback is called.
                 */
                for (StateController controller : (List<StateController>) list) {
                    Object state = controller.currentValue = notifier.currentState;
                    controller.notifyChange(controller.callback, state);
                }
                return;
            case 10:
                ForegroundTask foregroundTask = (ForegroundTask) this.target;
                ResultFuture resultFuture = (ResultFuture) this.payload;
                /**
                 * Cancellation of the task's future is passed on to the result future. Otherwise
                 * the result future follows the worker's async foreground info.
                 */
                if (foregroundTask.future.state instanceof CancelledState) {
                    resultFuture.cancel(true);
                    return;
                } else {
                    resultFuture.setFuture(foregroundTask.worker.getForegroundInfoAsync());
                    return;
                }
            case 11:
                completeFuture();
                return;
            case 12:
                BillingHost billingHost = (BillingHost) this.target;
                Map productDetailsMap = (Map) this.payload;
                /**
                 * Purchase listeners receive the product details map before plan listeners, and
                 * both groups get the same map.
                 */
                for (PurchaseCallbacks callback : (List<PurchaseCallbacks>) billingHost.purchaseListeners) {
                    callback.onProductDetails(productDetailsMap);
                }
                for (PlanCallbacks planCallback : (List<PlanCallbacks>) billingHost.planListeners) {
                    planCallback.onProductDetails(productDetailsMap);
                }
                return;
            case 17:
                InputLayout inputLayout = (InputLayout) this.target;
                String text = (String) this.payload;
                /**
                 * Sets the text, then puts the cursor after its last character. For "1234", the
                 * selection goes to index 4.
                 */
                inputLayout.E.setText(text);
                inputLayout.E.setSelection(text.length());
                return;
            case 19:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                int serviceCode = JobInfoSchedulerService.o;
                /**
                 * Passing false to jobFinished tells the platform JobScheduler not to reschedule
                 * this job.
                 */
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 20:
                deliverResult();
                return;
            case 21:
                addListener();
                return;
            case 23:
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                Runnable task = (Runnable) this.payload;
                /**
                 * Priority and, if present, the StrictMode thread policy are applied to the
                 * current thread before the task runs, so the task runs under them. A null policy
                 * leaves the thread's existing policy in place.
                 */
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            default:
                /**
                 * Runs the callable on this thread and sends either its result or its exception to
                 * the completer's future.
                 */
                Callable callable = (Callable) this.target;
                Completer completer = (Completer) this.payload;
                try {
                    Object result = callable.call();
                    DelegatingFuture delegatingFuture = (DelegatingFuture) completer.future;
                    int futureId = DelegatingFuture.ID;
                    delegatingFuture.getClass();
                    // A null result is replaced by BaseFuture.NULL_VALUE because null in the value
                    // slot is what the compare-and-set below treats as "not yet completed".
                    Object value = result == null ? BaseFuture.NULL_VALUE : result;
                    // stores the value only if no result was stored before
                    if (BaseFuture.ATOMIC.compareAndSetValue(delegatingFuture, null, value)) {
                        // Only the call that wins the compare-and-set runs complete, so a future
                        // is completed at most once even when more than one thread tries.
                        BaseFuture.complete(delegatingFuture);
                    }
                    return;
                } catch (Exception e) {
                    // Any checked or runtime exception thrown by the callable fails the future
                    // through the completer and is not rethrown here.
                    completer.setException(e);
                    return;
                }

    // run()'s kind 14, posted only by the stay-out d6/CameraDetailFragment:
            case 14:
                /**
                 * Fills the fragment's title view from the item's title.
                 */
                d6.CameraDetailFragment cameraDetailFragment = (d6.CameraDetailFragment) this.target;
                DisplayItem cameraItem = (MediaItem) this.payload;
                int cameraId = d6.CameraDetailFragment.FLAG_NONE;
                TextView cameraTitleView = cameraDetailFragment.mTitle;
                cameraTitleView.setText(cameraItem.title);
                TextView cameraSubTitleView = cameraDetailFragment.tvSubtitle;
                /**
                 * The subtitle shows the item's time formatted with the pattern HH:mm by
                 * DurationFormatter.
                 */
                long cameraTime = cameraItem.time;
                DurationFormatter cameraFormatter = DurationFormatter.INSTANCE;
                String cameraSubTitle = DurationFormatter.format(cameraTime, "HH:mm");
                cameraSubTitleView.setText(cameraSubTitle);
                return;
