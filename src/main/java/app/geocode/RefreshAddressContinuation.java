/*
 * Carries the state of MediaRepository.addToAlbum across a suspension: an album item, an item
 * list, a ListStore and a mutex. On resume it saves the incoming value in result and sets the sign
 * bit of label without changing its low state bits. It then re-enters addToAlbum with this object.
 */
package app.geocode;

import app.album.AlbumItem;
import coroutines.MethodContinuation;
import coroutines.context.Continuation;
import java.util.List;

public final class RefreshAddressContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public AlbumItem album;
    public List items;
    public ListStore store;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public RefreshAddressContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.addToAlbum(null, null, null, this);
    }
}
