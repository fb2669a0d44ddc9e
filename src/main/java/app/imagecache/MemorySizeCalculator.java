/*
 * Collects the inputs for a memory-size calculation: the context, its ActivityManager and an
 * object built from 19 and the display metrics. The cache scale is 4 before Android O and 1 from O
 * onward, and it is 0 on low-RAM devices running O or later.
 */
package app.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemorySizeCalculator {

  public static final int DEFAULT_SIZE_FACTOR = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

  public final Context context;
  public final ActivityManager activityManager;
  public final le.c_2 sizeCalculator;
  public float memoryCacheScale = DEFAULT_SIZE_FACTOR;

  public MemorySizeCalculator(Context context) {
    this.context = context;
    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    sizeCalculator = new le.c_2(19,context.getResources().getDisplayMetrics());

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
      memoryCacheScale = 0f;
    }
  }
}
