/*
 * An LruCache with two roles, chosen by the constructor. Kind 0 limits entries by resource size
 * and reports evictions to a listener. Kind 1 limits the count to 500 entries and returns evicted
 * keys to a shared deque. getSize and onItemEvicted branch on kind, and trimMemory either clears
 * the cache or halves it.
 */
package app.imagecache;

import c4.v_2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache.ResourceRemovedListener;
import com.bumptech.glide.util.LruCache;

import java.util.ArrayDeque;

// kind 0 caches resources by key; kind 1 caches values by pooled model keys.
public final class MemoryCacheAdapter extends LruCache {
    /**
     * Kind 1 stores the bridge here. Kind 0 starts with null, and once set it must be a
     * ResourceRemovedListener, because evictions cast it to one.
     */
    public Object target;
    public final int kind;

    public MemoryCacheAdapter(long sizeLimit) {
        super(sizeLimit);
        this.kind = 0;
    }

    public MemoryCacheAdapter(Object bridge) {
        super(500L);
        this.kind = 1;
        this.target = bridge;
    }

    @Override
    public final int getSize(Object object) {
        switch (this.kind) {
            case 0:
                Resource frameResult = (Resource) object;
                // A null resource still counts as 1, so every entry takes room in the limit.
                return frameResult != null ? frameResult.getSize() : 1;
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object object,  Object object2) {
        int i = this.kind;
        if (i != 0) {
            // Evicted keys go back to the shared pool.
            v_2 modelKey = (v_2) object;
            modelKey.getClass();
            ArrayDeque arrayDeque = v_2.d;
            synchronized (arrayDeque) {
                arrayDeque.offer(modelKey);
            }
            return;
        }
        Key key = (Key) object;
        Resource resource = (Resource) object2;
        ResourceRemovedListener fileSys = (ResourceRemovedListener) this.target;
        if (fileSys != null && resource != null) {
            fileSys.onResourceRemoved(resource);
        }
    }

    public final void trimMemory(int level) {
        // 40 and above: background or worse, clear everything; 20 (UI hidden) or 15 (running critical): halve.
        if (level >= 40) {
            trimToSize(0L);
        } else if (level >= 20 || level == 15) {
            long maxSize;
            synchronized (this) {
                maxSize = getMaxSize();
            }
            // For example, a 100 MB limit is trimmed down to 50 MB. getMaxSize is read under the
            // cache's own lock.
            trimToSize(maxSize / 2L);
        }
    }
}
