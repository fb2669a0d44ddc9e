/*
 * Gives every position a span of 2, so in a two-span grid each item fills a whole row.
 */
package app.timeline;

import androidx.recyclerview.widget.GridLayoutManager;
public final class TwoColumnSpanLookup extends GridLayoutManager.SpanSizeLookup {
	@Override
	public final int getSpanSize(int position) {
		return 2;
	}
}
