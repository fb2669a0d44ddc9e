/*
 * Holds a store and a list of media item resolvers. release marks each resolver as not ready, and
 * only its first call has any effect.
 */
package app.media.metadata;

import app.geocode.GeocodeBase;
import app.media.dao.AppDatabase;
import app.resolver.MediaItemResolver;

import java.util.ArrayList;
import java.util.Iterator;

public final class MetadataSession extends GeocodeBase {

    public final AppDatabase store;
    public final ArrayList items = new ArrayList();

    public boolean released;
    public boolean active;

    public MetadataSession(AppDatabase mediaDao) {
        this.store = mediaDao;
    }

    public final void release() {
        // Later calls return at once, so the resolvers are not touched again.
        if (this.released) {
            return;
        }
        this.released = true;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((MediaItemResolver) it.next()).ready = false;
        }
    }
}
