/*
 * Holds the state of the static MediaRepository.runUnderLock across a suspension: the repository
 * and a mutex. On resume it stores the value in result and sets the sign bit of label, keeping the
 * low state bits. It then calls runUnderLock again with the repository and this object.
 */
package app.geocode;

import coroutines.MethodContinuation;
import coroutines.context.Continuation;

public final class RunUnderLockContinuation extends MethodContinuation {
    public MediaRepository savedRepository;
    public kotlinx.coroutines.sync.Mutex mutex;
    public Object result;
    public int label;
    public final MediaRepository repository;
    public RunUnderLockContinuation(MediaRepository mediaRepository, Continuation continuation) {
        super(continuation);

        this.repository = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MediaRepository.runUnderLock(this.repository, this);
    }
}
