/*
 * Holds a coroutine context of two or more elements as a chain of nodes, each pairing one element
 * with the rest of the context on its left. get and minusKey walk from the outermost node inward,
 * fold visits the innermost element first, and equality and hashing ignore element order.
 */
package coroutines.context

import coroutines.context.CoroutineContext.Key
import java.io.Serializable

class CombinedContext(
    private val element: coroutines.context.CoroutineContext.Element,
    private val left: coroutines.context.CoroutineContext,
) : coroutines.context.CoroutineContext, Serializable {

    override fun <R> fold(initial: R, operation: (R, coroutines.context.CoroutineContext.Element) -> R): R {
        // The operation sees this node's element last, after everything to its left, and toString
        // prints in that order.
        return operation(this.left.fold(initial, operation), this.element)
    }

    override fun <E : coroutines.context.CoroutineContext.Element> get(key: Key<E>): E? {
        var ret = this
        while (true) {
            val element = ret.element.get(key)
            if (element != null) {
                return element
            }
            val left = ret.left
            // The innermost left is a single element, so its own get ends the search with the
            // match or null.
            if (left !is CombinedContext) {
                return left.get(key)
            }
            ret = left
        }
    }

    private operator fun contains(element: coroutines.context.CoroutineContext.Element): Boolean {
        return this.get(element.key) == element
    }

    override fun minusKey(key: Key<*>): coroutines.context.CoroutineContext {
        if (this.element.get(key) != null) {
            return this.left
        }
        val ret = this.left.minusKey(key)
        // If nothing was removed below, this node is reused; if the left became
        // EmptyCoroutineContext, only this element remains and is returned unwrapped.
        return when {
            ret === this.left -> this
            ret === EmptyCoroutineContext -> this.element
            else -> CombinedContext(this.element, ret)
        }
    }

    // Walks the left chain; the innermost left is always a single element.
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!this.contains(cur.element)) {
                return false
            }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return this.contains(next as coroutines.context.CoroutineContext.Element)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext && other.size() == this.size() && other.containsAll(this)
    }

    // A combined context holds at least two elements.
    private fun size(): Int {
        var cur = this
        // For C over (B over A), the loop steps once to (B over A), whose left A is not combined,
        // so size returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun hashCode(): Int {
        return this.left.hashCode() + this.element.hashCode()
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }

}
