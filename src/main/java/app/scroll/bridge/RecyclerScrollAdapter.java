/*
 * Lets a Glide ListPreloader, which expects AbsListView scroll events, follow a RecyclerView. Each
 * scroll event reads the first visible position, a visible-item span and the adapter's item count.
 * These are forwarded only when one of them has changed since the last forward. Scroll-state
 * changes are forwarded after mapping, and the view argument passed on is always null.
 */
package app.scroll.bridge;

import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;

public final class RecyclerScrollAdapter extends RecyclerView.OnScrollListener {
   public final AbsListView.OnScrollListener scrollListener;
   /**
    * Holds the last forwarded values; starting at -1 makes the first onScrolled always forward,
    * because the span is never negative.
    */
   public int lastFirstItem = -1;
   public int lastVisibleCount = -1;
   public int lastItemCount = -1;

   public RecyclerScrollAdapter(ListPreloader preloader) {
      this.scrollListener = preloader;
   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // The first and last visible positions are read, so the layout manager must be a
      // LinearLayoutManager.
      LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
      int firstItem = lm.findFirstVisibleItemPosition();
      int visibleCount = lm.findLastVisibleItemPosition();
      // The span is the absolute distance between the first and last visible positions: positions
      // 10 to 14 give 4, and with nothing visible both are -1, so the span is 0.
      visibleCount = Math.abs(firstItem - visibleCount);
      int itemCount = recyclerView.getAdapter().getItemCount();
      if (firstItem != this.lastFirstItem || visibleCount != this.lastVisibleCount || itemCount != this.lastItemCount) {
         this.scrollListener.onScroll(null, firstItem, visibleCount, itemCount);
         this.lastFirstItem = firstItem;
         this.lastVisibleCount = visibleCount;
         this.lastItemCount = itemCount;
      }
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Translates the RecyclerView scroll state into the AbsListView one
      int scrollState;
      if (newState != 0) {
         if (newState != 1) {
            if (newState != 2) {
               // 0, 1 and 2 are the idle, dragging/touch-scroll and settling/fling values in both
               // APIs; any other state becomes Integer.MIN_VALUE, which matches none of them.
               scrollState = Integer.MIN_VALUE;
            } else {
               scrollState = 2;
            }
         } else {
            scrollState = 1;
         }
      } else {
         scrollState = 0;
      }

      this.scrollListener.onScrollStateChanged(null, scrollState);
   }
}
