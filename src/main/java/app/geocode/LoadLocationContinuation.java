/*
 * Carries the state of MediaRepository.modifyAlbumItems across a suspension: a string, an item
 * list, a ListStore and a mutex. On resume it stores the value in result and sets label's sign bit
 * while keeping the low state bits. It then calls modifyAlbumItems again with this object.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;
import java.util.List;

public final class LoadLocationContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public String text;
    public List items;
    public ListStore store;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public LoadLocationContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.modifyAlbumItems(null, null, null, this);
    }
}
