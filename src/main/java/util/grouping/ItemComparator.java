/*
 * Orders album items by their titles, which are read through the store's context. Mode 0 compares
 * lowercased, SortKeys-normalized titles. Any other mode compares only title lengths.
 */
package util.grouping;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.Comparator;
import java.util.Locale;

import album.AlbumItem;

import kotlin.comparisons.ComparisonsKt;

import text.SortKeys;

public final class ItemComparator implements Comparator {
  public final int mode;
  public final AlbumStore store;

  public ItemComparator(AlbumStore store, int mode) {
    this.mode = mode;
    this.store = store;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    switch (this.mode) {
      case 0:
        String title;
        if ((title = ((AlbumItem)o1).getTitle(this.store.context)) != null) {
          String lower;
          m0_2.h((Object)(lower = title.toLowerCase(Locale.ROOT)), "this as java.lang.String).toLowerCase(Locale.ROOT)");
          title = lower;
        } else {
          title = null;
        }

        // Both titles are lowercased with Locale.ROOT before normalizing, so a case difference
        // alone never reaches normalize.
        title = SortKeys.normalize(title);
        String otherTitle;
        if ((otherTitle = ((AlbumItem)o2).getTitle(this.store.context)) != null) {
          m0_2.h((Object)(otherTitle = otherTitle.toLowerCase(Locale.ROOT)), "this as java.lang.String).toLowerCase(Locale.ROOT)");
        }

        return ComparisonsKt.compareValues(title, SortKeys.normalize(otherTitle));
      default:
        // Lengths are boxed so that a missing title stays null, and compareValues sorts null
        // before any length. For example, null against 3 is negative, and "Trip" (4) against
        // "Summer" (6) is negative.
        Integer firstLength = null;
        String firstTitle;
        if ((firstTitle = ((AlbumItem)o1).getTitle(this.store.context)) != null) {
          firstLength = firstTitle.length();
        }

        Integer secondLength = null;
        String secondTitle;
        if ((secondTitle = ((AlbumItem)o2).getTitle(this.store.context)) != null) {
          secondLength = secondTitle.length();
        }

        return ComparisonsKt.compareValues(firstLength, secondLength);
    }
  }
}
