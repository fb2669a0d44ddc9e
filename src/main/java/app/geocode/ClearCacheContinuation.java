/*
 * Holds the state of MediaRepository.getMediaPosition across a suspension: the repository, a
 * string and the state label. On resume it stores the incoming value in result and sets the sign
 * bit of label, leaving the state number in the low bits. It then calls getMediaPosition again
 * with this object.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;

public final class ClearCacheContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public String text;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public ClearCacheContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getMediaPosition(null, null, this);
    }
}
