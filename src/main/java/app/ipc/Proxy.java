/*
 * Client-side Binder wrapper for RemoteService: transact sends a Parcel synchronously (flags 0),
 * rethrows any exception recorded in the reply, and always recycles the request. The caller
 * receives the reply and must recycle it.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class Proxy implements RemoteService, IInterface {
    public final IBinder remote;

    public Proxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException re) {
            // On a runtime failure the reply is recycled before rethrowing, so the caller never
            // receives it.
            reply.recycle();
            throw re;
        } finally {
            data.recycle();
        }
    }
}
