/*
 * Pairs Uri a with flag b; two instances are equal only if they have the exact same class and
 * equal a and b.
 */
package app.work

import android.net.Uri

class ContentUriTrigger(val b: Boolean, val a: Uri) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (ContentUriTrigger::class.java != other?.javaClass) {
            return false
        }
        other as ContentUriTrigger
        if (a != other.a) {
            return false
        }
        return b == other.b
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the java.lang.Boolean.hashCode values.
        return a.hashCode().times(31).plus(if (b) 1231 else 1237)
    }
}
