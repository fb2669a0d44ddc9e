/*
 * Holds the suspended state of InAppBillingManager.queryProductDetails (a key, the resumed value
 * and a state word) so the lookup can carry on when resumed.
 */
package app.billing.coroutine;

import coroutines.context.Continuation;

import coroutineimpl.ContinuationImpl;

public final class LookupContinuation extends ContinuationImpl {
    public String key;
    public final InAppBillingManager repository;
    public Object result;
    public int state;

    public LookupContinuation(InAppBillingManager inAppBillingManager, Continuation continuation) {
        super(continuation);
        this.repository = inAppBillingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of state are kept as they were.
        this.state |= Integer.MIN_VALUE;
        return InAppBillingManager.queryProductDetails(this.repository, null, null, this);
    }
}
