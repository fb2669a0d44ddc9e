/*
 * Checks in a Robolectric app that a refresh with no store leaves the purchase list empty, and
 * that processPurchases returns nothing for a purchase marked purchased whose signature cannot be
 * verified.
 */
package app.billing.coroutine

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InAppBillingManagerTest {
    @Test
    fun nothingIsBoughtWithoutAStoreOrAVerifiedSignature() = runBlocking {
        val manager = InAppBillingManager.getInstance(RuntimeEnvironment.getApplication())
        manager.refreshPurchases()
        // Lets callbacks posted by the refresh run before the list is read.
        ShadowLooper.idleMainLooper()
        assertTrue(manager.purchases.value.isEmpty())
        // a purchase claimed as bought, whose signature the app's (empty) key cannot verify
        val claimed = Purchase(
            """{"orderId":"x","packageName":"p","productId":"one_time_purchase","purchaseTime":1,"purchaseState":0,"purchaseToken":"t"}""",
            "c2lnbmF0dXJl"
        )
        // Purchase state 0 in the JSON parses as PURCHASED, so the empty result does not come from
        // the purchase state.
        assertEquals(Purchase.PurchaseState.PURCHASED, claimed.purchaseState)
        assertTrue(manager.processPurchases(listOf(claimed)).isEmpty())
    }
}
