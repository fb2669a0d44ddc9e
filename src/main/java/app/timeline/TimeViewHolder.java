/*
 * Base holder for timeline rows; TimeAdapter.onBindViewHolder calls bind with the row's TimeValue.
 */
package app.timeline;

import android.view.View;

import app.album.TimeValue;
import gallery.scroll.AdapterViewHolder;

abstract public class TimeViewHolder extends AdapterViewHolder {
	abstract public void bind(TimeValue item);

	protected TimeViewHolder(View view) {
		super(view);
	}
}
