package app.timeline;

import androidx.lifecycle.g0_2;

/**
 * The six fields are static and final, so every caller shares the same instances for the life of
 * the process.
 */
public abstract class SharedEvents {
   public static final g0_2 firstEvent = new g0_2();
   public static final g0_2 secondEvent = new g0_2();
   public static final g0_2 thirdEvent = new g0_2();
   public static final g0_2 fourthEvent = new g0_2();
   public static final g0_2 fifthEvent = new g0_2();
   public static final g0_2 sixthEvent = new g0_2();
}
