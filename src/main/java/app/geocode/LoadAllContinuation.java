/*
 * Holds the state of MediaRepository.markItemsTrashed across a suspension: an item list and a
 * mutex. On resume it saves the value in result and sets the sign bit of label, keeping the state
 * number in the low bits. It then calls markItemsTrashed again with this object.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;
import java.util.List;

public final class LoadAllContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public List items;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public LoadAllContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.markItemsTrashed(null, this);
    }
}
