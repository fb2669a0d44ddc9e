package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of {@link ServiceInterface}, in the usual AIDL form.
 */
public abstract class ServiceStub extends Binder implements ServiceInterface {
    public static final String DESCRIPTOR = "remote.ServiceInterface";

    public ServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * The local object when the binder lives in this process, otherwise a proxy for it; null for a
     * null binder.
     */
    public static ServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ServiceInterface) {
            return (ServiceInterface) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements ServiceInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
