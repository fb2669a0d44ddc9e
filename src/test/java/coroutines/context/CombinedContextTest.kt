/*
 * Checks the CombinedContext behaviour of this package's CoroutineContext. Adding an element with
 * a key already present drops the old one and puts the new one last. minusKey returns the one
 * remaining element itself, lookup by key finds the element, and the order of adding does not
 * change equality.
 */
package coroutines.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
    private class Named(val name: String, override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
        override fun toString() = name
    }

    private object KeyA : CoroutineContext.Key<Named>
    private object KeyB : CoroutineContext.Key<Named>

    @Test
    fun plusReplacesByKeyAndMinusKeyUnwraps() {
        val a = Named("A", KeyA)
        val b = Named("B", KeyB)
        val a2 = Named("A2", KeyA)
        val ab = a + b
        /**
         * a2 shares KeyA with a, so adding it removes A and appends A2 after B, which prints as
         * [B, A2].
         */
        assertEquals("[B, A2]", (ab + a2).toString())
        assertSame(b, ab.minusKey(KeyA))
        assertSame(a, ab[KeyA])
        /**
         * Removing b's own key leaves an empty context, where a lookup for KeyB gives null.
         */
        assertNull(b.minusKey(KeyB)[KeyB])
        assertEquals(ab, b + a)
        /**
         * Adding to the empty context returns the element itself, not a wrapper around it.
         */
        assertSame(a, EmptyCoroutineContext + a)
    }
}
