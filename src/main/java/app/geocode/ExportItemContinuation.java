/*
 * Keeps the state of MediaRepository.updateAlbumFlags across a suspension: an album item, a mutex
 * and the state label. On resume it records the value in result and ORs Integer.MIN_VALUE into
 * label, so the low bits still carry the state. It then re-enters updateAlbumFlags with this
 * frame.
 */
package app.geocode;

import app.album.AlbumItem;
import coroutines.MethodContinuation;
import coroutines.context.Continuation;

public final class ExportItemContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public AlbumItem album;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public ExportItemContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateAlbumFlags(null, this);
    }
}
