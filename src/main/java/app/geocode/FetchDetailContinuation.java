/*
 * Holds the state of MediaRepository.updateItem across a suspension: a media item, two strings and
 * a mutex. On resume it stores the incoming value in result and ORs Integer.MIN_VALUE into label,
 * which keeps the state number in the low bits. It then calls updateItem again with this frame.
 */
package app.geocode;

import app.album.MediaItem;
import coroutines.MethodContinuation;
import coroutines.context.Continuation;

public final class FetchDetailContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public MediaItem mediaItem;
    public String text;
    public String secondText;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public FetchDetailContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateItem(null, null, null, this);
    }
}
