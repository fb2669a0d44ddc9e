/*
 * Carries the suspended state of processPurchases between resumptions: the manager, the purchase
 * list, an iterator over it, the current purchase, the resumed value and a label.
 */
package app.billing.coroutine;

import com.android.billingclient.api.Purchase;

import coroutines.context.Continuation;

import coroutineimpl.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class PurchaseContinuation extends ContinuationImpl {
    public final InAppBillingManager outerRepository;
    public InAppBillingManager repository;
    public List purchases;
    public Iterator iterator;
    public Purchase purchase;
    public Object result;
    public int label;

    public PurchaseContinuation(InAppBillingManager inAppBillingManager, Continuation continuation) {
        super(continuation);
        this.outerRepository = inAppBillingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        // Re-enters processPurchases on the manager given to the constructor, with null as its
        // first argument.
        return this.outerRepository.processPurchases(null, this);
    }
}
