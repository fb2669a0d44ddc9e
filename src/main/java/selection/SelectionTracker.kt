/*
 * Keeps selected keys in insertion order and reports each single change to listeners. In single
 * selection, select deselects every current key first, so listeners see Deselected events before
 * the new Selected one. Each listener is tied to a lifecycle and removed when it is destroyed.
 */
package selection

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The selected keys of a picker. In single selection, selecting a key first deselects the one
 * selected before. Listeners hear every change while their lifecycle lives.
 */
class SelectionTracker<K> {

    enum class State { Selected, Deselected }

    interface Listener<K> {
        fun onSelectionChanged(key: K, state: State)
    }

    var singleSelection = false

    private val selected = LinkedHashSet<K>()
    private val listeners = ArrayList<Listener<K>>()

    val selection: List<K>
        get() = selected.toList()

    fun isSelected(key: K): Boolean = key in selected

    fun select(key: K) {
        // Selecting a key that is already selected sends no event.
        if (key in selected) return
        if (singleSelection) {
            // Walks a copy because deselect removes from the set being iterated.
            selected.toList().forEach { deselect(it) }
        }
        selected.add(key)
        notify(key, State.Selected)
    }

    fun deselect(key: K) {
        if (selected.remove(key)) {
            notify(key, State.Deselected)
        }
    }

    fun addObserver(lifecycle: Lifecycle, listener: Listener<K>) {
        // A destroyed lifecycle never calls onDestroy again, so the listener would never be
        // removed; it is not added.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        listeners.add(listener)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(listener)
            }
        })
    }

    private fun notify(key: K, state: State) {
        // Iterating a copy lets a listener add or remove listeners inside its callback.
        listeners.toList().forEach { it.onSelectionChanged(key, state) }
    }
}
