package app.timeline;

import gallery.scroll.SpanLookup;

/**
 * Every position takes two spans, so a two-span grid shows one item per row.
 */
public final class TwoColumnSpanLookup extends SpanLookup {
	@Override
	public final int getSpanSize(int position) {
		return 2;
	}
}
