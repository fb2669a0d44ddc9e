/*
 * Keeps the state of MediaRepository.queryPagedItems across a suspension: a mutex plus offset and
 * limit. On resume it records the value in result and ORs Integer.MIN_VALUE into label so the
 * state bits remain. It then calls queryPagedItems with zeros and this frame.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;

public final class ReloadContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public kotlinx.coroutines.sync.Mutex mutex;
    public int offset;
    public int limit;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public ReloadContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.queryPagedItems(0, 0, this);
    }
}
