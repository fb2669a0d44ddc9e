/*
 * Carries the state of MediaRepository.insertItems across a suspension: an item list, a ListStore
 * and a mutex. On resume it saves the value in result and sets label's sign bit without touching
 * its state bits. It then calls insertItems again with this object.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;
import java.util.List;

public final class FetchAllContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public List items;
    public ListStore store;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public FetchAllContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.insertItems(null, null, this);
    }
}
