/*
 * Abstract receiving-side Binder for RemoteService that sets its first transaction code to 0.
 */
package app.ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class Stub extends Binder implements RemoteService, IInterface {
    public static final int FIRST_TRANSACTION = 0;
}
