/*
 * Keeps the state of MediaRepository.getAlbumItems across a suspension: an index, a grouping
 * AlbumItem and a mutex, with no saved repository field. On resume it records the value in result
 * and sets label's sign bit. It then calls getAlbumItems with 0 and this object.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;
import util.grouping.AlbumItem;

public final class PurgeContinuation extends MethodContinuation {
    public int index;
    public AlbumItem group;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public PurgeContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAlbumItems(0, this);
    }
}
