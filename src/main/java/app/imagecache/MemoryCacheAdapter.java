package app.imagecache;

import c4.v_2;

import app.shell.r0_2;

import java.util.ArrayDeque;

import p4.j_2;

import y3.e0_2;
import y3.q_2;

// kind 0 caches resources by key; kind 1 caches values by pooled model keys.
public final class MemoryCacheAdapter extends j_2 {
    public Object target;
    public final int kind;

    public MemoryCacheAdapter(long sizeLimit) {
        super(sizeLimit);
        this.kind = 0;
    }

    public MemoryCacheAdapter(r0_2 bridge) {
        // Kind 1 is capped at 500, and every kind 1 entry weighs 1.
        super(500L);
        this.kind = 1;
        this.target = bridge;
    }

    @Override
    public final int b(Object object) {
        switch (this.kind) {
            case 0:
                e0_2 frameResult = (e0_2) object;
                return frameResult != null ? frameResult.c() : 1;
            default:
                return 1;
        }
    }

    @Override
    public final void c(Object object,  Object object2) {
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
        w3.i_2 key = (w3.i_2) object;
        e0_2 resource = (e0_2) object2;
        f_2 fileSys = (f_2) this.target;
        // Kind 0 passes an evicted resource on only when a target is set and the resource is not
        // null.
        if (fileSys != null && resource != null) {
            ((q_2) fileSys).e.a(resource, true);
        }
    }

    public final void trimMemory(int level) {
        // 40 and above: background or worse, clear everything; 20 (UI hidden) or 15 (running critical): halve.
        if (level >= 40) {
            e(0L);
        } else if (level >= 20 || level == 15) {
            long maxSize;
            // Reads the current limit under the lock before halving it, so 100 MB becomes 50 MB.
            synchronized (this) {
                maxSize = b;
            }
            e(maxSize / 2L);
        }
    }
}
