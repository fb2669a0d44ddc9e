package coroutines.context

/**
 * An indexed set of [Element]s, each found by its [Key]; a context holds at most one element per
 * key.
 */
interface CoroutineContext {

    /** Returns the element with the given [key], or null when this context has none. */
    operator fun <E : Element> get(key: Key<E>): E?

    /** Accumulates the elements from left to right, starting with [initial]. */
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns a context with the elements of this one and of [context]; an element of [context]
     * replaces the one of this context with the same key.
     */
    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) element else CombinedContext(element, removed)
            }

    /** Returns a context with the elements of this one except the one with the given [key]. */
    fun minusKey(key: Key<*>): CoroutineContext

    /** Key of an element of type [E]. */
    interface Key<E : Element>

    /** An element of a context, itself a context holding only this element. */
    interface Element : CoroutineContext {
        val key: Key<*>

        @Suppress("UNCHECKED_CAST")
        override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
