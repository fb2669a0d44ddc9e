/*
 * Holds the state of MediaRepository.refreshAlbum across a suspension: an album item, a string, a
 * ListStore and a mutex. On resume it saves the incoming value in result and ORs Integer.MIN_VALUE
 * into label, so the state number survives in the low bits. It then re-enters refreshAlbum with
 * this frame.
 */
package app.geocode;

import app.album.AlbumItem;
import coroutines.MethodContinuation;
import coroutines.context.Continuation;

public final class LockAddressContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public AlbumItem album;
    public String text;
    public ListStore store;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public LockAddressContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshAlbum(null, null, null, this);
    }
}
