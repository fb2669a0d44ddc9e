/*
 * Adds no members of its own beyond those inherited from Callback.
 */
package callbacks;

import core.Callback;

public interface BaseCallback extends Callback {
}
