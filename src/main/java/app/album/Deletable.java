/*
 * Contract for items that remove themselves, using a supplied ContentResolver.
 */
package app.album;

import android.content.ContentResolver;

public interface Deletable {
	public boolean delete(ContentResolver resolver);
}
