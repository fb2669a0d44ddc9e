/*
 * Adapts a BooleanCallback to the ErrorReporter interface: each reported error message goes
 * straight to the delegate's invoke, and every retry question is answered true whatever the
 * message.
 */
package app.adapters;

import app.ads.callbacks.ErrorReporter;

import functions.BooleanCallback;

public final class StringCallbackAdapter implements ErrorReporter {
    public final BooleanCallback delegate;

    public StringCallbackAdapter(BooleanCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void reportError(String message) {
        this.delegate.invoke(message);
    }

    @Override
    public final boolean shouldRetry(String message) {
        return true;
    }
}
