/*
 * Keeps the suspended state of the static InAppBillingManager.queryPurchases. On resumption it
 * records the value, sets the sign bit of state and calls that method again with this object as
 * its continuation.
 */
package app.billing.coroutine;

import coroutines.context.Continuation;

import coroutineimpl.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public final InAppBillingManager outerRepository;
    public InAppBillingManager repository;
    public String key;
    public Object result;
    public int state;

    public ResultContinuation(InAppBillingManager inAppBillingManager, Continuation continuation) {
        super(continuation);
        this.outerRepository = inAppBillingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return InAppBillingManager.queryPurchases(this.outerRepository, null, this);
    }
}
