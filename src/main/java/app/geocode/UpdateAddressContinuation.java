/*
 * Holds the state of MediaRepository.processUpdates across a suspension: an item list, a ListStore
 * and a mutex. On resume it stores the incoming value in result and ORs Integer.MIN_VALUE into
 * label, keeping the state number in the low bits. It then re-enters processUpdates with this
 * frame.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;
import java.util.List;

public final class UpdateAddressContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public List items;
    public ListStore store;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public UpdateAddressContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.processUpdates(null, null, this);
    }
}
