package remote;

import android.os.IInterface;

/**
 * Interface of a remote service whose binder is passed in a Parcel.
 */
public interface ServiceInterface extends IInterface {
}
