/*
 * Holds the state of MediaRepository.performAlbumMove across a suspension: an album item, an item
 * list, a ListStore and a mutex. On resume it stores the value in result and ORs Integer.MIN_VALUE
 * into label, keeping the state bits intact. It then calls performAlbumMove again with this frame.
 */
package app.geocode;

import app.album.AlbumItem;
import coroutines.MethodContinuation;
import coroutines.context.Continuation;
import java.util.List;

public final class QueryLocationContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public AlbumItem album;
    public List items;
    public ListStore store;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public QueryLocationContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.performAlbumMove(null, null, null, this);
    }
}
