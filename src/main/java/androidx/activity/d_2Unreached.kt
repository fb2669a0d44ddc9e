// Branches of androidx.activity.d_2.run (the shrinker's merged Runnable) that copy library
// internals: the Fragment library's view-state restore (6), ProcessLifecycleOwner's delayed
// pause/stop dispatch (7), a scheduled flush (8), Lottie's LottieTask listener notification (10),
// a two-list listener update (11) and a client executor job (else). Nothing in the app posts a
// d_2 of these kinds and their classes are not in the tree (6, 7 and 10 have no public call with
// the same effect), so they are kept here, out of the build, unchanged.

import animation.AnimationTask
import app.callback.MultiCallback
import client.Client
import executor.SerialExecutor
import logging.Logs
import sync.ScheduledFlush
import tasks.IndexedRunnable

            6 -> {
                val f = target as androidx.fragment.app.b0_2
                val manager = f.c0_3
                val state = f.r
                manager.t.b(state)
                f.r = null
            }
            7 -> {
                val owner = target as androidx.lifecycle.n0_2
                // ON_STOP is sent only once q records that ON_PAUSE went out, here or on an
                // earlier run; r then marks the stop as sent.
                if (owner.p == 0) {
                    owner.q = true
                    owner.t.e(androidx.lifecycle.n_2.ON_PAUSE)
                }
                if (owner.o == 0 && owner.q) {
                    owner.t.e(androidx.lifecycle.n_2.ON_STOP)
                    owner.r = true
                }
            }
            8 -> {
                val flush = target as ScheduledFlush
                synchronized(flush.lock) {
                    // The flag is reset before dispatch, so a dispatch that throws still leaves it
                    // cleared.
                    flush.isScheduled = false
                    flush.receiver.dispatch()
                }
            }
            10 -> {
                val task = target as AnimationTask
                val lottieResult = task.result
                // A null result does nothing. Failure listeners are called on a copy, so one may
                // change failureListeners without disturbing the loop; with none, only a warning
                // is logged.
                if (lottieResult != null) {
                    val result = lottieResult.value
                    if (result != null) {
                        task.notifySuccess(result)
                    } else {
                        val throwable = lottieResult.exception
                        synchronized(task) {
                            val copy = ArrayList(task.failureListeners)
                            if (copy.isEmpty()) {
                                Logs.warning("Lottie encountered an error but no failure listener was added:", throwable)
                                return
                            }
                            // Apply each failure listener
                            copy.forEach { listener ->
                                listener.onResult(throwable)
                            }
                        }
                    }
                }
            }
            11 -> {
                val callbacks = target as MultiCallback
                for (callback in callbacks.primaryCallbacks) {
                    callback.update()
                }
                for (callback in callbacks.secondaryCallbacks) {
                    callback.update()
                }
            }
            else -> {
                val client = target as Client
                val task = IndexedRunnable(19, client)
                (client.executor as SerialExecutor).execute(task)
            }
