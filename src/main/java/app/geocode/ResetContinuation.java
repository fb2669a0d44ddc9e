/*
 * Carries the state of MediaRepository.queryMediaWithType across a suspension, keeping only the
 * repository. On resume it saves the value in result and ORs Integer.MIN_VALUE into label while
 * preserving its state bits. It then re-enters queryMediaWithType with this frame.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;

public final class ResetContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public ResetContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.queryMediaWithType(null, null, this);
    }
}
